/*
 * Keeps one shared registry of login plugins, keyed by provider code. initialize stores the
 * application context and, on the UI thread, checks for each optional third-party login SDK by
 * class name, builds a plugin for each one found and then the five plugins that need no check.
 * Callers read plugins by code through getProvider or through the typed getters, which stay null
 * until initialize has run and the matching SDK was found. getDecoratedAuthPlugin wraps a plugin
 * with an OTP provider chosen from the current authentication environment, and the finalizer logs
 * out connected plugins and empties the map.
 */
package kr.co.callalin.npaccount.auth;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.NXPFinalizer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.amazon.NXPAmazon;
import kr.co.callalin.android.sns.apple.NXPAppleSignIn;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.android.sns.google.NPGoogleGame;
import kr.co.callalin.android.sns.google.NPGoogleSignIn;
import kr.co.callalin.android.sns.kakao.NXPKakao;
import kr.co.callalin.android.sns.naver.NXPNaver;
import kr.co.callalin.android.sns.naver.NXPNaverChannel;
import kr.co.callalin.android.sns.nxarena.NXPArena;
import kr.co.callalin.android.sns.nxcom.NPNexonCom;
import kr.co.callalin.android.sns.nxnj.NXPNexonJapan;
import kr.co.callalin.android.sns.twitter.NPTwitter;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.toy.android.ui.auth.otp.NXPGoogleAuthenticatorOtpProvider;
import kr.co.callalin.toy.android.ui.auth.otp.NXPNexonPlayOtpProvider;

public class NXPProviderManager {
    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that happen once even under concurrent calls.
     */
    private static class Singleton {
        private static final NXPProviderManager instance = new NXPProviderManager();
    }

    public static NXPProviderManager getInstance() {
        return NXPProviderManager.Singleton.instance;
    }

    /**
     * Logs out each plugin in the map that reports itself connected, using the context saved by
     * initialize, then clears the map so getProvider returns null for every code afterwards.
     */
    private static NXPFinalizer finalizer = new NXPFinalizer() {
        @Override
        public void finalize() {
            NXPProviderManager nxpProviderManager = NXPProviderManager.getInstance();
            SparseArray<NPAuthPlugin> providerMap = nxpProviderManager.providerMap;

            NPAuthPlugin plugin;
            for (int i = 0; i < providerMap.size(); i++) {
                plugin = providerMap.valueAt(i);
                if (plugin != null && plugin.isConnected()) {
                    plugin.logout(nxpProviderManager.applicationContext, null);
                }
            }

            providerMap.clear();
        }
    };

    /**
     * SparseArray keeps one value per key, so two plugins with the same provider code leave only
     * the one put last.
     */
    private SparseArray<NPAuthPlugin> providerMap = new SparseArray<>();
    private NPFacebook facebookProvider;
    private NPTwitter twitterProvider;
    private NXPKakao kakaoProvider;
    private NPGoogleGame googleGameProvider;
    private NXPAmazon amazonProvider;

    /**
     * Null until initialize is called; getDecoratedAuthPlugin and the finalizer pass this value to
     * what they create or call.
     */
    private Context applicationContext;

    /**
     * Builds a new list on each call holding only the Facebook, Twitter and Amazon plugins that
     * were created; it is empty when none of those SDKs was found.
     */
    public @NonNull List<NPAuthPlugin> getAllSNSList() {
        List<NPAuthPlugin> list = new ArrayList<>();
        if (facebookProvider != null) {
            list.add(facebookProvider);
        }

        if (twitterProvider != null) {
            list.add(twitterProvider);
        }

        if (amazonProvider != null ) {
            list.add(amazonProvider);
        }
        return list;
    }

    public @Nullable NXPAmazon getAmazonProvider() {
        return amazonProvider;
    }

    /**
     * TPA and KRPC wrap the plugin with the NexonPlay OTP provider and JPPC with the Google
     * Authenticator one; for any other environment the given plugin is returned as is, e.g. the
     * same NPEmail instance comes back.
     */
    public @NonNull NPAuthPlugin getDecoratedAuthPlugin(@NonNull final NPAuthPlugin authPlugin) {
        NXPAuthenticationEnvironment currentEnvironment = NXPService.getInstance().getAuthenticationEnvironment();
        NPAuthPlugin resultPlugin = authPlugin;
        switch (currentEnvironment) {
            case TPA:
            case KRPC:
                resultPlugin = new NXPDecoratedAuthPlugin(applicationContext, authPlugin, new NXPNexonPlayOtpProvider());
                break;
            case JPPC:
                resultPlugin = new NXPDecoratedAuthPlugin(applicationContext, authPlugin, new NXPGoogleAuthenticatorOtpProvider());
                break;
        }

        return resultPlugin;
    }

    public @Nullable NPFacebook getFacebookProvider() {
        return facebookProvider;
    }

    public @Nullable NPGoogleGame getGoogleGameProvider() {
        return googleGameProvider;
    }

    public @Nullable NXPKakao getKakaoProvider() {
        return kakaoProvider;
    }

    /**
     * Returns null for a code with no registered plugin, such as one whose SDK was not found.
     */
    public @Nullable NPAuthPlugin getProvider(int providerCode) {
        return providerMap.get(providerCode);
    }

    public @Nullable NPTwitter getTwitterProvider() {
        return twitterProvider;
    }

    /**
     * The context is saved at once on the calling thread, but plugin creation is posted with
     * runOnUiThread; from a background thread this returns before the map is filled, while on the
     * UI thread the task runs before returning.
     */
    public void initialize(@NonNull Activity activity) {
        applicationContext = activity.getApplicationContext();
        activity.runOnUiThread(new InitializationTask(activity));
    }

    /**
     * Non-static inner class, so run writes the outer manager's fields and map directly.
     */
    private class InitializationTask implements Runnable {
        private Activity activity;

        public InitializationTask(@NonNull Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Class.forName with initialize=false only tests that a class can be loaded, without
            // running its static initializers; if it cannot be found the exception is caught,
            // logged, and that plugin is skipped.
            ClassLoader classLoader = activity.getApplicationContext().getClassLoader();

            try {
                Class.forName("com.facebook.FacebookSdk",false, classLoader);
                facebookProvider = new NPFacebook(activity);
                providerMap.put(facebookProvider.getProviderCode(), facebookProvider);
            } catch (Exception e) {
                ToyLog.d("Facebook sdk not found :" + e);
            }

            try {
                Class.forName("twitter4j.Twitter", false, classLoader);
                twitterProvider = new NPTwitter(activity);
                providerMap.put(twitterProvider.getProviderCode(), twitterProvider);
            } catch (Exception e) {
                ToyLog.d("Twitter sdk not found :" + e);
            }

            try {
                Class.forName("com.google.android.gms.games.PlayGamesSdk", false, classLoader);
                googleGameProvider = new NPGoogleGame(activity);
                providerMap.put(googleGameProvider.getProviderCode(), googleGameProvider);
            } catch (Exception e) {
                ToyLog.d("PlayGamesSdk not found :" + e);
            }

            try {
                Class.forName("com.google.android.gms.common.api.GoogleApiClient", false, classLoader);
                NPGoogleSignIn googleSignInProvider = new NPGoogleSignIn(activity);
                providerMap.put(googleSignInProvider.getProviderCode(), googleSignInProvider);
            } catch (Exception e) {
                ToyLog.d("GoogleApiClient not found :" + e);
            }

            // The channel plugin is built from the Naver plugin, and both are put only after both
            // constructors succeed, so a failure in either registers neither.
            try {
                Class.forName("com.nhn.android.naverlogin.OAuthLogin", false, classLoader);
                NXPNaver naverProvider = new NXPNaver(activity);
                NXPNaverChannel naverChannelProvider = new NXPNaverChannel(activity, naverProvider);
                providerMap.put(naverProvider.getProviderCode(), naverProvider);
                providerMap.put(naverChannelProvider.getProviderCode(), naverChannelProvider);
            } catch (Exception e) {
                ToyLog.d("Naver sdk not found :" + e);
            }

            // Line
            try {
                Class.forName("com.linecorp.linesdk.api.a", false, classLoader);
                // The Line plugin is found by name and built through its Context constructor, with
                // the activity passed as that Context, so this class holds no compile-time
                // reference to it.
                Constructor<?> constructor = Class.forName("com.callalin.platform.auth.line.NXPLine").getDeclaredConstructor(Context.class);
                NPAuthPlugin lineProvider = (NPAuthPlugin) constructor.newInstance(activity);
                providerMap.put(lineProvider.getProviderCode(), lineProvider);
            } catch (Exception e) {
                ToyLog.d("Line sdk not found :" + e);
            }

            // Amazon
            try {
                Class.forName("com.amazon.identity.auth.device.api.authorization.a", false, classLoader);
                amazonProvider = new NXPAmazon(activity);
                providerMap.put(amazonProvider.getProviderCode(), amazonProvider);
            } catch (Exception e) {
                ToyLog.d("Amazon sdk not found :" + e);
            }

            // Kakao
            try {
                Class.forName("com.kakaogame.KGSession", false, classLoader);
                kakaoProvider = new NXPKakao(activity);
                providerMap.put(kakaoProvider.getProviderCode(), kakaoProvider);
            } catch (Exception e) {
                ToyLog.d("Kakao sdk not found :" + e);
            }

            // These five plugins are created with no SDK check, so an exception from one of their
            // constructors leaves run and stops the registrations after it.
            NPNexonCom npSSOProvider = new NPNexonCom(activity);
            providerMap.put(npSSOProvider.getProviderCode(), npSSOProvider);

            NPEmail npEmailProvider = new NPEmail(activity);
            providerMap.put(npEmailProvider.getProviderCode(), npEmailProvider);

            NXPArena nxpArenaProvider = new NXPArena(activity);
            providerMap.put(nxpArenaProvider.getProviderCode(), nxpArenaProvider);

            NXPAppleSignIn nxpAppleSignInProvider = new NXPAppleSignIn(activity);
            providerMap.put(nxpAppleSignInProvider.getProviderCode(), nxpAppleSignInProvider);

            NXPNexonJapan nxpNxnjProvider = new NXPNexonJapan(activity);
            providerMap.put(nxpNxnjProvider.getProviderCode(), nxpNxnjProvider);

            // Clears the task's reference to the activity once all plugins are built, so the task
            // no longer holds it.
            activity = null;
        }
    }
}
