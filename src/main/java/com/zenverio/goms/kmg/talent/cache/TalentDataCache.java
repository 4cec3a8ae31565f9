/*
 * Keeps talent pool state in one shared instance: an int status, a permission model and a task
 * basic model. Both models are held only through weak references, so the collector may drop them
 * once nothing else holds them. When the task basic model is saved, it is also written as JSON to
 * app storage, and getTaskBasicModel reloads it from there when its reference is empty. The
 * permission model has no stored copy and simply reads as null. The other methods turn the status,
 * a level name or a task status code into a string, colour or drawable from the app's resources.
 */
package com.zenverio.goms.kmg.talent.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.AppDataCleaner;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.kmg.module.talent.data.model.TalentStatusConstant;
import com.zenverio.goms.kmg.module.talent.data.model.TalentUserPermissonModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;

import com.google.gson.JsonSyntaxException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

/**
 * 人才数据缓存
 */

public final class TalentDataCache {
    /**
     * Compared against TalentStatusConstant values by the display methods; it is 0 until setStatus
     * runs and is never persisted.
     */
    private int status;
    /**
     * Once the referent is collected, getPermissionModel returns null until setPermissionModel is
     * called again.
     */
    private WeakReference<TalentUserPermissonModel> permissionModelRef;
    /**
     * When this is null or cleared, the JSON stored under talent_basic_key is the fallback.
     */
    private WeakReference<TaskBasicModel> taskBasicRef;

    /**
     * Filled during class initialization from the holder, so getInstance and Companion.getInstance
     * both return this same object, and the JVM's class-init locking creates it once.
     */
    private static final TalentDataCache instance = SingletonHolder.INSTANCE.getInstance();

    private static final class SingletonHolder {
        static final SingletonHolder INSTANCE = new SingletonHolder();
        private final TalentDataCache instance = new TalentDataCache();

        public final TalentDataCache getInstance() {
            return instance;
        }
    }

    /**
     * Gives a Companion.getInstance() route that delegates to the static getInstance.
     */
    public static final SingletonAccessor Companion = new SingletonAccessor();

    public static final class SingletonAccessor {

        private SingletonAccessor() {
        }

        @NotNull
        public final TalentDataCache getInstance() {
            return TalentDataCache.getInstance();
        }
    }

    private TalentDataCache() {
    }

    @NotNull
    public static final TalentDataCache getInstance() {
        return instance;
    }

    @Nullable
    public final TaskBasicModel getTaskBasicModel() {
        WeakReference<TaskBasicModel> ref = this.taskBasicRef;
        TaskBasicModel cached = ref != null ? ref.get() : null;
        // Null both when nothing was set in this process and when the collector has cleared the
        // reference.
        if (cached == null) {
            // Fall back to the copy persisted by saveTaskBasicModel
            String data = AppDataCleaner.getInstance(BaseApplication.getContext()).getString("talent_basic_key");

            // Only JsonSyntaxException is caught: malformed stored text is printed and leaves the
            // reference as it was, so null comes back.
            try {
                // The TypeToken subclass supplies TaskBasicModel as the parse target type.
                TaskBasicModel parsed = (TaskBasicModel) JsonUtils.fromJson(data, (new TaskBasicTypeToken()).getType());
                // A null parse result, such as when nothing is stored, leaves taskBasicRef
                // untouched.
                if (parsed != null) {
                    TaskBasicModel model = parsed;
                    this.taskBasicRef = new WeakReference(model);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        WeakReference current = this.taskBasicRef;
        return current != null ? (TaskBasicModel) current.get() : null;
    }

    @Nullable
    public final TalentUserPermissonModel getPermissionModel() {
        WeakReference ref = this.permissionModelRef;
        return ref != null ? (TalentUserPermissonModel) ref.get() : null;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void saveTaskBasicModel(@NotNull TaskBasicModel data) {
        // Memory first, then the JSON under talent_basic_key, replacing any earlier copy;
        // getTaskBasicModel parses that text back after the reference clears.
        this.taskBasicRef = new WeakReference(data);
        AppDataCleaner.getInstance(BaseApplication.getContext()).putString("talent_basic_key", AndroidExtKt.toJson(data));
    }

    /**
     * Only a weak reference is kept and nothing is stored, so the caller must hold the model
     * strongly for it to stay readable here.
     */
    public final void setPermissionModel(@NotNull TalentUserPermissonModel model) {
        this.permissionModelRef = new WeakReference(model);
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Matches levelName against localized strings, so it must be in the context's language.
     * Example: senior gives red_e24f42, primary gives blue_2bcd6e, and null or any other text
     * gives yelow_f3b828, the same as middle.
     */
    public final int getLevelColor(@Nullable String levelName, @NotNull Context context) {
        if (TextUtils.equals(levelName, context.getString(R.string.middle))) {
            return context.getResources().getColor(R.color.yelow_f3b828);
        } else if (TextUtils.equals(levelName, context.getString(R.string.senior))) {
            return context.getResources().getColor(R.color.red_e24f42);
        } else {
            return TextUtils.equals(levelName, context.getString(R.string.primary)) ? context.getResources().getColor(R.color.blue_2bcd6e) : context.getResources().getColor(R.color.yelow_f3b828);
        }
    }

    /**
     * A status equal to none of the four TalentStatusConstant values gets the unknow string.
     */
    @NotNull
    public final String getStatusText(@NotNull Context context) {
        String text;
        if (this.status == TalentStatusConstant.ATTENDANCE.getValue()) {
            text = context.getString(R.string.attendance);
            return text;
        } else if (this.status == TalentStatusConstant.DUTY.getValue()) {
            text = context.getString(R.string.duty);
            return text;
        } else if (this.status == TalentStatusConstant.SPARE_TIME.getValue()) {
            text = context.getString(R.string.spare_time);
            return text;
        } else if (this.status == TalentStatusConstant.HOLIDAY.getValue()) {
            text = context.getString(R.string.holiday);
            return text;
        } else {
            text = context.getString(R.string.unknow);
            return text;
        }
    }

    /**
     * Unlike getStatusText, an unmatched status falls back to green_80edbb, the attendance colour.
     */
    public final int getStatusColor(@NotNull Context context) {
        if (this.status == TalentStatusConstant.ATTENDANCE.getValue()) {
            return context.getResources().getColor(R.color.green_80edbb);
        } else if (this.status == TalentStatusConstant.DUTY.getValue()) {
            return context.getResources().getColor(R.color.blue_93caff);
        } else if (this.status == TalentStatusConstant.SPARE_TIME.getValue()) {
            return context.getResources().getColor(R.color.yellow_f5e075);
        } else {
            return this.status == TalentStatusConstant.HOLIDAY.getValue() ? context.getResources().getColor(R.color.red_ffa096) : context.getResources().getColor(R.color.green_80edbb);
        }
    }

    /**
     * Same four-way choice as getStatusColor; unmatched statuses reuse the attendance shape.
     */
    @NotNull
    public final Drawable getStatusDrawable(@NotNull Context context) {
        Drawable drawable;
        if (this.status == TalentStatusConstant.ATTENDANCE.getValue()) {
            drawable = context.getResources().getDrawable(R.drawable.shape_80edbb_5dp);
            return drawable;
        } else if (this.status == TalentStatusConstant.DUTY.getValue()) {
            drawable = context.getResources().getDrawable(R.drawable.shape_93caff_5dp);
            return drawable;
        } else if (this.status == TalentStatusConstant.SPARE_TIME.getValue()) {
            drawable = context.getResources().getDrawable(R.drawable.shape_f5e075_5dp);
            return drawable;
        } else if (this.status == TalentStatusConstant.HOLIDAY.getValue()) {
            drawable = context.getResources().getDrawable(R.drawable.shape_ffa096_5dp);
            return drawable;
        } else {
            drawable = context.getResources().getDrawable(R.drawable.shape_80edbb_5dp);
            return drawable;
        }
    }

    /**
     * Codes "1" and "3" share one shape, and "4" to "7" each have their own; null, "2" or any
     * other text leave the switch and get shape_bg_baf4f1, the same as "4".
     */
    @NotNull
    public final Drawable getStatusBackground(@Nullable String taskStatus, @NotNull Context context) {
        Drawable drawable;
        if (taskStatus != null) {
            switch (taskStatus) {
                case "1":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bef2ba_5dp);
                    return drawable;
                // Placed mid-switch but still taken only when no case matches; its break drops to
                // the fallback after the switch, so "2" ends at shape_bg_baf4f1.
                default:
                    break;
                case "3":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bef2ba_5dp);
                    return drawable;
                case "4":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bg_baf4f1);
                    return drawable;
                case "5":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bg_c4e5ff);
                    return drawable;
                case "6":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bg_white_and_d8d8d8);
                    return drawable;
                case "7":
                    drawable = context.getResources().getDrawable(R.drawable.shape_bg_d8d8d8);
                    return drawable;
            }
        }

        drawable = context.getResources().getDrawable(R.drawable.shape_bg_baf4f1);
        return drawable;
    }

    /**
     * Uses the same codes as getStatusBackground; null, "2" and unknown codes read as the
     * implement label, like "4".
     */
    @NotNull
    public final String getTaskStatusText(@Nullable String taskStatus, @NotNull Context context) {
        String text;
        if (taskStatus != null) {
            switch (taskStatus) {
                case "1":
                    text = context.getString(R.string.issue);
                    return text;
                default:
                    break;
                case "3":
                    text = context.getString(R.string.accept);
                    return text;
                case "4":
                    text = context.getString(R.string.implement);
                    return text;
                case "5":
                    text = context.getString(R.string.evaluate);
                    return text;
                case "6":
                    text = context.getString(R.string.status_finished);
                    return text;
                case "7":
                    text = context.getString(R.string.stop);
                    return text;
            }
        }

        text = context.getString(R.string.implement);
        return text;
    }
}
