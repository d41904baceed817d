/*
 * Reads facts about this app and one other installed package through PackageManager: version code,
 * target SDK, package id, whether a package is enabled, and the SHA-1 digest of this app's signing
 * certificate. The two public signature methods both call the private getSHA1FromKeyStore. They
 * treat its empty array as failure and return "". Otherwise they render the digest as Base64 or as
 * colon-separated uppercase hex. No method throws on a failed lookup; failures become -1, 0, false
 * or "". isToyControllerAppInstalled hashes another fixed package's signatures and compares each
 * Base64 result with a stored value.
 */
package com.callalin.core_ktx.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.callalin.core_ktx.core.log.ToyLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * 패키지 관련 유틸리티 모음집
 *
 */
internal object NXPPackageUtil {

    /**
     * 어플리케이션 버전코드를 반환한다.
     *
     * @param context
     * @return
     */
    fun getAppVersionCode(context: Context): Int {
        // A failed lookup of the app's own package gives -1, which no real version code uses.
        return try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 패키지 아이디 가져오기
     *
     * @param context
     * @return
     */
    fun getApplicationId(context: Context): String {
        return context.packageName
    }

    /**
     * Hashes each signing certificate with the "SHA" algorithm name, the Java alias for SHA-1.
     * When several signatures exist, each loop pass overwrites the result, so only the last one's
     * digest is returned. Any failure leaves the empty array, including null signatures failing
     * the !! and landing in the generic catch.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun getSHA1FromKeyStore(context: Context): ByteArray {
        var digest: ByteArray = ByteArray(0)
        try {
            ToyLog.d("Get SHA1 From KeyStore with Package Name : " + context.packageName)
            val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)

            for (signature in pi.signatures!!) {
                // A fresh MessageDigest per signature keeps one certificate's bytes from mixing
                // into the next digest.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                digest = md.digest()
            }
        } catch (err: PackageManager.NameNotFoundException) {
            ToyLog.d(err.stackTrace.toString())
        } catch (err: NoSuchAlgorithmException) {
            ToyLog.d(err.stackTrace.toString())
        } catch (err: Exception) {
            ToyLog.d(err.stackTrace.toString())
        }
        return digest
    }

    /**
     * 지정된 패키지를 찾을 수 있는지 여부 확인
     *
     * @param packageManager
     * @param packageName
     * @return 지정된 패키지가 실제로 System 에 설치가 되어 있는지를 검사하는 것
     */
    fun isAppEnabled(packageManager: PackageManager, packageName: String): Boolean {
        // Stays false both when the package is missing (the exception is swallowed) and when it is
        // installed but disabled.
        var appEnabled = false
        try {
            appEnabled = packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (ignored: Exception) {
            // 해당 패키지가 존재하지 않음
        }
        return appEnabled
    }

    /**
     * 빌드되어 있는 signed apk 에서 signed SHA-1 key 를 추출한다.
     *
     * @param context
     * @return
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getBase64SHA1FromKeyStore(context: Context): String {
        val sha1DigestByteArray = getSHA1FromKeyStore(context)

        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return if (sha1DigestByteArray.isNotEmpty()) {
            Base64.encodeToString(sha1DigestByteArray, Base64.NO_WRAP)
        } else {
            ""
        }
    }

    /**
     * 빌드되어 있는 signed apk 에서 signed SHA-1 key 를 Hex 값으로 변환하여 반환
     *
     * @param context
     * @return
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getHexStringSHA1FromKeyStore(context: Context): String {
        val sha1DigestByteArray = getSHA1FromKeyStore(context)
        if (sha1DigestByteArray.isEmpty()) {
            return ""
        }
        val stringBuilder = StringBuilder()

        for ((index, byteElement) in sha1DigestByteArray.withIndex()) {
            // "and 0xFF" widens the signed byte without sign extension, so byte -1 becomes 255 and
            // prints "FF" rather than a longer negative hex form.
            stringBuilder.append(String.format("%02x", byteElement.toInt() and 0xFF).uppercase(Locale.getDefault()))

            // Colons go only between bytes, so the digest bytes 0x0A, 0xFF give "0A:FF" with no
            // trailing colon.
            if (index < sha1DigestByteArray.size - 1) {
                stringBuilder.append(":")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * 타겟 sdk(안드로이드 버전)의 버전을 반환한다.
     *
     * @param context
     * @return
     */
    fun getTargetSdkVersion(context: Context): Int {
        val packageName = context.packageName
        val packageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Reached only when the lookup throws; 0 then stands for an unknown target SDK.
        return 0
    }

    /**
     * ToyController 앱 설치 여부 확인
     *
     * @param packageManager PackageManager
     * @return ToyController 앱 설치 여부
     */
    fun isToyControllerAppInstalled(packageManager: PackageManager): Boolean {
        // Base64.DEFAULT output ends with a newline, which is why this stored text ends in "\n"
        // for the equality test below.
        val expectedCertificateSHA1 = "8bv6YOGFv0JgnF+aEwTIpKoHA3w=\n"
        try {
            val packageInfo = packageManager.getPackageInfo(
                "com.callalin.platform.mobile.toycontroller",
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            if (signatures != null) {
                // digest() resets the MessageDigest, so this single instance hashes each signature
                // on its own; one matching signature is enough to return true.
                val messageDigest = MessageDigest.getInstance("SHA-1")
                for (signature in signatures) {
                    messageDigest.update(signature.toByteArray())
                    val signatureSHA1 =
                        Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT)
                    if (signatureSHA1 == expectedCertificateSHA1) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // A missing package throws NameNotFoundException, which lands here and leads to false.
            ToyLog.d("ToyControllerApp was not installed.")
        }
        return false
    }
}
