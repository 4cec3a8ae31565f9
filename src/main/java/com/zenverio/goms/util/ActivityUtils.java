/*
 * Static Android helpers: one sends a close broadcast inside the app, one renders the app icon as
 * a Bitmap, and one starts an activity for an action only after canResolveAction shows some
 * activity can handle it.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public final class ActivityUtils {
	
    public static final ActivityUtils INSTANCE = new ActivityUtils();
    
    private ActivityUtils() {
    }

    public final static void sendCloseActivityBroadcast(Context context) {
        Intent intent = new Intent("com.zenverio.goms.activity.close");
        // Because it is limited to this package and sent through LocalBroadcastManager, only
        // receivers registered there for this action get it.
        intent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final static Bitmap getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable drawable = packageManager != null ? packageManager.getApplicationIcon(context.getPackageName()) : null;
            if (drawable == null) {
                return null;
            }
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1, so each side is raised to at least 1
            // pixel, since createBitmap rejects non-positive sizes.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable throwable) {
            // A checked failure such as NameNotFoundException is rethrown unchanged, not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Android 8.0（26）及之后版本将Intent的包名设置为当前app的包名
     *
     */
    public final static void startActivityIfResolvable(Context context, String action) {
        if (canResolveAction(context, action)) {
            Intent intent = new Intent(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                intent.setPackage(context.getPackageName());
            }
            // On 8.0 and later the intent is resolved again after being narrowed to this package,
            // so the start happens only if this app handles the action; otherwise nothing happens.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    public final static boolean canResolveAction(Context context, String action) {
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfoList =
                context.getPackageManager().queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                );
        return resolveInfoList.size() > 0;
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed, and
        // the unchecked cast leaves the original throwable to propagate. The return type lets
        // callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

}
