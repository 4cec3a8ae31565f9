/*
 * Shows the live details of one flight, picked by the fid extra, and lets the user act on that
 * flight. onCreate binds the views and fetches the flight detail once with a loading dialog.
 * onResume asks for pending flight tasks and starts a 30-second poll that fetches the detail again
 * without a dialog; onStop disposes the poll. Each successful fetch replaces the shared field
 * model and calls display, which hands off to helpers that fill the segment pager and station bar,
 * the flight info, delay bills, outbound times, release data, cargo and the linked flights.
 * Attention toggles, ATOBT entry, delay bill deletion and task confirmation each send their own
 * request and update the matching views only when it succeeds.
 */
package com.zenverio.goms.kmg.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.ComputingDataAdapter;
import com.zenverio.goms.kmg.common.adapter.ElectronicDelayAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightDetailReleaseViewBinder;
import com.zenverio.goms.kmg.common.adapter.PreviousFlightProcessViewBinder;
import com.zenverio.goms.kmg.common.adapter.SegmentPagerAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ElectronicDelayIndexModel;
import com.zenverio.goms.kmg.model.json.ModelEntryATOBTTime;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightTask;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillStatusModel;
import com.zenverio.goms.kmg.module.hfebill.data.HfeDelayModel;
import com.zenverio.goms.kmg.module.hfebill.ui.HfeBillActivity;
import com.zenverio.goms.kmg.module.hfebill.ui.SettlementBillActivity;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.InsideViewPager;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.google.gson.reflect.TypeToken;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 航班动态信息
 *
 */
public class ActivityOldFlightDetail extends ActivityBase implements View.OnClickListener {

    /**
     * Intent extra that holds the flight id. getHttpData reads it again from the launching intent
     * on every call instead of keeping a copy of its own.
     */
    private static final String KEY_FID = "key_fid";
    /**
     * When this extra is true, onCreate opens the group message screen right after it starts the
     * first fetch.
     */
    private static final String KEY_IS_LAUNCHER_FLIGHT_GROUP = "key_is_launcher_flight_group";
    /**
     * Group title given to the group message screen. It is only put into the intent when it is
     * non-null, so reading it back gives null when it was left out.
     */
    private static final String KEY_GROUP_MSG_TITLE = "key_group_msg_title";
    /**
     * Only the position overload of getIntent sets this to true. It decides whether
     * checkAttentionForQueryResultActivity sends attention changes back to the caller.
     */
    private static final String KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY = "key_is_from_flight_query_result_activity";
    /**
     * An OK result with this request code marks the signature as complete on the local model and
     * redraws the label, without fetching again.
     */
    private final int ELECTRONIC_CODE = 10;
    /**
     * Request code given to the delay bill adapter and to the electronic process, HFE bill and
     * settlement screens. Their OK result makes onActivityResult run a full fetch with a loading
     * dialog.
     */
    private final int REQUEST_CODE_FLIGHT_DELAY_BILL = 11;

    /**
     * Button that opens the group message screen. initView hides it for one airport code.
     */
    private ImageView groupMsg;
    /**
     * Stub holding the outbound time grid and the release data. It can be inflated only once, and
     * isInflate records that it has been.
     */
    @BindView(R.id.layout_detail_expand_time)
    ViewStub mExpandTime;
    /**
     * Pager with one page per flight segment. The page position is used as an index into list.
     */
    private InsideViewPager viewPager;
    @BindView(R.id.tv_attention)
    TextView layoutAttion;
    @BindView(R.id.send_event)
    TextView layoutSendEvent;
    @BindView(R.id.tv_attention_schedule)
    TextView layoutScheduleAttion;
    @BindView(R.id.layout_process)
    TextView layoutProcess;
    @BindView(R.id.rl_dynamic)
    LinearLayout layoutDynamic;
    private RelativeLayout layoutPreFlight;
    private TextView sercurity;
    private TextView boaring;
    private TextView dynamic;
    private TextView process;
    private TextView alert;
    private TextView flightNum;
    private TextView processMsg;
    private TextView check;
    private TextView previousFlight;
    private TextView subsequentFlight;
    private LinearLayout content;
    private String forg_name_cn;
    private String fdst_name_cn;
    /**
     * Latest flight detail from the server. It is null until the first successful fetch, and each
     * later fetch replaces it. Several click handlers and getAttention* check it for null before
     * using it.
     */
    private ModelFlightDetails model;
    /**
     * Segments that back the pager. The page listener reads list.get(position), so it must stay
     * the same list that was given to SegmentPagerAdapter.
     */
    List<ModelFlightDetails.FlightSegmentsBean> list = new ArrayList<>();
    /**
     * Summary text passed to the send event screen. It stays null until a fetch returns
     * flight_info.
     */
    private String flightMsg;
    /**
     * Set by the stub's inflate listener. setFlightInfo checks it so that refreshes do not inflate
     * mExpandTime a second time.
     */
    boolean isInflate = false;
    /**
     * Kept in a field because the button handlers inside the picker's custom layout must dismiss
     * the picker, and it is only built after those handlers are set up.
     */
    TimePickerView mTimePickerView;

    @BindView(R.id.lv_runway)
    LabelView lvRunway;
    @BindView(R.id.layout_alert)
    RelativeLayout layoutAlert;
    @BindView(R.id.lv_parking)
    LabelView mParking;
    @BindView(R.id.lv_tourist_class)
    LabelView lvTouristClass;
    @BindView(R.id.lv_business_class)
    LabelView lvBusinessClass;
    @BindView(R.id.lv_first_class)
    LabelView lvFirstClass;
    @BindView(R.id.lv_child)
    LabelView lvChild;
    @BindView(R.id.lv_baby)
    LabelView lvBaby;
    @BindView(R.id.lv_adult)
    LabelView lvAdult;
    @BindView(R.id.lv_pilot)
    LabelView lvPilot;
    @BindView(R.id.lv_flight_attendant)
    LabelView lvFlightAttendant;
    @BindView(R.id.lv_safe_man)
    LabelView lvSafeMan;
    @BindView(R.id.lv_baggage)
    LabelView lvBaggage;
    @BindView(R.id.lv_goods)
    LabelView lvGoods;
    @BindView(R.id.lv_mail)
    LabelView lvMail;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.tvElectronicProcess)
    TextView tvElectronicProcess;
    /**
     * Touch listener on the outbound time grid from the last refresh. It is kept so setExpandTime
     * can remove it before adding a new one.
     */
    private RecyclerItemClickListener mOnRecyclerItemClickListener;
    @BindView(R.id.tv_way_point)
    TextView tvWayPoint;
    @BindView(R.id.tv_flight_line)
    TextView tvFlightLine;
    @BindView(R.id.way_point_info)
    LinearLayout wayPointInfo;
    /**
     * 航班电子延误单
     */
    @BindView(R.id.electronicRecyclerView)
    RecyclerView electronicRecyclerView;
    @BindView(R.id.firstPlaceholderLine)
    View firstPlaceholderLine;
    @BindView(R.id.hefBillLayout)
    LinearLayout hefBillLayout;
    @BindView(R.id.tvHfeBillStatus)
    TextView tvHfeBillStatus;
    @BindView(R.id.settlementLayout)
    View settlementLayout;
    @BindView(R.id.tvSettlementBill)
    TextView tvSettlementBill;
    @BindView(R.id.lv_baggage_turnable)
    LabelView mBaggageTurnable;

    /**
     * Main content. It is hidden when there is nothing to show, and pull-to-refresh uses it to
     * check whether the content is scrolled to the top.
     */
    private ScrollView mScrollView;

    private boolean mIsAttentionStatusChanged = false;//增加 attentionStatusChanged 主要用来标记，航班的关注状态（航班动态关注，航班计划关注）是否发生了变化
    /**
     * Filled from the intent at the start of every getHttpData. getTask, the click handlers and
     * launcherGroupActivity read it, and onCreate's first getHttpData fills it before onResume
     * ever runs.
     */
    private String mFid;
    private boolean hasGetTask = false;
    private boolean mFlightImageAnimationEnable = true; // 设置图片动画是否可用
    /**
     * Subscription of the 30-second poll. onResume replaces it and onStop disposes it.
     */
    private Disposable disposable;
    /**
     * Subscription of the most recent close request for a task.
     */
    private Disposable mDisposable;
    /**
     * Page listener from the last call to setFlightsSegments. It is kept so it can be removed
     * before a new one is added.
     */
    private ViewPager.OnPageChangeListener mSegmentPageListener;


    /**
     * Plain entry point: no group title, and the group screen is not opened on start.
     */
    public static Intent getIntent(Context context, String fid) {
        return getIntent(context, fid, null, false);
    }

    /**
     * Entry point used from the query results list. It stores the row position and marks the
     * source so that going back can report which row's attention state changed.
     */
    public static Intent getIntent(Context context, String fid, int position) {
        Intent intent = new Intent(context, ActivityOldFlightDetail.class);
        intent.putExtra(KEY_FID, fid);
        intent.putExtra("key_item_position", position);
        intent.putExtra(KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY, true);
        return intent;
    }

    /**
     * @param context                    上下文
     * @param fid                        航班id
     * @param groupTitle                 群名称
     * @param isLauncherAutoGroupMessage 是否立即进入群消息界面
     */
    public static Intent getIntent(Context context, String fid, String groupTitle, boolean isLauncherAutoGroupMessage) {
        Intent intent = new Intent(context, ActivityOldFlightDetail.class);
        intent.putExtra(KEY_FID, fid);
        // The title extra is only added when it is non-null.
        if (groupTitle != null)
            intent.putExtra(KEY_GROUP_MSG_TITLE, groupTitle);
        intent.putExtra(KEY_IS_LAUNCHER_FLIGHT_GROUP, isLauncherAutoGroupMessage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, because initView sets listeners on bound
        // views such as layoutAttion and mExpandTime.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_flight_detail);
        ButterKnife.bind(this);
        initView();
        // Mode 1 shows a loading dialog. getHttpData also fills mFid at once, before its request
        // goes out, and the group launch below and getTask in onResume rely on that.
        getHttpData(1);

        // Opens the group message screen straight away, using the title from the intent and the
        // mFid that was just filled.
        if (getIntent().getBooleanExtra(KEY_IS_LAUNCHER_FLIGHT_GROUP, false)) {
            launcherGroupActivity(getIntent().getStringExtra(KEY_GROUP_MSG_TITLE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending tasks are requested on every resume, so returning to this screen can show their
        // dialogs again.
        getTask();
        // Disposes any earlier poll so that two resumes without a stop in between do not run two
        // timers.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The first tick comes after 30 seconds and then one comes every 30 seconds. observeOn
        // moves each tick to the main thread before getHttpData touches views. Mode 2 fetches
        // without a loading dialog.
        Observable.interval(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onStop and the next onResume can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long l) {
                        getHttpData(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the interval stream, so polling stays stopped until the
                        // next onResume subscribes again.
                        Logger.logInfo(TAG, "" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling while the screen is not visible. onResume starts it again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ELECTRONIC_CODE:
                // Changes only the local model, so the label shows as finished without waiting for
                // a fetch.
                model.flight_info.signature_is_complete = "true";
                setElectronicProcessStatus();
                break;
            // 104 is the request code onClick passes when it opens the goods edit screen. After
            // either of these screens, the whole detail is fetched again with a loading dialog.
            case REQUEST_CODE_FLIGHT_DELAY_BILL:
            case 104:
                getHttpData(1);
                break;
        }
    }

    private void getAttentionHttpData(boolean isAttention) {
        // Nothing is sent before the first detail has arrived, because the fid comes from
        // model.flight_info.
        if (model != null && model.flight_info != null) {
            if (isAttention) {
                new FlightAttentionHelper(this).attentionFlightById(model.flight_info.getFid(), new FlightAttentionHelper.AttentionCallback() {
                    @Override
                    public void onSuccess() {
                        // The label and the changed flag are updated only in the success callback.
                        // If the request fails, the label keeps its old text, so the next tap
                        // tries the same direction again.
                        setupAttention(isAttention);
                        mIsAttentionStatusChanged = true;
                    }
                });
            } else {
                new FlightAttentionHelper(this).cancelFlightAttentionById(model.getFlight_info().getFid(), new FlightAttentionHelper.AttentionCallback() {
                    @Override
                    public void onSuccess() {
                        setupAttention(isAttention);
                        mIsAttentionStatusChanged = true;
                    }
                });
            }
        }
    }


    private void getAttentionFlightScheduleHttpData(boolean isAttention) {
        if (model != null && model.flight_info != null) {
            if (isAttention) {
                // Schedule attention is sent with the flight number, origin and destination as
                // well as the fid, so it covers a flight number on a route and not only one
                // flight.
                new FlightAttentionHelper(this).attentionScheduleByParams(mFid, model.flight_info.funm
                        , model.flight_info.getForg(), model.flight_info.fdst, new FlightAttentionHelper.AttentionCallback() {
                            @Override
                            public void onSuccess() {
                                setupAttentionFlightSchedule(isAttention);
                                mIsAttentionStatusChanged = true;
                            }
                        });
            } else {
                new FlightAttentionHelper(this).cancelScheduleAttentionByParams(mFid, model.flight_info.funm
                        , model.flight_info.forg, model.flight_info.fdst, new FlightAttentionHelper.AttentionCallback() {
                            @Override
                            public void onSuccess() {
                                setupAttentionFlightSchedule(isAttention);
                                mIsAttentionStatusChanged = true;
                            }
                        });
            }
        }
    }

    /**
     * The label text also acts as the stored state: isFlightAttention compares it with
     * had_attention. The strings set here must therefore match the ones that check compares
     * against.
     */
    private void setupAttention(boolean isAttention) {
        if (isAttention) {
            layoutAttion.setText(getString(R.string.had_attention));
            layoutAttion.setTextColor(getResources().getColor(R.color.bg_ff7f66));
            layoutAttion.setSelected(true);
        } else {
            layoutAttion.setText(getString(R.string.attention_flight));
            layoutAttion.setTextColor(getResources().getColor(R.color.text_ff42424a));
            layoutAttion.setSelected(false);
        }
    }

    /**
     * Same scheme as setupAttention, but for the schedule label, whose text
     * isFlightSchedultAttention compares with had_attention.
     */
    private void setupAttentionFlightSchedule(boolean isAttention) {
        if (isAttention) {
            layoutScheduleAttion.setText(getString(R.string.had_attention));
            layoutScheduleAttion.setTextColor(getResources().getColor(R.color.bg_ff7f66));
            layoutScheduleAttion.setSelected(true);
        } else {
            layoutScheduleAttion.setText(getString(R.string.attention_flight_schedule));
            layoutScheduleAttion.setTextColor(getResources().getColor(R.color.text_ff42424a));
            layoutScheduleAttion.setSelected(false);
        }
    }

    private void getHttpData(final int mode) {
        // The fid is read from the intent again on each fetch, so mFid always matches the flight
        // this screen was opened for.
        mFid = getIntent().getStringExtra(KEY_FID);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("fid", mFid);
        HttpManager.getRetrofit().create(IFlightApi.class).getFlightDetailV5(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelFlightDetails>(this, mode == 1) {
                    @Override
                    public void onSuccess(ModelFlightDetails modelFlightDetails) {
                        // refreshComplete is called on both paths, so the pull header closes even
                        // when this fetch came from the poll.
                        mPtrFrameLayout.refreshComplete();
                        model = modelFlightDetails;
                        display(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failure replaces all content with the network error message. The next
                        // successful fetch makes the scroll view visible again in display.
                        ViewHelper.setTextViewText(mLayoutNoData,
                                ErrorHandler.getNetErrorMessage(ActivityOldFlightDetail.this, e));
                        mScrollView.setVisibility(View.GONE);
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    private void display(ModelFlightDetails modelNew) {
        // The detail counts as empty only when all three sections are null. If any one is present,
        // display carries on, and each helper returns early when its own section is null.
        if (modelNew == null || (modelNew.flight_info == null && modelNew.flight_segments == null && modelNew.flight_cargo == null)) {
            mScrollView.setVisibility(View.GONE);
            mLayoutNoData.setVisibility(View.VISIBLE);
            ViewHelper.setDefaultText(mLayoutNoData);
            return;
        }
        // Horizontal drags are kept from starting a pull-to-refresh only when there is more than
        // one segment, so swiping between segment pages is not taken as a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(modelNew.flight_segments != null && modelNew.flight_segments.size() > 1);
        mScrollView.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);


        // The field model is read here instead of modelNew. getHttpData assigns it just before
        // calling display, so both are the same object.
        String aircraft_num = null;
        String org = null;
        String std = null;
        // The loop runs from the last segment down to the first, so the values from the
        // lowest-index matching segment are the ones that remain. For example, if segments 0 and 2
        // both have airport_type 1 at one end, segment 0 wins. If none match, all three stay null.
        for (int i = model.flight_segments == null ? -1 : model.flight_segments.size()-1; i >= 0; i--) {
            if(model.flight_segments.get(i).forg_info.airport_type==1||model.flight_segments.get(i).fdst_info.airport_type==1){
                aircraft_num = model.flight_segments.get(i).aircraft_num;
                org = model.flight_segments.get(i).forg_info.airport_iata;
                std = model.flight_segments.get(i).fdst_info.airport_iata;
            }
        }

        if (model.flight_info != null) {
            // Builds "number/aircraft/origin-destination/parking label + parking". When no segment
            // matched, the null parts are joined as the text "null".
            flightMsg = model.flight_info.funm + "/" + aircraft_num
                    + "/" + org + "-" + std + "/" + getString(R.string.parking2) + model.flight_info
                    .parking;
        }
        // Order matters here: setViewPagerIndex has to run after setFlightsSegments has given the
        // pager an adapter, because ViewPager ignores setCurrentItem while it has no adapter or no
        // pages.
        setFlightInfo(model);
        setFlightsSegments(model);
        setViewPagerIndex(model);
        setFlightCargo(model);
        setPrevAndAfterFlight(model);
    }

    private void setPrevAndAfterFlight(ModelFlightDetails model) {
        // When prev_flight is null the method returns here, so after_flight is not shown either,
        // even if the server sent one.
        if (model.prev_flight == null) {
            return;
        }
        String prevStatus = FlightDisplayUtils
                .getFlightStatusText(ActivityOldFlightDetail.this, model.prev_flight.flight_status_code);
        // Shows no-data when the flight number or its status text is missing. Otherwise the number
        // and the status text are joined with nothing between them.
        if (model.prev_flight.fnum == null || prevStatus == null) {
            previousFlight.setText(getString(R.string.no_data_2));
        } else {
            previousFlight.setText(model.prev_flight.fnum + prevStatus);
        }
        if (model.after_flight == null) {
            return;
        }
        String subSequentStatus = FlightDisplayUtils
                .getFlightStatusText(ActivityOldFlightDetail.this, model.after_flight.flight_status_code);
        if (model.after_flight.fnum == null || subSequentStatus == null) {
            subsequentFlight.setText(getString(R.string.no_data_2));
        } else {
            subsequentFlight.setText(model.after_flight.fnum + subSequentStatus);
        }
    }

    private void setViewPagerIndex(ModelFlightDetails model) {
        if (model.flight_info == null) return;
        // Outbound flights open on the first segment. Inbound flights pass the segment count,
        // which ViewPager clamps to the last page: with 3 segments, setCurrentItem(3) shows page
        // 2.
        if ("out".equals(model.getFlight_info().getIn_or_out())) {
            viewPager.setCurrentItem(0);
        } else if ("in".equals(model.flight_info.in_or_out) && model.getFlight_segments() != null) {
            viewPager.setCurrentItem(model.getFlight_segments().size());
        }
    }

    private void setFlightsSegments(final ModelFlightDetails model) {
        // With no segments the method returns, and the pager keeps whatever adapter it had before.
        if (model.flight_segments == null || model.flight_segments.size() == 0) return;
        list = model.flight_segments;
        SegmentPagerAdapter adapter = new SegmentPagerAdapter(this, list, model, mFlightImageAnimationEnable);
        viewPager.setAdapter(adapter);
        // Only the first adapter gets true, so later refreshes create their adapters with the flag
        // turned off.
        mFlightImageAnimationEnable = false;
        // Station names are the first segment's origin followed by each segment's destination, so
        // n segments give n+1 names. For example, A→B and B→C give [A, B, C].
        final List<String> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                lists.add(getAirportNameShow(list.get(i).forg_info));
            }
            lists.add(getAirportNameShow(list.get(i).fdst_info));
        }
        // The first segment's names are the starting values. When setViewPagerIndex later changes
        // the page, onPageSelected replaces them and redraws the bar.
        forg_name_cn = list.get(0).getForg_info().airport_name_cn;
        fdst_name_cn = list.get(0).fdst_info.airport_name_cn;
        getFlightSegment(lists, 0);
        // The old listener is removed first, so refreshes do not pile up listeners that still hold
        // an older name list.
        if (mSegmentPageListener != null) {
            viewPager.removeOnPageChangeListener(mSegmentPageListener);
        }
        mSegmentPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is the segment index, so these are the origin and destination
                // names of the segment now shown.
                forg_name_cn = list.get(position).getForg_info().getAirport_name_cn();
                fdst_name_cn = list.get(position).getFdst_info().getAirport_name_cn();
                getFlightSegment(lists, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mSegmentPageListener);
    }

    //处理航段顶部数据
    private void getFlightSegment(List<String> lists, int index) {
        // The first call looks up the container. Later calls only clear the station views that the
        // last call added, and then rebuild them.
        if (content != null) {
            content.removeAllViews();
        } else {
            content = findViewById(R.id.ll_content_all_station);
        }
        // The station bar is shown only for flights with more than one segment.
        if (list.size() > 1) {
            content.setVisibility(View.VISIBLE);
            for (int i = 0; i < lists.size(); i++) {
                TextView tvStationName = new TextView(this);
                final TextView tvConnector = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                layoutParams.setMargins(15, 0, 15, 0);
                tvStationName.setGravity(Gravity.CENTER);
                tvStationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d13));
                tvStationName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvStationName.setSingleLine(true);
                tvStationName.setText(lists.get(i));
                // Names marked as alternate or return get their bracketed suffix coloured red. The
                // span runs from "(" through ")" inclusive, which is why the end index is
                // increased by one for an exclusive span.
                if (tvStationName.getText().toString().contains(getString(R.string.alternate_2))
                        || tvStationName.getText().toString().contains(getString(R.string.back))) {
                    SpannableString oldString = new SpannableString(tvStationName.getText().toString());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.flight_status_red));
                    oldString.setSpan(foregroundColorSpan,
                            tvStationName.getText().toString().indexOf("("),
                            tvStationName.getText().toString().indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvStationName.setText(oldString);
                }
                // Each connector has zero width, 2 px height and weight 1, so the connectors share
                // the free width equally. Its background colour is the line that is drawn.
                LinearLayout.LayoutParams connectorParams = new LinearLayout.LayoutParams(0, 2, 1);
                connectorParams.setMargins(15, 0, 15, 0);
                tvConnector.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d13));
                tvConnector.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // A connector is added only after a station that is not the last one, so n names
                // get n-1 connectors.
                if (i != lists.size() - 1) {
                    content.addView(tvStationName, layoutParams);
                    content.addView(tvConnector, connectorParams);
                } else {
                    content.addView(tvStationName, layoutParams);
                }

                //如果当前停留在界面在所选的某一段航段
                if (index == i || index == i - 1) {
                    tvStationName.setTextColor(getResources().getColor(R.color.text_ff42424a));
                } else {
                    tvStationName.setTextColor(getResources().getColor(R.color.gray_9f9f9f));
                }

                // Connector i joins station i and station i+1, so it is the line for segment i.
                // index is at most the name count minus 2, so this connector is always one that
                // was added.
                if (index == i) {
                    ViewTreeObserver viewTreeObserver = tvConnector.getViewTreeObserver();
                    // The connector has no position until layout has run, so the marker is placed
                    // in a pre-draw callback. The callback removes itself on its first call, so it
                    // runs once per rebuild.
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            viewTreeObserver.removeOnPreDrawListener(this);
                            int width = tvConnector.getMeasuredWidth();

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            ImageView imageView = (ImageView) findViewById(R.id.iv_test);
                            imageView.setVisibility(View.VISIBLE);
                            // Before its first layout the image reports a width of 0, and in that
                            // case its drawable's intrinsic width is used.
                            int variableWidth = imageView.getWidth();

                            if (imageView.getWidth() == 0) {
                                Drawable drawable = imageView.getDrawable();
                                variableWidth = drawable.getIntrinsicWidth();
                            }
                            // Centres the marker over the connector. For example, with left 100,
                            // connector width 80 and image width 20, the left margin is 100 + d5 +
                            // 40 - 10.
                            params.setMargins(tvConnector.getLeft()
                                    + getResources().getDimensionPixelOffset(R.dimen.d5) + width / 2 - variableWidth / 2, 0, 0, 0);
                            imageView.setLayoutParams(params);
                            return true;
                        }
                    });
                    tvConnector.setBackgroundColor(getResources().getColor(R.color.text_ff42424a));
                } else {
                    tvConnector.setBackgroundColor(getResources().getColor(R.color.gray_9f9f9f));
                }
            }
        } else {
            content.setVisibility(View.GONE);
        }
    }


    private void initView() {
        // Records the inflation so that setFlightInfo inflates the stub at most once.
        mExpandTime.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                isInflate = true;
            }
        });
        viewPager = (InsideViewPager) findViewById(R.id.viewpager_flight_details);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mLayoutLoading = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        mScrollView = findViewById(R.id.scroll_view);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.layout_refresh);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is at its top, so normal
                // scrolling is not taken for a pull.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh uses mode 2, so the pull header is the only progress shown.
                getHttpData(2);
            }
        });
        findViewById(R.id.ll_goods_edit).setOnClickListener(this);
        layoutAttion.setOnClickListener(this);
        layoutScheduleAttion.setOnClickListener(this);
        layoutProcess = (TextView) findViewById(R.id.layout_process);
        layoutProcess.setOnClickListener(this);
        layoutProcess.setTextColor(getResources().getColor(R.color.white));
        layoutDynamic.setOnClickListener(this);
        layoutPreFlight = (RelativeLayout) findViewById(R.id.pre_flight_detail);
        layoutPreFlight.setOnClickListener(this);
        layoutSendEvent.setOnClickListener(this);
        flightNum = (TextView) findViewById(R.id.tv_flight_number);
        alert = (TextView) findViewById(R.id.tv_alert);
        check = (TextView) findViewById(R.id.tv_check);
        sercurity = (TextView) findViewById(R.id.tv_sercurity);
        boaring = (TextView) findViewById(R.id.tv_boaring);
        dynamic = (TextView) findViewById(R.id.tv_dropping_dynamic);
        process = (TextView) findViewById(R.id.tv_process_label);
        processMsg = (TextView) findViewById(R.id.tv_flight_process_msg);
        previousFlight = (TextView) findViewById(R.id.tv_previous_flight_num);
        subsequentFlight = (TextView) findViewById(R.id.tv_subsequent_flight_num);
        groupMsg = (ImageView) findViewById(R.id.iv_group_msg);
        // Hides the group message button when the session's airport code, in lower case, equals
        // this literal.
        if(SessionManager.getAirportIata().toLowerCase().equals("eny")){
            groupMsg.setVisibility(View.GONE);
        }
        groupMsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_group_msg:
                // Before the first load the group screen gets an empty title.
                String title = model != null && model.flight_info != null ? model.flight_info.funm : "";
                launcherGroupActivity(title);
                break;
            case R.id.tv_attention:
                // Sends the opposite of the state read from the label, so each tap toggles it.
                getAttentionHttpData(!isFlightAttention());
                break;

            case R.id.send_event:
                // Returns straight away, because this screen is started for a result and there is
                // no intent left for the shared startActivity below. Request code 103 has no case
                // in onActivityResult, so coming back from it does not start a fetch.
                startActivityForResult(ActivitySendTask.getIntent(this, mFid, flightMsg), 103);
                return;

            case R.id.tv_attention_schedule:
                getAttentionFlightScheduleHttpData(!isFlightSchedultAttention());
                break;

            case R.id.rl_dynamic:
                intent = ActivityFlightDynamicMsg.getIntent(this, mFid);
                break;
            case R.id.pre_flight_detail:
                intent = ActivityAssociateFlightNew.getIntent(this, mFid);
                break;
            case R.id.ll_goods_edit:
                // Starts the goods edit screen with request code 104, which onActivityResult
                // answers with a fetch.
                FlightGoodsActivity.Companion.start(this, mFid, 104);
                return;
            case R.id.layout_process:
                intent = FlightProcessActivity.Companion.createIntent(this, mFid);
                break;
            default:
                break;
        }
        // Only the cases that set an intent reach this point. The others have already done their
        // work or do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 判断动态关注的状态
     */
    private boolean isFlightAttention() {
        boolean isSelect = false;
        // Besides returning the state, this also sets the label's selected flag to match the text.
        // Text that matches neither string leaves the flag as it was.
        if (getString(R.string.had_attention).equalsIgnoreCase(layoutAttion.getText().toString())) {
            isSelect = true;
            layoutAttion.setSelected(isSelect);
        } else if (getString(R.string.attention_flight).equalsIgnoreCase(layoutAttion.getText().toString())) {
            isSelect = false;
            layoutAttion.setSelected(isSelect);
        }
        // The result comes from the label text alone, so it only shows what setupAttention last
        // wrote.
        return getString(R.string.had_attention).equalsIgnoreCase(layoutAttion.getText().toString());
    }

    /**
     * 判断航班计划关注的状态
     */
    private boolean isFlightSchedultAttention() {
        boolean isSelect = false;
        // Same label-text scheme as isFlightAttention, but compared with the schedule strings.
        if (getString(R.string.had_attention).equalsIgnoreCase(layoutScheduleAttion.getText().toString())) {
            isSelect = true;
            layoutScheduleAttion.setSelected(isSelect);
        } else if (getString(R.string.attention_flight_schedule).equalsIgnoreCase(layoutScheduleAttion.getText().toString())) {
            isSelect = false;
            layoutScheduleAttion.setSelected(isSelect);
        }
        return getString(R.string.had_attention).equalsIgnoreCase(layoutScheduleAttion.getText().toString());
    }


    private String getAirportNameShow(ModelFlightDetails.FlightSegmentsBean.ForgInfoBean forgOrFdstInfo) {
        String airportName = "--";
        // A null, empty or literal "null" name is shown as "--".
        if (forgOrFdstInfo.airport_name_cn != null && !"".equals(forgOrFdstInfo.airport_name_cn) && !"null".equals(forgOrFdstInfo.airport_name_cn)) {
            // Names longer than 4 characters are cut to their first 4 characters followed by
            // "...". A six-character name keeps its first four.
            if (forgOrFdstInfo.airport_name_cn.length() > 4) {
                airportName = forgOrFdstInfo.airport_name_cn.substring(0, 4) + "...";
            } else {
                airportName = forgOrFdstInfo.airport_name_cn;
            }
        }
        // Type 3 adds the alternate marker in brackets and type 4 adds the return marker.
        // getFlightSegment looks for these bracketed suffixes to colour them red.
        if (forgOrFdstInfo.airport_type == 3) {
            airportName += "(" + getString(R.string.alternate_2) + ")";
        } else if (forgOrFdstInfo.airport_type == 4) {
            airportName += "(" + getString(R.string.back) + ")";
        }
        return airportName;
    }

    @Override
    public void onBack(View v) {
        // The result has to be set before super finishes the activity, or the caller will not
        // receive it.
        checkAttentionForQueryResultActivity();
        super.onBack(v);
    }

    @Override
    public void onBackPressed() {
        checkAttentionForQueryResultActivity();
        super.onBackPressed();
    }

    /**
     * 查询结果界面进入详情界面，并且关注状态发生了改变，那么就直接把该信息带回给上一个界面
     */
    private void checkAttentionForQueryResultActivity() {
        // A result is sent only when a toggle succeeded and the screen was opened from query
        // results. The position falls back to -1 if the extra is missing.
        if (mIsAttentionStatusChanged && getIntent().getBooleanExtra(KEY_IS_FROM_FLIGHT_QUERY_RESULT_ACTIVITY, false)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("key_item_position", getIntent().getIntExtra("key_item_position", -1));
            // Both states are read from the current label texts, not from the server model.
            resultIntent.putExtra("key_is_flight_attention", isFlightAttention());
            resultIntent.putExtra("key_is_flight_schedult_attention", isFlightSchedultAttention());
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * 航班电子延误单
     */
    private void setupFlightDelayBillRecyclerView(String flightNumber, ArrayList<ElectronicDelayIndexModel> flightDelayModels) {

        // An empty list gets one empty placeholder row, so the section always has at least one
        // row. This changes the list owned by delayBillModel, which the adapter then holds as its
        // items.
        if (flightDelayModels.isEmpty()) {
            flightDelayModels.add(ElectronicDelayIndexModel.Companion.getEmptyBillModel());
        }
        // The adapter, binder and listener are created only on the first fill. Later refreshes
        // just swap the items, so the binder keeps the flight number it was given the first time.
        if (electronicRecyclerView.getAdapter() == null) {
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.setItems(flightDelayModels);
            // This request code makes the bill screens' OK result start a full fetch.
            ElectronicDelayAdapter itemViewBinder = new ElectronicDelayAdapter(null, this, flightNumber, mFid, REQUEST_CODE_FLIGHT_DELAY_BILL);
            multiTypeAdapter.register(ElectronicDelayIndexModel.class, itemViewBinder);
            electronicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            electronicRecyclerView.setHasFixedSize(true);
            electronicRecyclerView.setNestedScrollingEnabled(true);
            electronicRecyclerView.setAdapter(multiTypeAdapter);
            itemViewBinder.setListener(new ElectronicDelayAdapter.DelayActionListener() {
                @Override
                public void onDelete(final int position, final ElectronicDelayIndexModel model) {
                    // Deletion always asks for confirmation first. Cancel only closes the dialog.
                    new AlertDialog.Builder(ActivityOldFlightDetail.this).setMessage(getString(R.string.confirm_delete_flight_delay_bill))
                            .setPositiveButton(R.string.confirm, (dialog, which) -> confirmDelete(position, model, dialog, which))
                            .setNegativeButton(R.string.cancel, null).show();
                }

                @Override
                public void onAdd() {
                    ActivityOldFlightDetail.this.addElectronicDelayItem();
                }
            });
        } else {
            ((MultiTypeAdapter) electronicRecyclerView.getAdapter()).setItems(flightDelayModels);
            electronicRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // The height is set again after every fill so that it matches the new row count.
        setupRecyclerHeight();
    }

    private void confirmDelete(int position, ElectronicDelayIndexModel flightDelayModel, DialogInterface dialog, int which) {
        deleteElectronicDelayItem(position, flightDelayModel);
    }

    private void setupRecyclerHeight() {
        final ViewGroup.LayoutParams layoutParams = electronicRecyclerView.getLayoutParams();
        // The list has a fixed height of 45 dp per row. For example, 3 rows give 135 dp converted
        // to pixels, which lets it sit inside the scroll view without scrolling itself.
        layoutParams.height = (electronicRecyclerView.getAdapter().getItemCount()) * DensityUtils.dpToPx(this, 45);
        electronicRecyclerView.setLayoutParams(layoutParams);
    }

    private void addElectronicDelayItem() {
        MultiTypeAdapter adapter = (MultiTypeAdapter) electronicRecyclerView.getAdapter();
        ElectronicDelayIndexModel flightDelayModel = ElectronicDelayIndexModel.Companion.getEmptyBillModel();
        // A new empty row is added at the end. The height is increased before notifying so that
        // the inserted row has room.
        adapter.getItems().add(flightDelayModel);
        setupRecyclerHeight();
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    private void deleteElectronicDelayItem(final int position, final ElectronicDelayIndexModel flightDelayModel) {
        final MultiTypeAdapter adapter = (MultiTypeAdapter) electronicRecyclerView.getAdapter();
        final int bid = flightDelayModel.getBid();
        // A bid of 0 or less means the row was never saved to the server, so it is removed locally
        // without a request.
        if (bid <= 0) {
            adapter.getItems().remove(position);
            setupRecyclerHeight();
            adapter.notifyItemRemoved(position);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("bid", bid);
            params.put("uid", SessionManager.getUid());
            HttpManager.getRetrofit().create(IFlightApi.class).deleteFlightDelayBill(HttpRequests.buildParams(params, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingObserver<Object>(this, true) {
                        @Override
                        public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(ActivityOldFlightDetail.this, e);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The first row is cleared in place instead of being removed, so the
                            // section still has its one row. Since its content changed, the whole
                            // list is notified.
                            if(position == 0){
                                flightDelayModel.setEmpty();
                                adapter.notifyDataSetChanged();
                            }else {
                                // Other rows are removed only after the server has confirmed the
                                // delete, and the height shrinks before the removal is notified.
                                adapter.getItems().remove(position);
                                setupRecyclerHeight();
                                adapter.notifyItemRemoved(position);
                            }
                            ToastUtil.showToastDebounced(getString(R.string.delete_success));
                        }
                    });
        }

    }

    private void launcherGroupActivity(String title) {
        String mFid = this.mFid;
        // AirdromeFlags decides which of the two group screens opens. Both get the same fid and
        // title.
        if (AirdromeFlags.isNotInShortList()) {
            startActivity(ActivityGroup.getIntent(this, title, 2, mFid));
        } else {
            OldFlightGroupActivity.Companion.start(this, mFid, title);
        }
    }

    private void setFlightInfo(ModelFlightDetails model) {
        if (model.flight_info == null) return;
        // The flight status colour is used for both the status bar and the header background.
        setStatusBarColor(FlightDisplayUtils.getFlightStatusColorRes(this, model.flight_info.flight_status_code));
        findViewById(R.id.head_title).setBackgroundColor(FlightDisplayUtils.getFlightStatusColorRes(this, model.flight_info.flight_status_code));
        // The attention labels are updated only when attention_info is present. Otherwise they
        // keep their current text, and with it the state the toggles read.
        if (model.flight_info.attention_info != null) {
            setupAttention(model.getFlight_info().getAttention_info().isIs_flight_attention());
            setupAttentionFlightSchedule(model.getFlight_info().getAttention_info().isIs_fnum_attention());
        }
        // The AOC notice row is shown only when the notice text is not empty.
        if (TextUtils.isEmpty(model.flight_info.aoc_notice)) {
            layoutAlert.setVisibility(View.GONE);
        } else {
            layoutAlert.setVisibility(View.VISIBLE);
            alert.setText(FlightDisplayUtils.valueOrNoData(model.flight_info
                    .aoc_notice));
        }
        //航班号
        flightNum.setText(FlightDisplayUtils.valueOrNoData(model.flight_info.funm));

        ImageView ivHeadTitleVip = findViewById(R.id.iv_head_title_vip);
        // The VIP badge picks its arrival or departure image from in_or_out. Any other value shows
        // the badge with whatever image it had before.
        if (model.flight_info.isIs_vip()) {
            ivHeadTitleVip.setVisibility(View.VISIBLE);
            if ("in".equals(model.flight_info.in_or_out)) {
                ivHeadTitleVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_in));
            } else if ("out".equals(model.flight_info.in_or_out)) {
                ivHeadTitleVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_out));
            }
        } else {
            ivHeadTitleVip.setVisibility(View.GONE);
        }

        // Departures show the boarding gate and arrivals show the baggage turntable, both in the
        // same label view. Other values leave it as it was.
        if ("out".equals(model.flight_info.in_or_out)) {
            mBaggageTurnable.setLabel(R.string.boarding_gate_type_two);
            mBaggageTurnable.setContent(FlightDisplayUtils.valueOrNoData(model.flight_info.gate));
        } else if ("in".equals(model.flight_info.in_or_out)) {
            mBaggageTurnable.setLabel(R.string.baggage_turntable);
            mBaggageTurnable.setContent(FlightDisplayUtils.valueOrNoData(model.flight_info.baggage_turntable));
        }
        // Concatenating "" turns the numeric counts into text.
        check.setText(model.flight_info.check_in_num + "");
        sercurity.setText(model.flight_info.security_check_num + "");
        boaring.setText(model.flight_info.board_num + "");
        mParking.setContent(FlightDisplayUtils.valueOrNoData(model.flight_info.parking));
        lvRunway.setContent(FlightDisplayUtils.valueOrNoData(model.flight_info.runway));
        if (model.flight_info.dynamic_msg != null) {
            dynamic.setText(FlightDisplayUtils.valueOrNoData(model.flight_info.dynamic_msg.getMsg()));
        }

        // The electronic process row and its click handler are set up only when the flight has it
        // enabled.
        tvElectronicProcess.setVisibility(model.flight_info.isElectronicVisible() ? View.VISIBLE : View.GONE);
        if (model.flight_info.isElectronicVisible()) {
            setElectronicProcessStatus();
            tvElectronicProcess.setOnClickListener(v -> {
                // The process screen is started with REQUEST_CODE_FLIGHT_DELAY_BILL, so its OK
                // result makes onActivityResult run a full fetch.
                ElectronicProcessActivity.Companion.start(this, model.flight_info.fid, model.flight_info.funm, REQUEST_CODE_FLIGHT_DELAY_BILL);
            });
        }

        HfeDelayModel delayBillModel = model.delay_bill;
        // The delay bill list and the settlement section are each shown only when their model is
        // present and its enable() returns true.
        boolean isDelayEnable = delayBillModel != null && delayBillModel.enable();
        HfeBillStatusModel hfeBillStatusModel = model.electronic_bill;
        boolean isSettlementBillEnable = hfeBillStatusModel != null && hfeBillStatusModel.enable();
        electronicRecyclerView.setVisibility(isDelayEnable ? View.VISIBLE : View.GONE);
        settlementLayout.setVisibility(isSettlementBillEnable ? View.VISIBLE : View.GONE);
        firstPlaceholderLine.setVisibility(isDelayEnable ? View.VISIBLE : View.GONE);
        if (isDelayEnable) {
            // A null list is replaced with an empty one, because setupFlightDelayBillRecyclerView
            // adds the placeholder row to the list it is given.
            if (delayBillModel.getList() == null) {
                delayBillModel.setList(new ArrayList<>());
            }
            setupFlightDelayBillRecyclerView(model.flight_info.funm, delayBillModel.getList());
        }
        if (isSettlementBillEnable) {
            // The HFE bill row shows finished or unfinished from isComplete.
            tvHfeBillStatus.setText(getString(hfeBillStatusModel.isComplete() ? R.string.finished : R.string.unfinished));
            hefBillLayout.setOnClickListener(v -> HfeBillActivity.Companion.start(this, mFid, model.flight_info.funm, REQUEST_CODE_FLIGHT_DELAY_BILL));
            tvSettlementBill.setOnClickListener(v -> SettlementBillActivity.Companion.start(this, mFid, REQUEST_CODE_FLIGHT_DELAY_BILL));
        }

        if ("out".equals(model.flight_info.getIn_or_out())) {
            // ViewStub.inflate throws if it is called a second time, so the stub is inflated only
            // once. The strict-control marker is therefore set only from the first fetch that is
            // outbound.
            if (!isInflate) {
                View expandTime = mExpandTime.inflate();
                int is_strict_ctrl = model.flight_info.is_strict_ctrl;
                View isStrictView = expandTime.findViewById(R.id.tv_is_strict_ctrl);
                // An is_strict_ctrl of 0 hides the marker, and any other value shows it.
                if (is_strict_ctrl == 0) {
                    isStrictView.setVisibility(View.GONE);
                } else {
                    isStrictView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every outbound refresh, even though the stub was inflated only once.
            setExpandTime();
        }
        // Only the first two waypoint entries are shown, each as name and value separated by two
        // spaces: the first in tvWayPoint and the second in tvFlightLine.
        List<ModelFlightDetails.FlightInfoBean.ReleaseDataBean> waypointList = model.flight_info.way_point_info;
        if (waypointList == null || waypointList.size() == 0) {
            wayPointInfo.setVisibility(View.GONE);
        } else {
            tvWayPoint.setText(FlightDisplayUtils.valueOrNoData(model.flight_info.way_point_info.get(0).getName()) + "  "
                    + FlightDisplayUtils.valueOrNoData(model.flight_info.way_point_info.get(0).getValue()));
            if (waypointList.size() > 1) {
                tvFlightLine.setText(FlightDisplayUtils.valueOrNoData(model.flight_info.way_point_info.get(1).getName() + "  "
                        + FlightDisplayUtils.valueOrNoData(model.flight_info.way_point_info.get(1).getValue())));
            }
        }
        if (model.flight_info.getProcess_info() != null) {
            llProcess.setVisibility(View.VISIBLE);
            String processStatus;
            // Needs both a node name and a non-zero time. The time comes in seconds and is
            // multiplied by 1000 before it is formatted as HH:mm, giving "name(HH:mm)".
            if (!TextUtils.isEmpty(model.flight_info.getProcess_info().process_node_name) && model.flight_info.process_info.getProcess_node_time() != 0L) {
                processStatus = FlightDisplayUtils.valueOrNoData(model.flight_info.process_info.getProcess_node_name()) + "(" + FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", model.flight_info.process_info.getProcess_node_time() * 1000L)) + ")";
            } else {
                processStatus = getString(R.string.no_data_2);
            }
            // Arrivals of type 1 open the preorder detail dialog, arrivals of type 3 open the
            // related flights dialog, and departures of type 0 open the flight process screen. Any
            // other pair shows the row but leaves the label, text and click handler from the last
            // refresh.
            if ("in".equals(model.getFlight_info().in_or_out) && 1 == model.flight_info.process_info.type) {
                process.setText(getString(R.string.fore_safeguard) + "：");
                processMsg.setText(processStatus);
                llProcess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPreorderDetail(model.flight_info.process_info);
                    }
                });
            } else if ("in".equals(model.getFlight_info().in_or_out) && 3 == model.flight_info.process_info.type) {
                process.setText(getString(R.string.fore_safeguard) + "：");
                processMsg.setText(processStatus);
                llProcess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRelatedPreorderDetail(model.getFlight_info().getProcess_info().getRelated_detail());
                    }
                });
            } else if ("out".equals(model.getFlight_info().in_or_out) && 0 == model.flight_info.process_info.type) {
                process.setText(getString(R.string.previous_flight_process));
                processMsg.setText(processStatus);
                llProcess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(FlightProcessActivity.Companion.createIntent(ActivityOldFlightDetail.this, model.flight_info.getFid()));
                    }
                });
            }
        } else {
            llProcess.setVisibility(View.GONE);
        }
    }

    /**
     * 出港航班展开的时间数据和放行数据
     */
    private void setExpandTime() {
        //时间
        List<ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData = model.flight_info.getComputing_data();
        // A missing or empty time list skips the grid, but the release data below is still
        // handled.
        if (computingData != null) {
            if (computingData.size() > 0) {
                final MultiTypeAdapter adapter = new MultiTypeAdapter();
                int columnLimit;
                adapter.register(ModelFlightDetails.FlightInfoBean.ComputingDataBean.class, new ComputingDataAdapter(this));
                adapter.setItems(model.flight_info.getComputing_data());
                RecyclerView simpleRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_expand_time);
                // Low-density screens get at most 5 columns and the others get 6.
                if (DensityUtils.isLowDensity(this)) {
                    columnLimit = 5;
                } else {
                    columnLimit = 6;
                }
                // The span count is the smaller of the item count and the limit. For example, 8
                // items with a limit of 6 give 6 columns in two rows, and 4 items give 4 columns
                // in one row.
                int spanCount = computingData.size() > columnLimit ? columnLimit : computingData.size();
                simpleRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
                int finalColumnLimit = columnLimit;
                simpleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                        int count = parent.getChildCount();
                        // more than one row: draw a divider under the first row
                        if (count > finalColumnLimit) {
                            View view = parent.getChildAt(0);
                            // The first child's height is where the first row ends. The divider is
                            // drawn there across the full width with a 0.5 dp stroke.
                            int top = view.getHeight();
                            Paint paint = new Paint();
                            paint.setColor(getResources().getColor(R.color.line_horizontal));
                            paint.setStrokeWidth(DensityUtils.dpToPxFloat(parent.getContext(), 0.5F));
                            c.drawLine(0, top, parent.getRight(), top, paint);
                        }
                    }
                });
                simpleRecyclerView.setAdapter(adapter);
                // The listener from the previous refresh is kept in mOnRecyclerItemClickListener
                // and passed to removeOnItemTouchListener before a new one replaces it.
                if (mOnRecyclerItemClickListener != null) {
                    simpleRecyclerView.removeOnItemTouchListener(mOnRecyclerItemClickListener);
                }
                mOnRecyclerItemClickListener = new RecyclerItemClickListener(this) {
                    @Override
                    protected void onItemClick(View view, final int position) {
                        // Reads from the same list the adapter holds, so position matches the
                        // tapped cell.
                        final ModelFlightDetails.FlightInfoBean.ComputingDataBean data =
                                computingData.get(position);
                        if (data.isATOBT()) {
                            long atobtTime;
                            //如果ATOBT已经存在
                            boolean isAllowClear = false;
                            // An ATOBT that is already set is in seconds, so it is turned into
                            // milliseconds and the picker lets the user delete it.
                            if (data.getValue() > 0) {
                                atobtTime = data.getValue() * 1000L;
                                isAllowClear = true;
                            } else {
                                //查找CTOT时间
                                long ctot = getCTOTTime(computingData);
                                // With no ATOBT, the picker starts at the first CTOT that is set,
                                // or at the current time if there is none.
                                atobtTime = ctot > 0 ? ctot : System.currentTimeMillis();
                            }
                            showSelectATOBTTimeDialog(atobtTime, isAllowClear, new OnRequestListener() {
                                @Override
                                public void onTimeSelected(long atobtValue) {
                                    // The new seconds value is written to the local cell after the
                                    // server accepts it, and only that cell is redrawn. A delete
                                    // writes 0.
                                    data.setValue((int) atobtValue);
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }
                    }
                };
                simpleRecyclerView.addOnItemTouchListener(mOnRecyclerItemClickListener);
            }
        }
        RecyclerView release_view = findViewById(R.id.recycle_release);
        List<ModelFlightDetails.FlightInfoBean.ReleaseDataBean> releaseData = null;
        // release_data has no fixed type, so it is turned back into JSON and parsed as a typed
        // list. Malformed data leaves releaseData null, which hides the view.
        Object releaseDataValue = model.flight_info.release_data;
        if (releaseDataValue != null) {
            String releaseDataJson = JsonUtils.toJson(releaseDataValue);
            try {
                releaseData = (List<ModelFlightDetails.FlightInfoBean.ReleaseDataBean>) JsonUtils.fromJson(releaseDataJson,
                        new TypeToken<List<ModelFlightDetails.FlightInfoBean.ReleaseDataBean>>() {
                        }.getType()
                );
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (releaseData == null || releaseData.size() == 0) {
            release_view.setVisibility(View.GONE);
        } else {
            release_view.setVisibility(View.VISIBLE);
            List<ModelFlightDetails.FlightInfoBean.ReleaseDataBean> releaseDataBeanList = new ArrayList<>();
            // Release entries are laid out in a 3-column grid.
            release_view.setLayoutManager(new GridLayoutManager(this, 3));
            final MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightDetails.FlightInfoBean.ReleaseDataBean.class, new FlightDetailReleaseViewBinder(this));
            // The entries are copied into a new list before they are given to the adapter.
            for (int i = 0; i < releaseData.size(); i++) releaseDataBeanList.add(releaseData.get(i));
            adapter.setItems(releaseDataBeanList);
            release_view.setAdapter(adapter);

        }
    }

    /**
     * 查找CTOT时间，如果有的话，那么将CTOT时间作为选择的默认时间
     *
     * @return 返回CTOT的时间戳，毫秒
     */
    private long getCTOTTime(List<ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData) {
        for (int i = 0; i < computingData.size(); i++) {
            ModelFlightDetails.FlightInfoBean.ComputingDataBean data = computingData.get(i);
            // Returns the first CTOT entry with a positive value, converted from seconds to
            // milliseconds. It returns 0 when there is none.
            if (data.isCTOT() && data.getValue() > 0) {
                return data.getValue() * 1000L;
            }
        }
        return 0L;
    }

    /**
     * 显示时间选择器
     *
     * @param defaultTime 选择的起始时间
     */
    private void showSelectATOBTTimeDialog(long defaultTime, boolean isNormalTime, final OnRequestListener listener) {
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from 1 January of last year to 31 December of next year, since
        // Calendar months count from 0.
        startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        Calendar selectedDate = Calendar.getInstance();
        // The picker starts at the milliseconds value it was given.
        selectedDate.setTimeInMillis(defaultTime);

        final boolean isAllowClear = isNormalTime;
        mTimePickerView = new TimePickerBuilder(this,
                new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picker gives a Date in milliseconds, and the request sends it as
                        // seconds.
                        long value = date.getTime() / 1000;
                        sendATOBTTimeRequest(value, listener);
                    }

                }).setLayoutRes(R.layout.layout_time_picker, new CustomListener() {

            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                // When an ATOBT is already set, the cancel button becomes a delete button.
                if (isAllowClear) {
                    btnCancel.setText(getString(R.string.delete));
                }
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除ATOBT
                        if (isAllowClear) {
                            // Sending 0 tells the server to delete the ATOBT. When there is no
                            // ATOBT, the button only closes the picker.
                            sendATOBTTimeRequest(0, listener);
                        }
                        mTimePickerView.dismiss();
                    }
                });

                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker call onTimeSelect, which sends the request,
                        // and then the picker closes.
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    }
                });
            }
        }).setOutSideCancelable(true)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isDialog(true).build();
        // The shared dialog style is applied after build and before show.
        DatePickerBuilder.Companion.applyDialogStyle(mTimePickerView);
        mTimePickerView.show();
    }

    /**
     * 发送ATOBT请求
     *
     * @param atobtTime 0：删除ATOBT
     */
    final void sendATOBTTimeRequest(final long atobtTime, final OnRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("fid", model.flight_info.fid);
        // The ATOBT is sent as a string of seconds, and 0 means delete.
        params.put("atobt", String.valueOf(atobtTime));

        HttpManager.getRetrofit().create(IFlightApi.class).getFlightAtobt(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelEntryATOBTTime>(this, true) {
                    @Override
                    public void onSuccess(ModelEntryATOBTTime model) {
                        // A null response changes nothing and shows nothing.
                        if (model == null) {
                            return;
                        }
                        // An exec_receipt of 1 means success. The toast says recorded or deleted
                        // depending on whether a time was sent.
                        if (model.getExec_receipt() == 1) {
                            String msg = getString(atobtTime > 0 ? R.string.record_success : R.string.delete_success);
                            Toast.makeText(ActivityOldFlightDetail.this, msg, Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                // The listener runs only on success, so the grid cell changes only
                                // after the server has accepted the value.
                                listener.onTimeSelected(atobtTime);
                            }
                        } else {
                            ToastUtil.showCenterToast(ActivityOldFlightDetail.this, getString(R.string.request_failure));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(ActivityOldFlightDetail.this, e);
                    }
                });

    }

    interface OnRequestListener {
        void onTimeSelected(long value);
    }

    private void getTask() {
        hasGetTask = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        // mFid is already filled by the getHttpData call in onCreate, which runs before the first
        // onResume.
        params.put("fid", mFid);

        // stored in the base class's disposable field
        super.mDisposable_1 = (Disposable) HttpRequests.requestWithType(ApiUrls.flightTaskUrl(), params, null,
                        new TypeToken<List<ModelFlightTask>>() {
                        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(4, false) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        List<ModelFlightTask> list = (List<ModelFlightTask>) o;
                        if (list != null && list.size() > 0) {
                            // Each task opens its own dialog, so several tasks stack several
                            // dialogs on top of each other.
                            for (ModelFlightTask modelFlightTask : list) taskDialog(modelFlightTask);
                        }
                    }
                });
    }

    final void taskDialog(ModelFlightTask model) {
        View dialogContent = LayoutInflater.from(ActivityOldFlightDetail.this).
                inflate(R.layout.view_flight_task_dialog, null);
        ((TextView) dialogContent.findViewById(R.id.tv_content)).setText(FlightDisplayUtils.nullToEmpty(model.getContent()));
        ((TextView) dialogContent.findViewById(R.id.tv_department)).setText(FlightDisplayUtils.nullToEmpty(model.getSend_department_cn()));
        ((TextView) dialogContent.findViewById(R.id.tv_time)).setText(DateUtil.formatHourMinute(model.getSend_time() * 1000L, true));

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogContent);

        final AlertDialog dialog = builder.show();
        // A touch outside does not close the task dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // A task with need_confirm 0 only has a close button, which reports it closed by info_id.
        // Any other value shows confirm and cancel buttons, and cancel only closes the dialog
        // without a request.
        if (model.getNeed_confirm() == 0) {
            View btnClose = dialogContent.findViewById(R.id.btn_close);
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeTaskConfirm(String.valueOf(model.getInfo_id()));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            dialogContent.findViewById(R.id.layout_confirm).setVisibility(View.VISIBLE);
            dialogContent.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialogContent.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sends info_object_id, which is a different id from the info_id
                    // that closing uses.
                    confirmTask(model.getInfo_object_id(), dialog);
                }
            });
        }
    }

    /**
     * 航班动态接受确认
     */
    private void closeTaskConfirm(String infoids) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        // The close request's result is not handled here beyond the callback's own handling.
        params.put("info_id", infoids);

        mDisposable = (Disposable) HttpRequests.requestWithClass(ApiUrls.infoCloseUrl(), params, null, ModelMsgResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(4, false));
    }

    private void confirmTask(int taskId, final AlertDialog alertDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("info_object_id", String.valueOf(taskId));

        // The request is assigned to the base class field inside the call, so the loading dialog
        // and the base class share the same subscription.
        showLoadingDialog(super.mDisposable_1 = (Disposable) HttpRequests.requestWithClass(ApiUrls.infoConfirmUrl(), params, null,
                ModelHttpResponseMsg.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // The dialog closes only when the server reports error code 0. Otherwise
                        // it stays open so the user can confirm again.
                        if (errorCode == 0) {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            Toast.makeText(ActivityOldFlightDetail.this, getString(R.string.confirmed), Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    private void showPreorderDetail(ModelFlightDetails.FlightInfoBean.ProcessInfoBean processInfo) {
        // Only the argument's detail is checked for null. The times below are read through the
        // field model, which holds the same process_info because both come from the latest fetch.
        if (processInfo.detail == null) {
            ToastUtil.showCenterToast(this, getString(R.string.no_data));
            return;
        }
        final View view = LayoutInflater.from(ActivityOldFlightDetail.this).inflate(R.layout.view_flight_details_process, null);
        final Dialog dialog = new AlertDialog.Builder(ActivityOldFlightDetail.this, R.style.dialog_data_conflict)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // setContentView is called after show, once the dialog has been created, so the custom
        // view replaces the AlertDialog's own layout.
        dialog.show();
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.tv_begin_guest_time)).setText(FlightDisplayUtils.valueOrTimeNoData(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", model.flight_info.process_info
                .detail.getBoard_begin().node_time * 1000L))));
        ((TextView) view.findViewById(R.id.tv_guest_full_time)).setText(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", model.flight_info.process_info
                .detail.getBoard_finish().node_time * 1000L)));
        ((TextView) view.findViewById(R.id.tv_push_out_time)).setText(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", model.flight_info.process_info
                .detail.getAircraft_push().node_time * 1000L)));
        ((TextView) view.findViewById(R.id.tv_take_off_time)).setText(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", model.flight_info.process_info
                .detail.getTake_off().node_time * 1000L)));

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is 90% of the display width, for example 972 px on a 1080 px display.
        layoutParams.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(layoutParams);

        view.findViewById(R.id.layout_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void showRelatedPreorderDetail(List<ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean> relatedDetailBeans) {
        // A null or empty list shows a no-data toast instead of the dialog.
        if (relatedDetailBeans == null || relatedDetailBeans.size() == 0) {
            ToastUtil.showCenterToast(this, getString(R.string.no_data));
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.view_previous_flight_process_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean.class,
                new PreviousFlightProcessViewBinder());
        // The beans are copied into a list of Object for the multi-type adapter.
        List<Object> connectFlightItems = new ArrayList<>();
        for (int i = 0; i < relatedDetailBeans.size(); i++) {
            connectFlightItems.add(relatedDetailBeans.get(i));
        }
        multiTypeAdapter.setItems(connectFlightItems);

        recyclerView.setAdapter(multiTypeAdapter);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_data_conflict)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same 90% width as the preorder dialog.
        layoutParams.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(layoutParams);

        view.findViewById(R.id.layout_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置电子放行状态
     */
    private void setElectronicProcessStatus() {
        // Reads the completion flag from model, so onActivityResult can set the flag and then call
        // this to redraw the label.
        String flightInfo = getString(R.string.electronic_process) + "：" + getString(model.flight_info.isElectronicComplete() ? R.string.finished : R.string.unfinished);
        tvElectronicProcess.setText(flightInfo);
    }


    private void setFlightCargo(ModelFlightDetails model) {
        // With no cargo section, the passenger, crew and goods labels keep their current values.
        if (model.flight_cargo == null) return;

        ((TextView) findViewById(R.id.guest_label).findViewById(R.id.text_name)).setText(getString(R.string.passenger) + "(" + model.flight_cargo.passenger_total + ")" + getString(R.string.person));
        ((ImageView) findViewById(R.id.guest_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.aircrew));
        // The passenger class counts are turned into text by concatenating "".
        lvFirstClass.setContent(model.flight_cargo.passenger.first_class_num + "");
        lvBusinessClass.setContent(model.flight_cargo.passenger.business_class_num + "");
        lvTouristClass.setContent(model.flight_cargo.passenger.economy_class_num + "");
        lvChild.setContent(model.flight_cargo.passenger.children_num + "");
        lvBaby.setContent(model.flight_cargo.passenger.babies_num + "");
        lvAdult.setContent(model.flight_cargo.passenger.adult_num + "");

        ((TextView) findViewById(R.id.aircrew_label).findViewById(R.id.text_name)).setText(getString(R.string.aircrew) + "(" + model.flight_cargo.crew_total + ")" + getString(R.string.person));
        ((ImageView) findViewById(R.id.aircrew_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.passenger));
        // The crew counts for pilots, flight attendants and security staff are turned into text
        // the same way.
        lvPilot.setContent(model.flight_cargo.crew.pilot_num + "");
        lvFlightAttendant.setContent(model.flight_cargo.crew.steward_num + "");
        lvSafeMan.setContent(model.flight_cargo.crew.security_num + "");


        ((TextView) findViewById(R.id.goods_label).findViewById(R.id.text_name)).setText(getString(R.string.goods_mail_luggage) + "(" + model.flight_cargo.cargo_total + ")" + getString(R.string.piece));
        ((ImageView) findViewById(R.id.goods_label).findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.mipmap.goods));
        // Each cargo row shows "count/weight", for example 12/340.
        lvBaggage.setContent(model.flight_cargo.cargo.baggage_num + "/" + model.flight_cargo.cargo.baggage_weight);
        lvGoods.setContent(model.flight_cargo.cargo.goods_num + "/" + model.flight_cargo.cargo.goods_weight);
        lvMail.setContent(model.flight_cargo.cargo.mail_num + "/" + model.flight_cargo.cargo.mail_weight);
    }
}
