/*
 * Starts camera capture or gallery picking from an activity or fragment, then turns the returned
 * results into `File` objects for a `PhotoCallback`. Each start method checks its preconditions in
 * a fixed order and reports the first one that fails as a negative code to a `CaptureListener`.
 * The capture methods use request code 10 and `pickImage` uses 11, so the caller's
 * `onActivityResult` must match on these. The singleton's `imagePath` field links a capture to its
 * result: the capture methods set it, and `deliverPhoto` later looks up the photo name inside it.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenverio.android.android7.FileUriHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.Logger;

import java.io.File;

public class CameraHelper {
    /**
     * A single shared instance, so the `imagePath` set when a capture starts is still there when
     * `deliverPhoto` runs from `onActivityResult`.
     */
    private static CameraHelper INSTANCE = new CameraHelper();
    /**
     * The directory that the last capture or pick wrote into. It stays null until one of the start
     * methods passes the storage check.
     */
    private String imagePath;
    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    public static boolean hasCamera(Context pContext) {
        if(pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        }
        return false;
    }

    private static boolean hasEnoughSpace(String pDirPath) {
        // The limit is 1024 × 1024 × 30 = 31,457,280 bytes (30 MiB). Any directory with less free
        // space makes the callers report -3.
        return FileUtils.getAvailableBytes(pDirPath) >= 1024 * 1024 * 30/*看乘数修改可用空间*/;
    }

    private static void ensureDirectory(String pDir) {
        File dirFile = new File(pDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    private String getCaptureDir(Context context) {
        return FileUtils.getExternalDir(context).getAbsolutePath();
    }

    /**
     * `pListener` may not be null. The checks run in a fixed order and the first failure wins: no
     * camera gives -1, unmounted storage gives -2, and less than 30 MiB free gives -3. `onError`
     * is called only when one of these checks fails.
     */
    public void captureImage(Activity pActivity, String photoName, CaptureListener pListener) {
        if (pListener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }
        int errorCode;
        if (hasCamera(pActivity)) {
            if (FileUtils.isExternalMounted()) {
                imagePath = getCaptureDir(pActivity);
                ensureDirectory(imagePath);
                if (hasEnoughSpace(imagePath)) {
                    Logger.logInfo("拍摄前设置的名称：", photoName);
                    // The camera app writes the photo to this `Uri` under `photoName`, so the
                    // caller must pass the same name to `deliverPhoto` afterwards.
                    final Uri uri = FileUriHelper.getUriForFile(pActivity, new File(imagePath, photoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The early return skips `onError`. The result arrives later in the activity's
                    // `onActivityResult` with request code 10.
                    pActivity.startActivityForResult(intent, 10);
                    return;
                }
                errorCode = -3;
            } else {
                errorCode = -2;
            }
        } else {
            errorCode = -1;
        }
        pListener.onError(errorCode);
    }

    /**
     * Same flow as `captureImage`, but the result is delivered to the fragment's
     * `onActivityResult` and the fragment must be attached to an activity.
     */
    public void captureImageFromFragment(Fragment pActivity, String photoName, CaptureListener pListener) {
        if (pListener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }
        int errorCode;
        if (hasCamera(pActivity.getActivity())) {
            if (FileUtils.isExternalMounted()) {
                imagePath = getCaptureDir(pActivity.getActivity());
                ensureDirectory(imagePath);
                if (hasEnoughSpace(imagePath)) {
                    Uri uri = FileUriHelper.getUriForFile(pActivity.getContext(), new File(imagePath, photoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    pActivity.startActivityForResult(intent, 10);
                    return;
                }
                errorCode = -3;
            } else {
                errorCode = -2;
            }
        } else {
            errorCode = -1;
        }
        pListener.onError(errorCode);
    }

    /**
     * There is no camera check here. It reports -2 when storage is not mounted, -3 when free space
     * is short, and -5 when no app can handle `ACTION_GET_CONTENT` for images.
     */
    public void pickImage(Fragment pActivity, CaptureListener pListener) {
        if (pListener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }
        int errorCode;
        if (FileUtils.isExternalMounted()) {
            imagePath = getCaptureDir(pActivity.getActivity());
            ensureDirectory(imagePath);
            if (hasEnoughSpace(imagePath)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Resolving the intent first lets the method report -5 before
                // `startActivityForResult` is called.
                if (intent.resolveActivity(pActivity.getActivity().getPackageManager()) != null) {
                    pActivity.startActivityForResult(intent, 11);
                    return;
                } else {
                    errorCode = -5;
                }
            } else {
                errorCode = -3;
            }
        } else {
            errorCode = -2;
        }
        pListener.onError(errorCode);
    }



    /**
     * Before any capture or pick has set `imagePath`, this returns the external cache directory
     * instead.
     */
    public String getImagePath(Context context) {
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        return getCaptureDir(context);
    }

    /**
     * Takes `fileName` relative to `imagePath`, so it only finds the photo after a capture method
     * has set that field on this instance.
     */
    public void deliverPhoto(String fileName, PhotoCallback pListener) {
        if (pListener != null) {
            File file = new File(imagePath, fileName);
            Logger.logInfo("VZCameraUtil", "拍照返回图片大小:" + file.length() / 1024f / 1024f);
            Logger.logInfo("VZCameraUtil", "拍照返回图片路径 :" + file.getAbsolutePath()+",设置的路径"+fileName);
            // `File.length()` is 0 both for a missing file and for an empty one, so the callback
            // fires only when the camera actually wrote data.
            if (file.length() != 0) {
                pListener.onCaptureImage(file);
            }
        }
    }
    /**
     * Resolves the picked content to a path. It shows a toast and returns for an empty path, a
     * missing file, or an extension that is not allowed. `onGalleryImage` is called only for an
     * existing jpg/png/jpeg file.
     */
    public void handleGalleryResult(Context context, Intent data, PhotoCallback pListener) {
        if (null != pListener) {
            String imgPath = ImageUtil.getPathFromIntent(context, data);
            if (TextUtils.isEmpty(imgPath)) {
                Toast.makeText(context, context.getResources().getString(R.string.not_find_image), Toast.LENGTH_LONG).show();
                return;
            }
            // `matches` must match the whole string and is case-sensitive. For example, "/x/a.png"
            // passes, while "/x/a.PNG" and "/x/a.gif" lead to the not-an-image toast.
            boolean isImageFile = imgPath.matches(".+\\.jpg")
                    || imgPath.matches(".+\\.png")
                    || imgPath.matches(".+\\.jpeg");
            if (isImageFile) {
                File img = new File(imgPath);
                if (img.exists()) {
                    pListener.onGalleryImage(img);
                } else {
                    Toast.makeText(context, R.string.capture_file_not_exits, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, R.string.capture_not_img_file, Toast.LENGTH_LONG).show();
            }
        }
    }


    public interface PhotoCallback {
        /**
         * 选择图片回调
         */
        void onGalleryImage(File pFile);

        /**
         * 拍照回调
         */
        void onCaptureImage(File pFile);

    }

    public interface CaptureListener {
        /**
         * 拍照过程中的错误
         * (-1 no camera, -2 no external storage, -3 not enough space, -4 unknown, -5 no gallery app)
         */
        void onError(int errorCode);
    }


    /**
     * A ready-made `CaptureListener` that maps each documented error code to a long toast.
     */
    public static class CameraErrorToast implements CaptureListener{

        private Context context;

        public CameraErrorToast(Context context) {
            this.context = context;
        }

        @Override
        public void onError(int errorCode) {
            switch (errorCode) {
                case -1:
                    Toast.makeText(context, R.string.capture_no_camera, Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Toast.makeText(context, R.string.capture_invalid_sd, Toast.LENGTH_LONG).show();
                    break;
                case -3:
                    Toast.makeText(context, R.string.capture_no_enough_space, Toast.LENGTH_LONG).show();
                    break;
                case -5:
                    Toast.makeText(context, R.string.capture_no_gallery, Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Toast.makeText(context, R.string.capture_unknow, Toast.LENGTH_LONG).show();
                    break;
                // Any code outside -1 to -5 is ignored silently.
                default:
                    break;
            }
        }
    }
}
