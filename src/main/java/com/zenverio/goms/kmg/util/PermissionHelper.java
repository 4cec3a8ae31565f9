/*
 * Asks for runtime permissions through RxPermissions on the fragment's activity. It then opens the
 * camera or image picker via CameraHelper, or shows a toast naming the missing permission. The
 * work happens in the subscription callback, so nothing opens until the user answers.
 */
package com.zenverio.goms.kmg.util;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.core.session.MessageToast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

public class PermissionHelper {

    public static void checkPermissionAndOpen(final Fragment fragment, final String permission) {
        RxPermissions manager = new RxPermissions(fragment.getActivity());
        // Storage and camera are requested together, and RxPermissions emits one combined result
        // that is true only if all of them are granted. The permission argument is not part of
        // this request; it is passed on to captureImageFromFragment.
        manager.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            CameraHelper helper = CameraHelper.getInstance();
                            helper.captureImageFromFragment(fragment, permission, new CameraHelper.CameraErrorToast(fragment.getActivity()));
                        } else {
                            new MessageToast().show(fragment.getContext(), fragment.getString(R.string.no_storage_or_camera_permission));
                        }
                    }
                });
    }

    public static void checkStoragePermissionAndOpen(final Fragment fragment) {
        RxPermissions manager = new RxPermissions(fragment.getActivity());
        // Only storage read access is requested before picking an existing image.
        manager.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            CameraHelper helper = CameraHelper.getInstance();
                            helper.pickImage(fragment, new CameraHelper.CameraErrorToast(fragment.getActivity()));
                        } else {
                            new MessageToast().show(fragment.getContext(), fragment.getString(R.string.no_storage_permission));
                        }
                    }
                });
    }
}
