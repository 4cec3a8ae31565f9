/*
 * Loads one de-icing task's detail into a SingleLiveEvent and records or deletes task node times.
 * loadDetail posts the IKhnIceApi result to detailLiveData. addNode and deleteNode both go through
 * handleNodeTime, which reports the node time or a failure to a DetailListener instead of to
 * LiveData. When an add fails with error code 1210, handleNodeTime opens a confirmation dialog on
 * the given activity. Its confirm button resends the action with forced entry, and its cancel
 * paths end in onFailure.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.khn.data.IKhnIceApi;
import com.zenverio.goms.kmg.module.ice.khn.data.IceActionResponseModel;
import com.zenverio.goms.kmg.module.ice.khn.data.IceDetailModel;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class IceDetailViewModel extends LoadingViewModel {

    public static final IceDetailCompanion Companion = new IceDetailCompanion(null);
    private SingleLiveEvent<IceDetailModel> detailLiveData;

    public IceDetailViewModel(Application application) {
        super(application);
        this.detailLiveData = new SingleLiveEvent();
    }

    @NotNull
    public final SingleLiveEvent<IceDetailModel> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * A null or empty deicingId is sent as an empty string, so the request always carries the
     * deicing_id key. With showError false, a failure is not posted to getException().
     */
    public final void loadDetail(String deicingId, boolean showError) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("deicing_id", TextUtils.isEmpty(deicingId) ? "" : deicingId);
        IKhnIceApi api = HttpManager.Companion.getRetrofit().create(IKhnIceApi.class);
        ObservableSource observable = RxUtils.applySchedulers(api.getTaskDetail(RequestParams.buildCommonParams(map, null)));
        observable.subscribe(new BaseVMObserver<IceDetailModel>(this, showError) {

            public void onSuccess(IceDetailModel model) {
                super.onSuccess(model);
                getDetailLiveData().setValue(model);
            }

            public void onError(@NotNull final Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");
                super.onError(error);
                if (showError) {
                    IceDetailViewModel.this.getException().setValue(error);
                }

            }
        });
    }

    /**
     * Starts an unforced add. If the server rejects it with code 1210, the listener is not called
     * until the user answers the confirmation dialog.
     */
    public final void addNode(Activity activity, String missionId, String ename, DetailListener listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.handleNodeTime(activity, "node_add", missionId, ename, false, listener);
    }

    /**
     * A delete never leads to the dialog, because handleNodeTime checks the error code only for
     * node_add, so every delete failure goes straight to onFailure.
     */
    public final void deleteNode(Activity activity, String missionId, String ename, DetailListener listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.handleNodeTime(activity, "node_delete", missionId, ename, false, listener);
    }

    // 节点已录入时询问是否强制录入
    private final void showForceConfirmDialog(Activity activity, String message, String action, String deicingId, String ename, DetailListener listener) {
        // Only one of confirm, cancel button or dismiss completes a given dialog, so the listener
        // hears once per dialog, unless the forced retry also fails with 1210 and opens a new one.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // Same action and ids as the rejected request, now with forcedEntry true so
                // forced_entry=1 is added.
                handleNodeTime(activity, action, deicingId, ename, true, listener);
            }
        };
        DialogInterface.OnClickListener negative = new DialogClickListener(listener);
        builder.setMessage(message).setPositiveButton(R.string.confirm, positive).setNegativeButton(R.string.cancel, negative).setOnCancelListener(new DialogCancelListener(listener)).show();
    }

    /**
     * missionId is sent under the deicing_id key, and a null missionId or ename becomes an empty
     * string. The extra map stays null unless forcedEntry is true. For example, a confirmed retry
     * of node_add sends extra {forced_entry: 1} alongside uid, action, deicing_id and ename.
     */
    private final void handleNodeTime(Activity activity, String action, String missionId, String ename, boolean forcedEntry, DetailListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("action", action);
        map.put("deicing_id", missionId != null ? missionId : "");
        map.put("ename", ename != null ? ename : "");
        Map extra = null;
        if (forcedEntry) {
            extra = new HashMap();
            extra.put("forced_entry", "1");
        }

        IKhnIceApi api = HttpManager.Companion.getRetrofit().create(IKhnIceApi.class);
        ObservableSource responseObservable = RxUtils.applySchedulers(api.handNodeTime(RequestParams.buildCommonParams(map, extra)));
        responseObservable.subscribe(new BaseVMObserver<IceActionResponseModel>(this, false, 2, (DefaultConstructorMarker) null) {
            public void onSuccess(IceActionResponseModel model) {
                super.onSuccess(model);
                // A null response still reaches onSuccess, with a null time.
                Long time = model != null ? model.getNode_time() : null;
                listener.onSuccess(time);
            }

            public void onError(Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");
                super.onError(error);
                // Trace: node_add failing with code 1210 shows the dialog and returns before
                // onFailure. node_add with any other code, or node_delete with any code, calls
                // onFailure at once.
                if (Intrinsics.areEqual(action, "node_add")) {
                    int errCode = ErrorHandler.getErrorCode(error);
                    if (errCode == 1210) {
                        String msg = ErrorHandler.getNetErrorMessage(activity, error);
                        showForceConfirmDialog(activity, msg, action, missionId, ename, listener);
                        return;
                    }
                }
                listener.onFailure();
            }
        });
    }

    public interface DetailListener {
        void onSuccess(Long time);

        void onFailure();
    }

    public static final class IceDetailCompanion {

        private IceDetailCompanion() {
        }

        public IceDetailCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
