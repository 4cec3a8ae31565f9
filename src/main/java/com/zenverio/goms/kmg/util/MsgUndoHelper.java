/*
 * Static helpers that work on ModelMsgUndo entries, date keys and fragment containers.
 * buildConfirmStatus derives a status text from the department entries, and setConfirmStatusColor
 * compares against the same string resources. confirmDepartment posts one confirmation and updates
 * the given entry in place on success. The date helpers pick patterns and keys, partly from
 * DataAnalysisConfig's switch date. The three public show methods delegate to switchFragment,
 * which tags each fragment with its class's simple name, the same tag isFragmentAbsent looks up.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.android.android7.FileUriHelper;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MsgUndoHelper {
    /**
     * These colours are resolved once from the application context when the class is initialised,
     * and colorForScore returns the cached ints.
     */
    private static final int colorRed = BaseApplication.getContext().getResources().getColor(R.color.bg_fa6c61);
    private static final int colorYellow = BaseApplication.getContext().getResources().getColor(R.color.bg_f0d07d);
    private static final int colorGreen = BaseApplication.getContext().getResources().getColor(R.color.bg_47cc9f);

    public interface ConfirmCallback {
        void onResult(boolean confirmed);
    }

    /**
     * status must not be null, because equals is called on it. Any text other than the three
     * resource strings, including an empty one, gets the transparent colour.
     */
    public static void setConfirmStatusColor(Context context, TextView textView, String status) {
        Resources resources;
        int colorRes;
        if (status.equals(context.getString(R.string.already_confirm))) {
            resources = context.getResources();
            colorRes = R.color.tab_text_normal;
        } else if (status.equals(context.getResources().getString(R.string.wait_confirm))) {
            resources = context.getResources();
            colorRes = R.color.text_61666a;
        } else {
            resources = context.getResources();
            colorRes = status.equals(context.getResources().getString(R.string.confirm2)) ? R.color.bg_fc5a3f : R.color.transparent;
        }
        ViewHelper.setGradientColor(textView, resources.getColor(colorRes));
    }

    /**
     * Sends uid and info_object_id on an IO thread and handles the reply on the main thread. Only
     * code 0 changes the entry and calls the callback with true. Any other code shows the server
     * message, a null reply does nothing, and a failure is logged and shown, so the callback is
     * never called with false here.
     */
    public static void confirmDepartment(final Activity activity, ModelMsgUndo.ToDepartmentInfo toDepartmentInfo, final ConfirmCallback confirmCallback) {
        int infoObjectId = toDepartmentInfo.getInfo_object_id();
        HashMap params = new HashMap();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("info_object_id", String.valueOf(infoObjectId));
        final ModelMsgUndo.ToDepartmentInfo departmentInfo = toDepartmentInfo;
        HttpRequests.request(ApiUrls.infoConfirmUrl(), params, null, ModelHttpResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingObserver<ModelHttpResponse>(activity, true) {
            @Override
            public void onFailure(Throwable e) {
                ErrorHandler.logAndShowError(activity, e);
            }

            @Override
            public void onSuccess(ModelHttpResponse modelHttpResponse) {
                if (modelHttpResponse != null) {
                    if (modelHttpResponse.getCode() == 0) {
                        // Changes the caller's own entry object, so anything holding the same
                        // object sees status 2 without a reload.
                        departmentInfo.setConfirmed_status(2);
                        // The time is stored in seconds, not milliseconds: 12,345 ms becomes 12.
                        departmentInfo.setConfirmed_time(System.currentTimeMillis() / 1000);
                        departmentInfo.setConfirmed_user(SessionManager.INSTANCE.getUser().getTruename());
                        ConfirmCallback callback = confirmCallback;
                        if (callback != null) {
                            callback.onResult(true);
                            return;
                        }
                        return;
                    }
                    ErrorHandler.showMessage(modelHttpResponse.getCode(), modelHttpResponse.getMsg());
                }
            }
        });
    }

    public static String formatToday() {
        return DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static String currentTimeString() {
        return DateUtil.getCurrentHourKey();
    }

    public static String dateFormatPattern(String unit) {
        // Case is ignored: H gives the hour pattern, D the day pattern, and any other unit, null
        // included, the month pattern.
        return "h".equalsIgnoreCase(unit) ? "yyyy-MM-dd HH" : "d".equalsIgnoreCase(unit) ? "yyyy-MM-dd" : "yyyy-MM";
    }

    public static String getTimeFormatText(Context context) {
        // A switch date of 0 picks the business-day end key, and any other value picks the day-end
        // hour key.
        return DataAnalysisConfig.instance.getDataAnalysisSwitchDate(context) == 0 ? DateUtil.getBusinessDayEndKey() : DateUtil.getDayEndHourKey();
    }

    /**
     * The pattern selects which field to show and which suffix to append. Day and month patterns
     * must match exactly, ignoring case, and anything else falls back to hours. seconds must not
     * be null, because it is unboxed.
     */
    public static String formatDateUnit(String pattern, Long seconds) {
        String suffix;
        String unitPattern;
        if ("yyyy-MM-dd".equalsIgnoreCase(pattern)) {
            unitPattern = "dd";
            suffix = "日";
        } else if ("yyyy-MM".equalsIgnoreCase(pattern)) {
            unitPattern = "MM";
            suffix = "月";
        } else {
            unitPattern = "HH";
            suffix = "时";
        }
        return DateUtil.formatWithSuffix(unitPattern, seconds.longValue() * 1000, suffix);
    }

    public static String formatDateDiff(String pattern, String time) {
        // Integer division drops the last three digits before formatDateUnit multiplies by 1000
        // again, e.g. 1,234,567 becomes 1,234,000.
        return formatDateUnit(pattern, Long.valueOf(DateUtil.parseTime(pattern, time) / 1000));
    }

    public static int colorForScore(int score) {
        // 80 and up gives green, 60 to 79 yellow and below 60 red: 85 is green, 70 fails both red
        // tests and is yellow, 59 is red.
        return score >= 80 ? colorGreen : (score >= 80 || score < 60) ? colorRed : colorYellow;
    }

    // Returns the labels of the non-zero times, ordered by time; null when all three are zero.
    public static String[] buildReminderLabels(long time1, long time2, long time3) {
        // Only all-zero input returns null. Negative times are skipped by the loop below, so (-5,
        // 0, 0) yields an empty array.
        if (time1 == 0 && time2 == 0 && time3 == 0) {
            return null;
        }
        long[] times = {time1, time2, time3};
        // There is one label per argument position, so time1 maps to the first label.
        String[] names = {"备", "返", "滑"};
        ArrayList entries = new ArrayList();
        for (int index = 0; index < 3; index++) {
            if (times[index] > 0) {
                HashMap entry = new HashMap();
                entry.put("time", Long.valueOf(times[index]));
                entry.put("name", names[index]);
                entries.add(entry);
            }
        }
        if (entries.size() == 1) {
            return new String[]{(String) ((Map) entries.get(0)).get("name")};
        }
        List<Map> sorted = MapTimeComparator.sortByTime(entries);
        String[] labels = new String[sorted.size()];
        for (int index = 0; index < sorted.size(); index++) {
            labels[index] = (String) sorted.get(index).get("name");
        }
        return labels;
    }

    public static String getDateFormatFor(Context context) {
        // Uses the same switch-date test as getTimeFormatText but returns start keys instead of
        // end keys.
        return DataAnalysisConfig.instance.getDataAnalysisSwitchDate(context) == 0 ? DateUtil.getBusinessDayStartKey() : DateUtil.getTodayStartHourKey();
    }

    // Returns the confirm status text under "status" and the current user's department entry under "task_to_me".
    public static Map buildConfirmStatus(ModelMsgUndo modelMsgUndo) {
        ArrayList<ModelMsgUndo.ToDepartmentInfo> to_department_confirm_info = modelMsgUndo.getTo_department_confirm_info();
        String status = "";
        ModelMsgUndo.ToDepartmentInfo mine = null;
        int unconfirmedCount = 0;
        if (to_department_confirm_info != null && to_department_confirm_info.size() > 0) {
            // Counts entries whose confirmed_status is 1; if several entries have is_mine 1, the
            // last one in the list wins.
            for (int index = 0; index < to_department_confirm_info.size(); index++) {
                ModelMsgUndo.ToDepartmentInfo item = to_department_confirm_info.get(index);
                if (item.getConfirmed_status() == 1) {
                    unconfirmedCount++;
                }
                if (item.getIs_mine() == 1) {
                    mine = item;
                }
            }
        }
        // getInfo_type must not be null. For send, the status depends only on whether any entry is
        // still at 1. Types other than send and receive keep the empty status.
        if (modelMsgUndo.getInfo_type().equalsIgnoreCase("send")) {
            if (unconfirmedCount == 0) {
                status = BaseApplication.getContext().getString(R.string.already_confirm);
            } else if (unconfirmedCount > 0) {
                status = BaseApplication.getContext().getString(R.string.wait_confirm);
            }
        } else if (modelMsgUndo.getInfo_type().equalsIgnoreCase("receive")) {
            // The order of these tests matters. An own entry still at 1 gives confirm2 before the
            // count is checked. An own entry at 2 gives already_confirm only when no entry
            // anywhere is at 1, so own 2 with one other entry at 1 gives wait_confirm. Any other
            // own status with nothing pending leaves the empty string.
            if (mine == null) {
                status = BaseApplication.getContext().getString(R.string.wait_confirm);
            } else if (mine.getConfirmed_status() == 1) {
                status = BaseApplication.getContext().getString(R.string.confirm2);
            } else if (unconfirmedCount > 0) {
                status = BaseApplication.getContext().getString(R.string.wait_confirm);
            } else if (mine.getConfirmed_status() == 2) {
                status = BaseApplication.getContext().getString(R.string.already_confirm);
            }
        }
        HashMap result = new HashMap();
        result.put("status", status);
        // task_to_me is null when no entry is marked as the user's.
        result.put("task_to_me", mine);
        return result;
    }

    public static boolean isFragmentAbsent(FragmentManager fragmentManager, Class<? extends Fragment> cls) {
        // Looks up the simple class name, which is the tag switchFragment adds fragments under.
        return fragmentManager.findFragmentByTag(cls.getSimpleName()) == null;
    }

    public static void scanDirectory(String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        // The directory scan takes its Uri from FileUriHelper, while scanFile below uses a plain
        // file Uri.
        intent.setData(FileUriHelper.Companion.getUriForFile(BaseApplication.getContext(), new File(path)));
        BaseApplication.getContext().sendBroadcast(intent);
    }

    public static void scanFile(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        BaseApplication.getContext().sendBroadcast(intent);
    }

    public static void setOwnerColor(Context context, TextView textView, String airport) {
        // Does nothing for an empty or null airport or a null view. The colour depends on whether
        // airport equals the session's airport code.
        if (!TextUtils.isEmpty(airport) && textView != null) {
            FlightDisplayUtils.setTextViewBackgroundColor(textView, context.getResources().getColor(airport.equals(SessionManager.INSTANCE.getAirportIata()) ? R.color.bg_429fe5 : R.color.bg_0cc36a));
        }
    }

    public static void showCancelableDialog(Activity activity, final Disposable disposable) {
        LoadingDialog.getInstance().show(activity, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Disposable current = disposable;
                // Cancelling the dialog disposes the subscription if it is still active; with a
                // null disposable the dialog is just dismissed.
                if (current != null && !current.isDisposed()) {
                    disposable.dispose();
                }
                dialogInterface.dismiss();
            }
        });
    }

    // Shows the fragment tagged with its class name, creating it if needed, and hides every other visible fragment.
    private static Fragment switchFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> cls, List<String> list, Bundle bundle, boolean hide) {
        // All changes go into this one transaction, which is committed at the end; an early return
        // leaves it uncommitted.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String simpleName = cls.getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(simpleName);
        if (fragment == null) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure shows a
                // toast and returns null without committing.
                fragment = cls.newInstance();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                transaction.add(containerId, fragment, simpleName);
                // With hide set, the target ends up hidden too. Because the loop below hides every
                // other fragment, this call then leaves nothing in the manager shown.
                if (hide) {
                    transaction.hide(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BaseApplication.getContext(), "get fragment instance error", Toast.LENGTH_LONG).show();
                return null;
            }
        } else {
            // Bundle.putAll overwrites keys already present, so a new value for an existing key
            // replaces the old one.
            if (bundle != null) {
                if (fragment.getArguments() == null) {
                    fragment.setArguments(bundle);
                } else {
                    fragment.getArguments().putAll(bundle);
                }
            }
            // A fragment found by tag but not added is added again under the same tag.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerId, fragment, simpleName);
            }
            if (hide) {
                transaction.hide(fragment);
            }
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment other : fragments) {
                // Skips null entries, fragments that are already hidden, and the target itself.
                if (!(other == null || other.isHidden() || fragment.equals(other))) {
                    transaction.hide(other);
                }
            }
        }
        // Allows committing after the activity state is saved, at the risk that the change is lost
        // on restore.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public static Fragment showFragmentWithBundle(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> cls, Bundle bundle) {
        // A null bundle becomes an empty one, so switchFragment always sets or merges arguments,
        // and a fresh fragment never has null arguments.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return switchFragment(fragmentManager, containerId, cls, null, bundle, false);
    }

    public static Fragment showFragmentAnimated(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> cls, Bundle bundle, boolean hide) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Differs from showFragmentWithBundle only in passing hide through.
        return switchFragment(fragmentManager, containerId, cls, null, bundle, hide);
    }

    public static Fragment showFragmentAt(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> cls) {
        // Passes no bundle, so an existing fragment keeps its arguments untouched and a new one
        // gets none.
        return switchFragment(fragmentManager, containerId, cls, null, null, false);
    }
}
