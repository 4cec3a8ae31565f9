/*
 * Sends de-icing task actions, namely node add, node delete, mission receipt and fluid info,
 * through the IIceApi iceAction call and reports each outcome to an optional ActionCallback. Every
 * public method funnels into sendAction with a fixed action name and only the arguments that
 * action needs. Requests run under a LoadingObserver bound to the activity. When node_add fails
 * with error code 1210, a confirmation dialog replaces the failure callback. Confirming resends
 * node_add with forced entry; the cancel button or a dismiss reports onFailure(null).
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.kmg.data.IIceApi;
import com.zenverio.goms.kmg.module.ice.kmg.data.IceActionResponseModel;

import io.reactivex.ObservableSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class IceActionHelper {
    public static final IceActionHelper.IceActionHelperCompanion Companion = new IceActionHelper.IceActionHelperCompanion(null);


    /**
     * Opened only by sendAction, for a node_add rejected with code 1210. The dialog text is
     * whatever ErrorHandler gives for that error.
     */
    private final void buildConfirmDialog(Activity activity, String message, String action, String deicingId, String ename, IceActionHelper.ActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // Retries with forcedEntry true and no fluid values, which is all a node_add
                // needs.
                sendAction(activity, action, deicingId, ename, true, null, null, callback);
            }
        };
        DialogInterface.OnClickListener negative = new HelperClickListener(callback);
        builder.setMessage(message).setPositiveButton(R.string.confirm, positive).setNegativeButton(R.string.cancel, negative).setOnCancelListener(new HelperCancelListener(callback)).show();
    }

    /**
     * Here the id goes under mission_id, not deicing_id, and a null id becomes empty. ename is
     * added only when non-null. forced_entry is added only when forcedEntry is exactly true, so
     * null and false both leave it out. Example: sendDeicingFluid(a, "7", "X", cb) sends
     * mission_id=7, field=deicing_fluid, value=X.
     */
    private final void sendAction(final Activity activity, final String action, final String deicingId, final String ename, Boolean forcedEntry, String deicingFluid, String anticingFluid, final IceActionHelper.ActionCallback callback) {
        String empty = "";
        Map commonParams = new HashMap();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("action", action);
        String missionId = deicingId;
        if (deicingId == null) {
            missionId = empty;
        }

        commonParams.put("mission_id", missionId);
        Map extraParams = new HashMap();
        if (ename != null) {
            extraParams.put("ename", ename);
        }

        if (Intrinsics.areEqual(forcedEntry, true)) {
            extraParams.put("forced_entry", "1");
        }

        if (deicingFluid != null) {
            extraParams.put("field", "deicing_fluid");
            extraParams.put("value", deicingFluid);
        }

        // Both fluids share the field and value keys. The public methods pass at most one of them,
        // so no pair is overwritten.
        if (anticingFluid != null) {
            extraParams.put("field", "anti_icing_fluid");
            extraParams.put("value", anticingFluid);
        }

        ObservableSource sou = RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IIceApi.class).iceAction(RequestParams.buildCommonParams(commonParams, extraParams)));
        sou.subscribe(new LoadingObserver<IceActionResponseModel>(activity, true) {
            public void onSuccess(IceActionResponseModel model) {
                IceActionHelper.ActionCallback actionCallback = callback;
                if (actionCallback != null) {
                    // A null model still calls onSuccess, with a null node time.
                    actionCallback.onSuccess(model != null ? model.getNode_time() : null);
                }
            }
            public void onFailure(Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");
                // The error code is read only for node_add. Only node_add with 1210 opens the
                // dialog, and then the callback waits for the user instead of hearing onFailure
                // now.
                if (Intrinsics.areEqual(action, "node_add") && ErrorHandler.getErrorCode(error) == 1210) {
                    String message = ErrorHandler.getNetErrorMessage(activity, error);
                    buildConfirmDialog(activity, message, action, deicingId, ename, callback);
                } else {
                    IceActionHelper.ActionCallback actionCallback = callback;
                    if (actionCallback != null) {
                        actionCallback.onFailure(error);
                    }
                }

            }
        });
    }

    /**
     * Unforced add; it may end in the confirmation dialog rather than an immediate callback.
     */
    public final void addNode(Activity activity, String deicingId, String ename, IceActionHelper.ActionCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        sendAction(activity, "node_add", deicingId, ename, false, null, null, callback);
    }

    public final void deleteNode(Activity activity, String deicingId, String ename, IceActionHelper.ActionCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        sendAction(activity, "node_delete", deicingId, ename, false, null, null, callback);
    }

    /**
     * Sends neither ename nor forced_entry; a null forcedEntry is treated like false.
     */
    public final void receiveMission(Activity activity, String deicingId, IceActionHelper.ActionCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        sendAction(activity, "receive_mission", deicingId, null, null, null, null, callback);
    }

    /**
     * value must not be null; it is sent as the value for field deicing_fluid.
     */
    public final void sendDeicingFluid(Activity activity, String deicingId, String value, IceActionHelper.ActionCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(value, "value");
        sendAction(activity, "fluid_info", deicingId, null, null, value, null, callback);
    }

    public final void sendAntiIcingFluid(Activity activity, String deicingId, String value, IceActionHelper.ActionCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(value, "value");
        sendAction(activity, "fluid_info", deicingId, null, null, null, value, callback);
    }

    /**
     * onFailure gets the throwable for request failures and null when the user declines the
     * forced-entry dialog.
     */
    public interface ActionCallback {
        void onFailure(Throwable error);

        void onSuccess(Long nodeTime);
    }

    public static final class IceActionHelperCompanion {
        private IceActionHelperCompanion() {
        }

        public IceActionHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
