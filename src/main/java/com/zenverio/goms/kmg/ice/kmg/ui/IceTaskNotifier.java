/*
 * Shows a dialog for each new-task broadcast while a screen runs, and lets the user ask for a task
 * refresh. start() first broadcasts a clear action so receivers registered earlier stop handling
 * notices, then registers a fresh TaskReceiver for the notify and clear actions. stop() detaches
 * the activity and unregisters that receiver, so it pairs with start(). The receiver turns a
 * notify intent with non-empty content into an alert, and its confirm button broadcasts
 * action_ice_task_refresh.
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ActivityTracker;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IceTaskNotifier {

    public static final IceTaskNotifierCompanion Companion = new IceTaskNotifierCompanion(null);

    /**
     * May be null; then start() and stop() do nothing.
     */
    private final Activity activity;

    /**
     * 监听新任务
     */
    private TaskReceiver receiver;

    public IceTaskNotifier(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        if (activity == null) {
            return;
        }
        // Sent before the new receiver is registered, so it reaches only receivers already
        // registered, such as one left by another notifier, and makes them inactive. The new
        // receiver stays active.
        Intent clearIntent = new Intent("action_ice_task_clear_receiver");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(clearIntent);
        // Each start() replaces this reference, so stop() can unregister only the latest receiver.
        receiver = new TaskReceiver();
        TaskReceiver taskReceiver = receiver;
        if (taskReceiver != null) {
            taskReceiver.setActivity(activity);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_ice_task_notify");
        filter.addAction("action_ice_task_clear_receiver");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        TaskReceiver registered = receiver;
        if (registered == null) {
            Intrinsics.throwNpe();
        }

        manager.registerReceiver(registered, filter);
    }

    /**
     * Clears the receiver's activity first, so a notice that is still delivered fails the activity
     * check in onReceive.
     */
    public final void stop() {
        if (activity != null) {
            TaskReceiver taskReceiver = receiver;
            if (taskReceiver != null) {
                if (taskReceiver != null) {
                    taskReceiver.setActivity(null);
                }

                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                TaskReceiver registered = receiver;
                if (registered == null) {
                    Intrinsics.throwNpe();
                }

                manager.unregisterReceiver(registered);
            }

        }
    }

    public static final class IceTaskNotifierCompanion {
        private IceTaskNotifierCompanion() {
        }

        public IceTaskNotifierCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds an on/off flag and the activity used as the fallback dialog host and as the context
     * for the refresh broadcast.
     */
    public static final class TaskReceiver extends BroadcastReceiver {
        private Activity activity;
        //收到清除广播后不再处理通知
        private boolean active = true;

        /**
         * Lets the dialog listener read the activity at click time rather than at dialog creation,
         * so a stop() in between is seen.
         */
        public static final Activity getActivity(IceTaskNotifier.TaskReceiver taskReceiver) {
            return taskReceiver.activity;
        }

        public final void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            // Both must hold: an inactive receiver, or one whose activity stop() has cleared,
            // ignores every intent, including a later clear.
            if (active && activity != null) {
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // Each case re-checks the action with equals, so only the exact clear or
                    // notify action takes a branch.
                    switch (action.hashCode()) {
                        case -282248482:
                            if (action.equals("action_ice_task_clear_receiver")) {
                                active = false;
                            }
                            break;
                        case 1519596422:
                            if (action.equals("action_ice_task_notify")) {
                                String title = intent.getStringExtra("arg_ice_task_title");
                                String content = intent.getStringExtra("arg_ice_task_content");
                                // A notice with null or empty content shows nothing; a null title
                                // is still passed on.
                                if (content != null && content.length() > 0) {
                                    // The activity from ActivityTracker is preferred as the dialog
                                    // host, with the receiver's own activity as the fallback.
                                    Activity activity = ActivityTracker.INSTANCE.getActivity();
                                    activity = activity != null ? activity : this.activity;
                                    if (activity == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    // Confirm sends action_ice_task_refresh through the receiver's
                                    // own activity. If stop() has cleared that activity by then,
                                    // the broadcast context is used instead.
                                    final class Listener implements DialogInterface.OnClickListener {
                                        public final void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setAction("action_ice_task_refresh");
                                            Activity receiverActivity = TaskReceiver.getActivity(TaskReceiver.this);
                                            Context target = receiverActivity != null ? receiverActivity : context;

                                            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(target);
                                            manager.sendBroadcast(intent);
                                        }
                                    }
                                    DialogInterface.OnClickListener listener = new Listener();
                                    // Only a positive button is set, so dismissing the dialog any
                                    // other way sends no refresh.
                                    new AlertDialog.Builder(activity).setTitle(FlightDisplayUtils.valueOrNoData(title)).setMessage(FlightDisplayUtils.valueOrNoData(content)).setPositiveButton(R.string.confirm, listener).show();
                                }
                            }

                    }

                }
            }
        }
    }
}
