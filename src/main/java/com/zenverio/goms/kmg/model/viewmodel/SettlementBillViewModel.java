/*
 * Loads the settlement bill for one flight id into mSettlementBillModel and later submits the
 * collected signature image URLs back to the server. getHttpData has to have stored a bill first,
 * because submitSignature does nothing while the event holds no value. Two request layouts exist:
 * when SettlementBillModel.Companion.isHfeBill() is true the crew, duty and agent signatures go
 * into extra params, otherwise only crew and duty signatures are added to the main map.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算单
 */
public final class SettlementBillViewModel extends LoadingViewModel {

    /**
     * Holds the latest loaded bill; submitSignature reads it back, so it is both the UI state and
     * the source of the submitted signatures.
     */
    @NotNull
    private SingleLiveEvent<SettlementBillModel> mSettlementBillModel;

    @NotNull
    public final SingleLiveEvent<SettlementBillModel> getMSettlementBillModel() {
        return mSettlementBillModel;
    }

    public final void setMSettlementBillModel(SingleLiveEvent<SettlementBillModel> mSettlementBillModel) {
        this.mSettlementBillModel = mSettlementBillModel;
    }

    /**
     * The silence flag goes to BaseVMObserver, and when it is true the error is also forwarded to
     * getException so the screen can react on its own.
     */
    public final void getHttpData(@NotNull String fid, boolean silence) {
        Map map = (Map) (new HashMap());
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("fid", fid);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .getSettlementBill(RequestParams.buildParams(map, null, true, null))).subscribe(new BaseVMObserver<SettlementBillModel>(this, silence) {
            @Override
            public void onSuccess(@Nullable SettlementBillModel bo) {
                super.onSuccess(bo);
                // A null body is stored too, which clears the bill and turns a later
                // submitSignature into a no-op.
                getMSettlementBillModel().setValue(bo);
            }
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                if (silence) {
                    getException().setValue(e);
                }
            }
        });
    }

    public final void submitSignature(@NotNull Activity activity, @NotNull String fid) {
        final SettlementBillModel value = getMSettlementBillModel().getValue();
        if (value != null) {
            Map map = (Map) (new HashMap());
            map.put("uid", SessionManager.INSTANCE.getUid());
            map.put("fid", fid);
            Map extraParams = null;
            // This choice decides both where the signatures go (extra params or main map) and
            // whether an agent signature is sent at all.
            if (SettlementBillModel.Companion.isHfeBill()) {
                extraParams = (Map) (new HashMap());
                SettlementBillModel.SignatureItemModel signature = value.getMCrewSignatureModel();
                // A missing signature model or URL becomes an empty string, so every key is always
                // sent; for example a signed crew and unsigned duty gives crew_signature set to
                // the URL and duty_signature empty.
                String pic_url = "";
                if (signature != null) {
                    String crew_signature = signature.getPic_url();
                    if (crew_signature != null) {
                        pic_url = crew_signature;
                    }
                }

                extraParams.put("crew_signature", pic_url);
                signature = value.getMDutySignatureModel();
                pic_url = "";
                if (signature != null) {
                    String duty_signature = signature.getPic_url();
                    if (duty_signature != null) {
                        pic_url = duty_signature;
                    }
                }

                extraParams.put("duty_signature", pic_url);
                signature = value.getMReplaceSignatureModel();
                pic_url = "";
                if (signature != null) {
                    String agent_signature = signature.getPic_url();
                    if (agent_signature != null) {
                        pic_url = agent_signature;
                    }
                }

                extraParams.put("agent_signature", pic_url);
            } else {
                SettlementBillModel.SignatureItemModel signature = value.getMCrewSignatureModel();
                String pic_url = "";
                if (signature != null) {
                    String crew_signature = signature.getPic_url();
                    pic_url = crew_signature == null ? "" : crew_signature;
                }

                map.put( "crew_signature", pic_url);
                signature = value.getMDutySignatureModel();
                pic_url = "";
                if (signature != null) {
                    String duty_signature = signature.getPic_url();
                    pic_url =  duty_signature == null ? "" : duty_signature;
                }

                map.put("duty_signature", pic_url);
            }

            // Signed with the same RequestParams.buildParams form as getHttpData, with extraParams
            // possibly null.
            RxUtils
                    .applySchedulers( HttpManager.Companion.getRetrofit()
                            .create(IFlightApi.class)
                            .submitSettlementBill(RequestParams.buildParams(map, extraParams, true, null))).subscribe(new BaseVMObserver<Object>(this, false) {
                public void onSuccess( @Nullable Object bo) {
                    super.onSuccess(bo);
                    // The bill is read again from the event rather than from the captured value,
                    // and pruned with deleteUselessSignature once the server accepts it.
                    SettlementBillModel currentModel = getMSettlementBillModel().getValue();
                    if (currentModel != null) {
                        currentModel.deleteUselessSignature();
                    }

                    // isBillCompleted is checked after the pruning, so it sees the updated model.
                    SettlementBillModel updatedModel = getMSettlementBillModel().getValue();
                    if (updatedModel != null && updatedModel.isBillCompleted()) {
                        // RESULT_OK is returned only once the bill is
                        // completed.
                        activity.setResult(Activity.RESULT_OK);
                    }

                    // The success toast is shown whether or not the bill is completed.
                    Toast.makeText(activity, R.string.send_succeed, Toast.LENGTH_SHORT).show();
                }
                // super.onError is not called, so loading is dismissed here and the error is shown
                // against the given activity through ErrorHandler.
                public void onError(@NotNull Throwable e) {
                    dismissLoading();
                    ErrorHandler.logAndShowError(activity, e);
                }
            });
        }

    }

    /**
     * The event is created empty, so submitSignature is a no-op until getHttpData stores a bill.
     */
    public SettlementBillViewModel(@NotNull Application application) {
        super(application);
        mSettlementBillModel = new SingleLiveEvent<SettlementBillModel>();
    }
}
