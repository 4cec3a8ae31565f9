/*
 * Shows short toasts, either centred with a given context or with the application context from
 * BaseApplication. It suppresses a repeat of the same text within two seconds of its last showing,
 * keeping that state in two shared static fields.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zenverio.android.base.BaseApplication;

/**
 * Toast 工具类
 */
public class ToastUtil {

    private static String lastMessage = "";
    private static long lastShowTime = 0;
    private static final long INTERVAL = 2000; // 同样内容2秒内不重复弹

    /**
     * 在屏幕中央显示 Toast
     */
    public static void showCenterToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示 Toast（短时，应用 Context）
     */
    public static void show(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示 Toast（防重复）
     *
     * 防止短时间内重复弹出相同内容的 Toast
     */
    public static void showToastDebounced(String message) {
        if (TextUtils.isEmpty(message)) return;

        long now = System.currentTimeMillis();
        // Only an identical message inside the interval is dropped; a different text always shows
        // and becomes the new lastMessage.
        if (message.equals(lastMessage) && now - lastShowTime < INTERVAL) {
            return;
        }

        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
        lastShowTime = now;
        lastMessage = message;
    }
}
