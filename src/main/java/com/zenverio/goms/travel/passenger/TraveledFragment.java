/*
 * Shows the finished-trip screen: the driver's card, an entry to rate the trip or view its rating,
 * and actions to call the driver or publish again. Its TravelBO comes from the arguments that
 * TravelFragment.setFragmentArgs builds. Actions leave as EventBus events handled by the parent
 * TravelFragment: CallPhoneEvent, EvaluationEvent and publicTravelAgainEvent. A rating goes from
 * the MODE_NONE popup through onGetEvaluationClick to the parent, and the parent's
 * EvaluationCompleteEvent brings back a MODE_AGAIN popup. Viewing an existing rating goes through
 * EvaluatePresenter and returns in showEvaluateDetail.
 */
package com.zenverio.goms.travel.passenger;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.FragmentTravelBase;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelStyles;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.view.EvaluationPopup;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TraveledFragment extends FragmentTravelBase implements EvaluationPopup.EvaluateListener, EvaluateDetailView,View.OnClickListener{
    private View view;
    private TravelBO travelBO;
    /**
     * Holds the most recently shown popup. Each show replaces this reference, and onDestroy
     * dismisses the popup if it is still showing.
     */
    private EvaluationPopup poPuWindow;

    private CircleImageView driverPortrait;
    private TextView tvTruename;
    private TextView tvGrade;
    private TextView tvOrderCount;
    private TextView tvLicencePlate;
    private TextView tvEvaluation;
    private LinearLayout layoutEvaluationOfThisServiceOrBack;
    private LinearLayout layoutViewEvaluation;
    private EvaluatePresenter evaluateDetailPresenter;

    /**
     * Callers must first check that the order and the driver are non-null.
     */
    private DriverBO getDriverModel(){return travelBO.getOrder().getDriver();}
    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(TravelLayouts.layoutTraveled, container, false);
        evaluateDetailPresenter = new EvaluatePresenter(this);
        // This key matches the one set in TravelFragment.setFragmentArgs.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        // Registered here and unregistered in onDestroy, so EvaluationCompleteEvent reaches this
        // fragment for as long as it exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // An open popup is closed first so it does not stay on screen after the fragment is gone.
        if (poPuWindow != null && poPuWindow.isShowing()) {
            poPuWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The evaluation presenter is released together with the view it reports to.
        evaluateDetailPresenter.onClose();
    }

    private void initView(){
        initViewLocal();

        // Without a driver the card stays unfilled and no map points are posted.
        if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getDriver() == null) {
            return;
        }
        // An is_evaluated value of 0 shows the rate entry, and any other value shows the
        // view-rating entry.
        if (travelBO.getOrder().is_evaluated() == 0) {
            layoutViewEvaluation.setVisibility(View.GONE);
            layoutEvaluationOfThisServiceOrBack.setVisibility(View.VISIBLE);
        } else {
            layoutViewEvaluation.setVisibility(View.VISIBLE);
            layoutEvaluationOfThisServiceOrBack.setVisibility(View.GONE);
        }
        ImageUtil.loadLocalImage(getContext(),driverPortrait,getDriverModel().getUserphoto());
        tvTruename.setText(getDriverModel().getTruename());
        tvGrade.setText(getDriverModel().getGrade());
        // For example, an order count of 12 shows as 12单.
        tvOrderCount.setText(getDriverModel().getOrder_count()+"单");
        tvLicencePlate.setText(com.zenverio.goms.util.StringUtils.valueOrDash(getDriverModel().getLicence_plate()));

        // 在地图上标出行程的两个端点
        EventBus.getDefault().post(new SelectedPositionEvent(0, new SiteBO(0, StringUtils.toDouble(travelBO.getOrder().getOrder().getE_lon()), "", 0, StringUtils.toDouble(travelBO.getOrder().getOrder().getE_lat()))));

        // This second event carries type 1 with the F_ coordinates.
        // TravelFragment.onSelectedPosition stores each point by its type and refits the map after
        // each event.
        EventBus.getDefault().post(new SelectedPositionEvent(1, new SiteBO(0, StringUtils.toDouble(travelBO.getOrder().getOrder().getF_lon()), "", 0, StringUtils.toDouble(travelBO.getOrder().getOrder().getF_lat()))));
    }

    private void initViewLocal() {
        driverPortrait = view.findViewById(TravelViewIds.driverPortrait);
        tvTruename = view.findViewById(TravelViewIds.tvTruename);
        tvGrade = view.findViewById(TravelViewIds.tvGrade);
        tvOrderCount = view.findViewById(TravelViewIds.tvOrderCount);
        tvLicencePlate = view.findViewById(TravelViewIds.tvLicencePlate);
        tvEvaluation = view.findViewById(TravelViewIds.tvEvaluation);
        layoutEvaluationOfThisServiceOrBack = view.findViewById(TravelViewIds.layoutEvaluationOfThisServiceOrBack);
        layoutViewEvaluation = view.findViewById(TravelViewIds.layoutViewEvaluation);

        // All four clickable views share onClick, which branches on the view id.
        view.findViewById(TravelViewIds.callDriver).setOnClickListener(this);
        tvEvaluation.setOnClickListener(this);
        view.findViewById(TravelViewIds.publishAgain).setOnClickListener(this);
        layoutViewEvaluation.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void showEvaluationPoPuWindow(String title, int mode, String grade, String content) {
        poPuWindow = new EvaluationPopup(getContext(),title, mode, grade, content);
        poPuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        poPuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poPuWindow.setAnimationStyle(TravelStyles.popupAnimation);
        //设置popupwindow显示的位置，参照某个控件
        poPuWindow.showAtLocation(view.<View>findViewById(TravelViewIds.popupAnchor), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        poPuWindow.setListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == TravelViewIds.callDriver) {
            // Nothing is posted when the driver is missing.
            if (travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getDriver() != null) {
                EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(travelBO.getOrder().getDriver().getMobile()));
            }
        } else if (id == TravelViewIds.tvEvaluation) {
            showEvaluationPoPuWindow(getContext().getResources().getString(TravelStrings.stringEvaluate), EvaluationPopup.MODE_NONE, null, null);
        } else if (id == TravelViewIds.publishAgain) {
            // Sends an empty TravelBO. TravelFragment shows PublishTravelFragment with it and
            // clears its markers when that TravelBO has no order.
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(new TravelBO()));
        } else if (id == TravelViewIds.layoutViewEvaluation) {
            // The result comes back through showEvaluateDetail.
            evaluateDetailPresenter.loadEvaluateDetail(travelBO.getOid(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvaluationComplete(EventBusModel.EvaluationCompleteEvent evaluationCompleteEvent){
        //评论结束，给弹窗赋值为弹窗消失
        if(poPuWindow != null && poPuWindow.isShowing()){
            poPuWindow.dismiss();
        }

        // After TravelFragment reaches state 9, any open popup is replaced by a MODE_AGAIN popup.
        showEvaluationPoPuWindow(getContext().getResources().getString(TravelStrings.stringEvaluate), EvaluationPopup.MODE_AGAIN, null, null);
    }

    @Override
    public void onGetEvaluationClick(String evalutionString, float ratingbarNumber) {
        // Forwards the popup's text and rating with this trip's oid. TravelFragment.onEvaluation
        // passes them to evaluateOrder2.
        EventBus.getDefault().post(new EventBusModel.EvaluationEvent(travelBO.getOid(), ratingbarNumber, evalutionString));
    }

    @Override
    public void showEvaluateDetail(EvaluateBO evaluateDetail) {
        // A detail with no content shows nothing.
        if (evaluateDetail != null && evaluateDetail.getContent() != null) {
            showEvaluationPoPuWindow(getContext().getResources().getString(TravelStrings.stringEvaluateDetail), EvaluationPopup.MODE_VIEW, evaluateDetail.getGrade(), evaluateDetail.getContent());
        }
    }

    @Override public void setPresenter(final EvaluateView presenter) {

    }

    /**
     * Requires the parent to be a TravelFragment, since the cast fails otherwise. The parent's
     * single loading overlay is reused.
     */
    @Override
    public void setLoadingIndicator(final boolean active) {
        ((TravelFragment) getParentFragment()).mLayoutLoading.setVisibility(active ? View.VISIBLE: View.GONE);
    }

}
