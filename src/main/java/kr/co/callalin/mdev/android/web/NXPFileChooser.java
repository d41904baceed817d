package kr.co.callalin.mdev.android.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Date;

import kr.co.callalin.android.sns.google.util.NXPGooglePlayGamesUtil;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.mdev.android.permission.NXPRequestPermissionInfo;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.npaccount.NXToyLocaleManager;

public class NXPFileChooser {
    /**
     * Request code used both to register the result callback and to start the chooser. The two
     * must match or the result never reaches the listener.
     */
    private static final int REQUEST_FILECHOOSER_EX = 10011;

    /**
     * 이미지 촬영 결과를 저장할 Media 파일을 MediaStore 에 생성
     *
     * @param context context
     * @return path uri
     */
    @Nullable
    private static Uri createPhotoFile(@NonNull Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri url = null;
        // From API 29 the primary external volume is named explicitly. Older versions use the
        // legacy external images URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            url = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        // Media 파일 생성을 위한 Media 메타정보 작성.
        ContentValues contentValues = new ContentValues();
        // The name is "photo_<epoch millis>.jpg", so two calls in the same millisecond get the
        // same display name.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + new Date().getTime() + ".jpg");

        // May return null. The caller then leaves out the camera intent and cameraPhotoPath stays
        // null.
        return contentResolver.insert(url, contentValues);
    }

    /**
     * The photo entry made for the camera is deleted unless it is the result, so a cancel or
     * another pick leaves no empty record in the gallery.
     */
    private static void deleteUnusedPhotoFile(@NonNull Context context, @Nullable String cameraPhotoPath, @Nullable String resultUri) {
        if (cameraPhotoPath != null && !cameraPhotoPath.equals(resultUri)) {
            context.getContentResolver().delete(Uri.parse(cameraPhotoPath), null, null);
        }
    }

    /**
     * ActivityResult Callback 등록
     *
     * @param context               context
     * @param cameraPhotoPath       촬영 사진 Path
     * @param fileChooserListener   Activity 종료 이후 콜백
     */
    private static void registerActivityResultCallback(Context context, String cameraPhotoPath, NXPFileChooserListener fileChooserListener) {
        // 이미지 촬영 콜백 등록
        NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_FILECHOOSER_EX, new NPActivityResultManager.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // 리스너가 없으면 결과를 전달하지 않음
                if (fileChooserListener == null) {
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    String resultUri;
                    // intent 에 data 가 있으면 그 값을, 없으면 촬영 사진 Path 를 전달한다.
                    resultUri = intent != null && intent.getData() != null ? intent.getDataString() : cameraPhotoPath;
                    deleteUnusedPhotoFile(context, cameraPhotoPath, resultUri);
                    fileChooserListener.onReceiveResult(resultUri);
                } else {
                    // A cancelled or failed pick is reported as null.
                    deleteUnusedPhotoFile(context, cameraPhotoPath, null);
                    fileChooserListener.onReceiveResult(null);
                }
            }
        });
    }

    /**
     * 이미지 업로드 Image / Video 촬영에 대한 Choose / Activity
     *
     * @param activity           Activity
     * @param title              권한 요청 메시지에 보여질 타이틀 정보
     * @param acceptType         업로드 / 촬영 가능한 데이터의 MIME 값.
     * @param fileChooserListener FileChooser 결과 콜백
     */
    public static void show(@NonNull final Activity activity, @Nullable final String title, @Nullable final String acceptType, final NXPFileChooserListener fileChooserListener) {
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());

        // 권한 요청 처리. 권한 체크는 갤러리 열기 전에 이루어 져야 함.
        NXPRequestPermissionInfo.Builder requestPermissionInfoBuilder = new NXPRequestPermissionInfo.Builder();
        requestPermissionInfoBuilder.setTitle(title);
        // Camera permission is requested on every call, even when acceptType allows only gallery
        // picks.
        requestPermissionInfoBuilder.addPermission(Manifest.permission.CAMERA, 0, localeManager.getString(R.string.npres_runtime_permission_group_camera_description_2));
        // API 28 이하 버전에서만 저장소 권한 체크하도록 함
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Below API 29 the storage permission is requested as well. From 29 the photo file
            // goes through MediaStore and needs no storage permission.
            requestPermissionInfoBuilder.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, localeManager.getString(R.string.npres_runtime_permission_group_read_storage_description_2));
        }
        NXPRequestPermissionInfo requestPermissionInfo = requestPermissionInfoBuilder.build();

        // 권한 요청 결과를 NXRuntimePermissionManager 에서 전달받는다.
        NXRuntimePermissionManager.getInstance().requestPermissionsInternal(activity, requestPermissionInfo, 10004, new NXRuntimePermissionManager.PermissionRequestResultCallback() {
	        @Override
	        public void onReceivePermissionResult(int requestCode, @Nullable String[] permissions, int[] grantResults) {
                // Activity 확인
	            if (activity.isFinishing()) {
                    if(fileChooserListener != null){
                        fileChooserListener.onReceiveResult(null);
                    }
	                return;
	            }

		        // 결과 데이터 확인
		        if (grantResults == null || grantResults.length <= 0) {
                    if(fileChooserListener != null){
                        fileChooserListener.onReceiveResult(null);
                    }
			        return;
		        }

	            // All requested permissions must be granted. A partial grant fails the whole
	            // request.
	            boolean isGrantAllPermissionResult = NXRuntimePermissionManager.isGrantsAllPermission(grantResults);
	            // 사용자가 권한 요청을 거절한 경우
	            if (!isGrantAllPermissionResult) {
	                // HPE 플랫폼에서는 미지원 멘트를 토스트 메시지로 띄운다.
	                if (NXPGooglePlayGamesUtil.isHpePlatform(activity)) {
                        NXToastUtil.show(activity, localeManager.getString(R.string.npres_runtime_permission_not_supported_env));
	                }
	                // Non-HPE 플랫폼인 경우에는 권한 정보가 결여되었음을 알리는 팝업만 한 번 출력해준다.
	                else {
                        String permissionMessage = localeManager.getString(R.string.npres_runtime_permission_group_camera);

                        // API 28 이하 버전에서만 저장소 권한을 포함하도록 함
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            // The listed groups must match the permissions requested above, so
                            // storage is added only on API 28 and below.
                            permissionMessage += ", " + localeManager.getString(R.string.npres_runtime_permission_group_storage);
                        }

                        String message = String.format(localeManager.getString(R.string.npres_runtime_permission_message_before), permissionMessage);
                        // permission alert 에 대한 callback 처리 따로 하지 않음
                        NXRuntimePermissionManager.getInstance().showPermissionAlert(activity, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
	                }

                    // The listener always gets null after a denial, so callers never wait for a
                    // result that will not come.
                    if(fileChooserListener != null){
                        fileChooserListener.onReceiveResult(null);
                    }
	                return;
	            }

	            ToyLog.dd("FileChooser acceptType: " + acceptType);
	            String newAcceptType = acceptType;
	            if (NXStringUtil.isNullOrEmpty(newAcceptType)) {
	                newAcceptType = "*/*";
	            }

	            // 이미지 첨부 / 동영상 첨부
	            ArrayList<Intent> captureIntentList = new ArrayList<>();
	            String cameraPhotoPath = null;

	            if (newAcceptType.contains("*/*") || newAcceptType.contains("image")) {
	                final Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                // If no camera app resolves, no MediaStore entry is created.
	                if (imageCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
	                    final Uri photoUri = createPhotoFile(activity.getApplicationContext());
	                    if (photoUri != null) {
	                        cameraPhotoPath = photoUri.toString();
	                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
	                        captureIntentList.add(imageCaptureIntent);
	                    }
	                }
	            }

	            if (newAcceptType.contains("*/*") || newAcceptType.contains("video")) {
	                // No EXTRA_OUTPUT is set, so the video result URI comes only from the returned
	                // intent data.
	                final Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	                if (videoCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
	                    captureIntentList.add(videoCaptureIntent);
	                }
	            }

	            // May be an empty array. The chooser then lists only the GET_CONTENT targets.
	            final Intent[] captureIntents = captureIntentList.toArray(new Intent[0]);

	            // intent 등록
	            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	            intent.setType(newAcceptType);

	            final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
	            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
	            // ACTION_IMAGE_CAPTURE + ACTION_VIDEO_CAPTURE 를 추가
	            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);

	            // 결과 처리
	            registerActivityResultCallback(activity.getApplicationContext(), cameraPhotoPath, fileChooserListener);
	            // 선택 팝업 출력.
	            activity.startActivityForResult(chooserIntent, REQUEST_FILECHOOSER_EX);
	        }
        });
    }

}
