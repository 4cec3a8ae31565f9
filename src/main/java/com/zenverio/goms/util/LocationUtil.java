/*
 * Checks whether system location is on and guides the user through location access.
 * checkLocationPermission requests coarse location through RxPermissions. When access is granted
 * but both the GPS and network providers are off, it points to the system location settings
 * through showLocationDialog; when access is denied, it shows a message dialog.
 */
package com.zenverio.goms.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.zenverio.goms.res.StringIds;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.MessageDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

/**
 * 位置工具类
 *
 * 主要功能：
 * 1. 检查系统定位是否开启
 * 2. 请求定位权限
 * 3. 引导用户开启定位功能
 */
public class LocationUtil {
    /**
     * 检查系统定位服务是否开启
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled when either the GPS provider or the network provider is on.
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 检查并请求定位权限
     *
     * 流程：
     * 1. 请求 ACCESS_COARSE_LOCATION 权限
     * 2. 如果权限已授予，检查系统定位是否开启，未开启则引导开启
     * 3. 如果权限被拒绝，提示用户前往设置开启
     */
    @SuppressLint("CheckResult")
    public static void checkLocationPermission(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The result arrives later in the Consumer; when the permission is granted and location is
        // already on, no dialog is shown.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 已获取权限，检查系统定位是否开启
                            if (!isLocationEnabled(activity)) {
                                showLocationDialog(activity, activity.getString(StringIds.mobile_enable_location));
                            }
                        } else {
                            MessageDialog dialog = new MessageDialog();
                            dialog.show(activity, activity.getString(StringIds.goto_android_authority));
                        }
                    }
                });
    }

    /**
     * 显示定位服务引导对话框
     */
    public static void showLocationDialog(final Context context, String messageResid) {
        android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Confirm opens the system location source settings from the given context; cancel
                // has a null listener, and no title is passed to the dialog.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        };
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showMessageWithTwoButtons(context, null, messageResid, context.getString(StringIds.confirm), listener, context.getString(StringIds.cancel), null);
    }
}
