/*
 * Shows a detail screen for one airport. The airport code and name come from the launching intent
 * or from saved state, the weather detail for that code is requested, and display fills the
 * weather, traffic flow, AOC notice, weather report, disaster and related-airport sections from
 * the response. A RadarOverlayHelper drives the map and the radar animation: the activity forwards
 * its lifecycle calls to it, and the helper's status, progress and finish callbacks update the
 * play controls. Picking another airport through the selector replaces threeCode and airdrome,
 * sets isSwitchAirdrome and fetches again, after which each response also asks the helper to load
 * radar for the new code.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.ModelAirdromeInAndOut;
import com.zenverio.goms.kmg.model.ModelWAirdromeDetail;
import com.zenverio.goms.kmg.model.ModelWBaoWenDetail;
import com.zenverio.goms.kmg.model.ModelWBaseWea;
import com.zenverio.goms.kmg.model.ModelWDisaster;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCase;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCaseItem;
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.view.map.RadarOverlayHelper;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ViewHelper;

import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 机场详情
 */
public class ActivityWAirdromeDetail extends ActivityBase implements View.OnClickListener {

    /**
     * Tag values stored on btnPauseOrPlay to record the radar playback state; playWeaRadar and
     * pauseOrPlayWeaRadar write them and pauseOrPlayWeaRadar reads them back.
     */
    private final int ACTION_PAUSE = 0;
    private final int ACTION_PLAY = 1;

    /**
     * Display name and code of the current airport; both are replaced in onActivityResult and
     * saved in onSaveInstanceState under the keys read by init.
     */
    private String airdrome;
    String threeCode;
    private MapView mapView;
    private ImageButton btnPlay;
    private ImageButton btnPauseOrPlay;
    private ImageButton btnMyLocation;
    private RelativeLayout layoutPlaying;
    private RelativeLayout layoutMap;
    private ProgressBar radarPlayProgressBar;
    private TextView textRadarPlayTime;
    private ScrollView mScrollView;

    /**
     * Fixed once in init from AirdromeFlags and used to choose which selector activity the name
     * header opens.
     */
    private boolean mIsShowNewFlight;

    RadarOverlayHelper mMapHelper;

    /**
     * Once set by a successful pick it is never reset, so every later response, pull refreshes
     * included, also calls loadIfNeeded for the current code.
     */
    boolean isSwitchAirdrome = false;//是否已经切换过

    /**
     * Must run after setContentView, because every view lookup here depends on the inflated
     * layout, and before the first request, because getHttpData reads threeCode.
     */
    private void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");
        airdrome = intent.getStringExtra("airdrome");
        // Saved state wins over the intent only when it holds a non-null threeCode; the name then
        // falls back to the intent value if no saved name exists.
        if (savedInstanceState != null && savedInstanceState.getString("threeCode") != null) {
            threeCode = savedInstanceState.getString("threeCode");
            airdrome = savedInstanceState.getString("airdrome", airdrome);
        }

        ((TextView)findViewById(R.id.airdrome_name)).setText(FlightDisplayUtils.nullToEmpty(airdrome));

        ImageView imageView = findViewById(R.id.switch_image);
        // Tints the switch icon white by replacing its colours with white inside the icon's own
        // shape (SRC_IN).
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        mScrollView = findViewById(R.id.airdrome_detail_scrollview);
        findViewById(R.id.menu).setOnClickListener(this);

        layoutMap = findViewById(R.id.layout_map);
        btnPlay = findViewById(R.id.play);
        btnPauseOrPlay = findViewById(R.id.btn_pause_or_play);
        layoutPlaying = findViewById(R.id.layout_playing);
        radarPlayProgressBar = findViewById(R.id.play_progress);
        textRadarPlayTime = findViewById(R.id.play_time);
        btnMyLocation = findViewById(R.id.my_location);

        btnPlay.setOnClickListener(this);
        btnPauseOrPlay.setOnClickListener(this);
        btnMyLocation.setOnClickListener(this);
        // The map container's height is set to the screen width, which makes the map area square;
        // on a 1080-pixel-wide screen it becomes 1080 pixels tall.
        int screenwith = DensityUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = layoutMap.getLayoutParams();
        Logger.logInfo(TAG, "map height:" + params.height);
        params.height = screenwith ;
        layoutMap.setLayoutParams(params);
        Logger.logInfo(TAG, "map height2:" + params.height);

        mapView = findViewById(R.id.map);
        // The helper is created, receives the saved state, and then loads radar for the starting
        // code, in that order.
        mMapHelper = new RadarOverlayHelper(this, mapView);
        mMapHelper.onCreate(savedInstanceState);
        mMapHelper.loadRadar(threeCode);

        mPtrFrameLayout = findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses the scroll view instead of the content view, so a pull starts a
                // refresh only when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loading type 2 marks a pull refresh; getHttpData shows its loading dialog only
                // for type 1.
                getHttpData(2);
            }
        });

        mIsShowNewFlight = AirdromeFlags.isNotInMainList();

        findViewById(R.id.layout_airdrome_name).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The name header opens the old or the new airport selector with request
                        // code 100, and the result comes back through onActivityResult.
                        if(!mIsShowNewFlight) {
                            intent = ActivitySelectAridrome.getIntent(ActivityWAirdromeDetail.this, 0);
                        } else {
                            intent = ActivitySelectAridromeNew.getIntent(ActivityWAirdromeDetail.this, 0);
                        }
                        startActivityForResult(intent, 100);
                    }
                }
        );

        // While a finger is down on the map, the scroll view is asked not to intercept, so map
        // drags pan the map instead of scrolling the page; ACTION_UP gives control back. Returning
        // false leaves the event for the MapView to handle.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }



    /**
     * Maps a colour string from the server to a rounded-top background drawable. An empty or null
     * string leaves the view untouched; a string outside the five listed cases, such as
     * "0x123456", keeps the grey 939393 default.
     */
    private void setBgColor(String colorString, View conent){
        if(FlightDisplayUtils.isEmptyOrNull(colorString)){
            return;
        }
        int resId = R.drawable.shape_bg_939393_half_top;
        switch (colorString) {
            case "0x939393":
                resId = R.drawable.shape_bg_939393_half_top;
                break;

            case "0x5baefa":
                resId = R.drawable.shape_bg_5baefa_half_top;
                break;

            case "0x2acc86":
                resId = R.drawable.shape_bg_2acc86_half_top;
                break;

            case "0xef9a2b":
                resId = R.drawable.shape_bg_ef9a2b_half_top;
                break;

            case "0xf05a5a":
                resId = R.drawable.shape_bg_f05a5a_half_top;
                break;
        }
        conent.setBackgroundResource(resId);
    }


    /**
     * Requests the weather detail for threeCode off the main thread and delivers the result on the
     * main thread; loadingType 1 (first load or after a switch) also shows a blocking loading
     * dialog tied to the request's disposable.
     */
    private void getHttpData(int loadingType) {
        Map<String, String> params = new HashMap<>();
        params.put("airport", threeCode);
        mDisposable_1 = (Disposable) HttpRequests.requestWithClass(ApiUrls.airportWeatherInfoUrl(), params, null, ModelWAirdromeDetail.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(loadingType, true) {
                    @Override
                    public void onResponse(Object object) {
                        // The base callback runs first. A non-null object is then treated as the
                        // ModelWAirdromeDetail named in the request.
                        super.onResponse(object);
                        if(object!=null){
                            display((ModelWAirdromeDetail) object);
                            if(isSwitchAirdrome){//更新地图位置
                                mMapHelper.loadIfNeeded(threeCode);
                            }
                        }
                    }
                });

        if(loadingType == 1){
            showLoadingDialog(mDisposable_1);
        }

    }

    /**
     * Writes one response into the whole screen, section by section. Each call replaces the click
     * listeners it sets and rebuilds the list sections, so calling it again after a refresh does
     * not stack duplicate rows.
     */
    final void display(ModelWAirdromeDetail modelAirdromeDetail) {

        if(modelAirdromeDetail == null){
            return;
        }

        ModelWBaseWea baseWea = modelAirdromeDetail.getWeather_info();
        if(baseWea!=null){

            // Warning state "1" (any letter case) picks the darker colour and any other value the
            // teal one; the choice is applied to the weather background, the status bar and the
            // title bar together.
            int bgColorRes = "1".equalsIgnoreCase(baseWea.getIs_warning()) ? getResources().getColor(R.color.bg_313840) : getResources().getColor(R.color.bg_57d0c8);
            findViewById(R.id.layout_weather_color_bg).setBackgroundColor(bgColorRes);
            setStatusBarColor(bgColorRes);

            findViewById(R.id.layout_title).setBackgroundColor(bgColorRes);

            // publish_time is in seconds. Its getter returns long, so
            // the product is computed in long and cannot overflow int. For example, 1600000000 s
            // becomes 1600000000000 ms.
            String time = DateUtil.formatTime("HH:mm", baseWea.getPublish_time() * 1000);
            TextView weatherUpdateView = findViewById(R.id.weather_update_time);
            weatherUpdateView.setText(FlightDisplayUtils.valueOrNoData(time));

            if(!TextUtils.isEmpty(baseWea.getBig_pic())) {
                ImageView weatherImageView = findViewById(R.id.weather_image);
                ImageUtil.loadImageWithPrefix(this,  weatherImageView, baseWea.getBig_pic());
            }

            if(!FlightDisplayUtils.isEmptyOrNull(baseWea.getTemperature())){
                ((TextView)findViewById(R.id.temperature)).setText(baseWea.getTemperature()+"°C");
            }else{
                ((TextView)findViewById(R.id.temperature)).setText(getString(R.string.curr_no_data));
            }

            ((TextView)findViewById(R.id.weather_type)).setText(FlightDisplayUtils.valueOrNoData(baseWea.getWeather()));

            ((TextView)findViewById(R.id.lu_dian)).setText(FlightDisplayUtils.appendOrDash(baseWea.getDew_point(), "°C"));
            ((TextView)findViewById(R.id.look)).setText(FlightDisplayUtils.appendOrDash(baseWea.getVisibility(), baseWea.getVisibility_unit()));



            // The wind text is the direction (or its no-data text) followed, when a speed is
            // present, by a space, the speed and its unit; with speed "5" and unit "m/s" it ends
            // in " 5m/s".
            String wind_direction = baseWea.getWind_direction();
            String wind = baseWea.getWind();
            StringBuffer windStr = new StringBuffer();
            if("不定向".equals(wind_direction)){
                windStr.append("不定向");
            }else {
                windStr.append(FlightDisplayUtils.valueOrNoData(wind_direction));
            }
            if(!TextUtils.isEmpty(wind)){
                windStr.append(" ").append(wind).append(baseWea.getWind_unit());
            }
            ((TextView)findViewById(R.id.wind)).setText(FlightDisplayUtils.valueOrNoData(windStr.toString()));


            ((TextView)findViewById(R.id.pressure)).setText(FlightDisplayUtils.appendOrDash(baseWea.getHpa(), baseWea.getHpa_unit()));

            // This listener is attached only when weather info exists, whereas the detail, wind,
            // visibility and forecast listeners below are attached even without it.
            findViewById(R.id.layout_pressure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WeatherPressureChartActivity.getIntent(ActivityWAirdromeDetail.this, threeCode);
                    startActivity(intent);
                }
            });

        }

        findViewById(R.id.layout_weather_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityWAirdromeTemperature.getIntent(ActivityWAirdromeDetail.this, threeCode, airdrome);
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_wind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WeatherWindChartActivity.getIntent(ActivityWAirdromeDetail.this,threeCode);
                startActivity(intent);
            }
        });
        findViewById(R.id.layout_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WeatherVisibilityChartActivity.getIntent(ActivityWAirdromeDetail.this,threeCode);
                startActivity(intent);
            }
        });
        findViewById(R.id.coming_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityWAirdromeDetail.this, WeatherWebViewActivity.class);
                startActivity(intent);
            }
        });


        //航班情况
        ModelAirdromeInAndOut modelAirdromeInAndOut = modelAirdromeDetail.getFlow_info();
        // A missing flow block and the "暂无流量" status share the grey style and dashed figures; they
        // differ only in the status line, which shows the server status in the second case and the
        // no-data string in the first.
        if(modelAirdromeInAndOut==null || "暂无流量".equalsIgnoreCase(modelAirdromeInAndOut.getStatus())){
            if(modelAirdromeInAndOut != null && "暂无流量".equalsIgnoreCase(modelAirdromeInAndOut.getStatus())) {
                setBgColor("0x939393" , findViewById(R.id.layout_airdrome_status_color));
                ((TextView) findViewById(R.id.airdrome_status_text)).setText(modelAirdromeInAndOut.getStatus());
            }else{
                setBgColor("0x939393" , findViewById(R.id.layout_airdrome_status_color));
                ((TextView) findViewById(R.id.airdrome_status_text)).setText(getString(R.string.no_data));
            }

            ((TextView) findViewById(R.id.in_speed)).setText("--");
            ((TextView) findViewById(R.id.out_speed)).setText("--");
            ((TextView) findViewById(R.id.last_in_time)).setText("--");
            ((TextView) findViewById(R.id.last_out_time)).setText("--");
        }else{

            // Otherwise the server-supplied colour string picks the status background through
            // setBgColor, and the speeds get a per-aircraft minutes suffix or a dash.
            setBgColor(modelAirdromeInAndOut.getStatus_color(), findViewById(R.id.layout_airdrome_status_color));

            ((TextView) findViewById(R.id.airdrome_status_text)).setText(modelAirdromeInAndOut.getStatus_text());

            ((TextView) findViewById(R.id.in_speed)).setText(FlightDisplayUtils.appendOrDash(modelAirdromeInAndOut.getIn_speed(), "min/架"));
            ((TextView) findViewById(R.id.out_speed)).setText(FlightDisplayUtils.appendOrDash(modelAirdromeInAndOut.getOut_speed(), "min/架"));

            ((TextView) findViewById(R.id.last_in_time)).setText(FlightDisplayUtils.valueOrNoData( modelAirdromeInAndOut.getLast_in()));
            ((TextView) findViewById(R.id.last_out_time)).setText(FlightDisplayUtils.valueOrNoData( modelAirdromeInAndOut.getLast_out()));
        }


        //AOC提示
        ModelWeaDetailSpecialCase modelWeaDetailSpecialCase = modelAirdromeDetail.getAirport_special_case();
        // The AOC section needs both the block and its latest item; without either, the section is
        // hidden.
        if (modelWeaDetailSpecialCase != null && modelWeaDetailSpecialCase.getLast_airport_special() != null){

            String countStr = modelWeaDetailSpecialCase.getCount();
            // The count badge is drawn only for a non-empty count other than "0"; a count of "3"
            // is shown as "3条".
            if(!TextUtils.isEmpty(countStr) && !"0".equalsIgnoreCase(countStr)){
                TextView aocCountView = findViewById(R.id.aoc_count);
                ViewHelper.setTextDrawableWithStyle(aocCountView, this, countStr +"条", R.color.bg_fc3c56, R.color.white);
            }

            ModelWeaDetailSpecialCaseItem modelWeaDetailSpecialCaseItem = modelWeaDetailSpecialCase.getLast_airport_special();

            // create_time is in seconds and is scaled to milliseconds. Its getter returns long, which keeps the
            // multiplication in long.
            String time = DateUtil.formatTime("yyyy-MM-dd HH:mm", modelWeaDetailSpecialCaseItem.getCreate_time() * 1000);
            TextView aocTimeView = findViewById(R.id.aoc_time);
            aocTimeView.setText(FlightDisplayUtils.valueOrTimeNoData(time));

            String content =  modelWeaDetailSpecialCaseItem.getMsg_content();
            // The section is shown only when the latest item has message text, even though the
            // time fields above have already been filled.
            if(!TextUtils.isEmpty(content)){
                TextView contentView = findViewById(R.id.aoc_content);
                contentView.setText(content);
                findViewById(R.id.layout_aoc).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.layout_aoc).setVisibility(View.GONE);
            }

            StringBuffer stringBuffer = new StringBuffer();
            // Valid start and end times are multiplied by 1000 like create_time. Each part is
            // appended only when its formatted text is non-empty, and the detail line is updated
            // only when at least one part exists.
            String start = DateUtil.formatTime("yyyy-MM-dd HH:mm", modelWeaDetailSpecialCaseItem.getValid_start_time()*1000);
            if (!TextUtils.isEmpty(start)) {
                stringBuffer.append("开始：").append(start);
            }
            String end = DateUtil.formatTime("yyyy-MM-dd HH:mm", modelWeaDetailSpecialCaseItem.getValid_end_time()*1000);
            if (!TextUtils.isEmpty(end)) {
                stringBuffer.append("    结束：").append(end);
            }
            if(stringBuffer.length()>0){
                TextView aocTimeDetailView = findViewById(R.id.aoc_time_detail);
                aocTimeDetailView.setText(stringBuffer.toString());
            }

            findViewById(R.id.btn_aoc_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityWAirdromeAoc.getIntent(ActivityWAirdromeDetail.this, threeCode);
                    startActivity(intent);
                }
            });
        }else{
            findViewById(R.id.layout_aoc).setVisibility(View.GONE);
        }


        //气象报文
        List<ModelWBaoWenDetail> wbaowenList = modelAirdromeDetail.getWob_list();
        LinearLayout baowenLayout = findViewById(R.id.layout_weather_baowen);
        LinearLayout baowenContentLayout = findViewById(R.id.layout_weather_baowen_content);
        // Old report rows are removed before new ones are added, so a refresh replaces the list
        // instead of appending to it.
        if(wbaowenList!=null && wbaowenList.size() > 0){
            baowenLayout.setVisibility(View.VISIBLE);

            if(baowenContentLayout.getChildCount() > 0){
                baowenContentLayout.removeAllViews();
            }
            // At most the first three list positions are used, and null entries are skipped
            // without freeing a slot; with five reports where the first is null, only two rows
            // appear.
            for(int i = 0; i < wbaowenList.size() && i < 3; i ++){
                final ModelWBaoWenDetail modelWBaoWenDetail =  wbaowenList.get(i);
                if(modelWBaoWenDetail!=null){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_weather_detail_baowen, null);

                    String type = modelWBaoWenDetail.getWob();
                    if(!FlightDisplayUtils.isEmptyOrNull(type)){
                        // TAF is checked before METAR, so a text containing both gets the TAF
                        // label; when the text is empty the label keeps its layout default.
                        if(type.contains("TAF")){
                            ((TextView)view.findViewById(R.id.type)).setText("TAF");
                        }else if(type.contains("METAR")){
                            ((TextView)view.findViewById(R.id.type)).setText("METAR");
                        }else{
                            ((TextView)view.findViewById(R.id.type)).setText("--");
                        }
                    }

                    ((TextView)view.findViewById(R.id.content)).setText(FlightDisplayUtils.valueOrNoData(type));


                    final TextView contentTranslation = view.findViewById(R.id.content_translation);
                    contentTranslation.setText(FlightDisplayUtils.valueOrNoData(modelWBaoWenDetail.getDescribe()));

                    view.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row toggles its translation line between shown and gone.
                            contentTranslation.setVisibility(contentTranslation.isShown() ? View.GONE : View.VISIBLE);
                        }
                    });

                    // The publish time is scaled from seconds to milliseconds in the same way as
                    // the other timestamps.
                    String time = DateUtil.formatTime("yyyy-MM-dd HH:mm", modelWBaoWenDetail.getPub_time()*1000);
                    ((TextView)view.findViewById(butterknife.R.id.time)).setText(time);

                    baowenContentLayout.addView(view);

                }
            }

            findViewById(R.id.btn_baowen_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityWBaoWen.getIntent(ActivityWAirdromeDetail.this, threeCode, airdrome);
                    startActivity(intent);
                }
            });

        }else{
            baowenLayout.setVisibility(View.GONE);
        }


        //本站灾害预警
        List<ModelWDisaster> airportDisasterWarningList = modelAirdromeDetail.getAirport_disaster_warning();
        LinearLayout disasterLayout = findViewById(R.id.layout_disaster);
        LinearLayout disasterContentLayout = findViewById(R.id.layout_disaster_content);
        if(airportDisasterWarningList!=null && airportDisasterWarningList.size() > 0){
            disasterLayout.setVisibility(View.VISIBLE);

            // Cleared before refilling so that a refresh does not duplicate warning cards; unlike
            // the report list, every entry is rendered with no limit.
            if(disasterContentLayout.getChildCount() > 0){
                disasterContentLayout.removeAllViews();
            }

            findViewById(R.id.layout_disaster_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "currentAirdrome" argument opens the disaster list for this airport,
                    // while the related-airport card below passes "assocaiteAirdrome".
                    Intent intent = ActivityWDisaster.getIntent(ActivityWAirdromeDetail.this, threeCode, "currentAirdrome");
                    startActivity(intent);
                }
            });

            for (ModelWDisaster modelWDisaster : airportDisasterWarningList) {
                View itemView =  LayoutInflater.from(this).inflate(R.layout.item_weather_disaster, null);

                String time =  DateUtil.formatTime("yyyy-MM-dd HH:mm", modelWDisaster.getRelease_time() * 1000);
                ((TextView)itemView.findViewById(R.id.update_time)).setText(FlightDisplayUtils.appendUnitOrNoData(time, " 更新"));

                String grade = modelWDisaster.getGrade();
                // The warning grade picks both the icon and the card's title colour through
                // FlightDisplayUtils.
                itemView.findViewById(R.id.image).setBackgroundResource(FlightDisplayUtils.warningIconRes(grade));
                itemView.findViewById(R.id.layout_title).setBackgroundColor(getResources().getColor(FlightDisplayUtils.warningBgColor(grade)));

                ((TextView)itemView.findViewById(butterknife.R.id.title)).setText(FlightDisplayUtils.valueOrNoData(modelWDisaster.getTitle()));
                ((TextView)itemView.findViewById(R.id.content)).setText(FlightDisplayUtils.valueOrNoData(modelWDisaster.getContent()));

                disasterContentLayout.addView(itemView);
            }
        }else{
            disasterLayout.setVisibility(View.GONE);
        }


        //关联机场最新预警
        int otherWarningCount = modelAirdromeDetail.getOther_airport_disaster_count();
        RelativeLayout otherWarningLayout = findViewById(R.id.layout_other_airdrome_disaster);
        // The related-airport card appears only for a positive count; a count of 2 reads "正在预警 2".
        if(otherWarningCount > 0){
            otherWarningLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.relevance_airdrome_disaster_count)).setText("正在预警 "+otherWarningCount);
            otherWarningLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityWDisaster.getIntent(ActivityWAirdromeDetail.this,threeCode, "assocaiteAirdrome");
                    startActivity(intent);
                }
            });
        }else{
            otherWarningLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Any status other than "OK" (any letter case) aborts playback: the play button comes back,
     * the progress panel hides, and the status text is shown as a toast.
     */
    class WeaRadarLoadFinish implements RadarOverlayHelper.OnStatusListener {

        @Override
        public void onStatus(String status) {
            if (!"OK".equalsIgnoreCase(status)) {
                btnPlay.setVisibility(View.VISIBLE);
                layoutPlaying.setVisibility(View.GONE);
                Toast.makeText(ActivityWAirdromeDetail.this, status, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Mirrors the helper's playback progress and frame time into the progress bar and time label.
     */
    class OnPlayingRadar implements RadarOverlayHelper.OnProgressListener {

        @Override
        public void onProgress(int progress, String time) {
            radarPlayProgressBar.setProgress(progress);
            textRadarPlayTime.setText(time);
        }

    }

    /**
     * Restores the idle controls and resets the bar to 0 when a playback run ends.
     */
    class OnPlayFinished implements RadarOverlayHelper.OnFinishedListener {

        @Override
        public void onFinished() {
            layoutPlaying.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
            radarPlayProgressBar.setProgress(0);
        }

    }

    /**
     * Switches the controls to playing, scrolls the page to the bottom, starts playback through
     * the helper, and marks the pause button with ACTION_PLAY so the first tap on it pauses.
     */
    private void playWeaRadar() {
        layoutPlaying.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);

        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        mMapHelper.requestRadar("Play", threeCode,
                true, new WeaRadarLoadFinish(), new OnPlayingRadar());
        mMapHelper.setFinishedListener(new OnPlayFinished());
        btnPauseOrPlay.setTag(ACTION_PLAY);
    }

    /**
     * Releases the helper's radar resources and puts the controls back to the idle play button.
     */
    private void destoryWeaRadar() {
        mMapHelper.release();
        layoutPlaying.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    private void pauseOrPlayWeaRadar() {
        // the tag holds the current state: ACTION_PLAY while playing, ACTION_PAUSE while paused
        if((Integer)btnPauseOrPlay.getTag() == ACTION_PAUSE) {
            // Resuming from pause sends the same Play request as a fresh start, then shows the
            // pause icon and description.
            mMapHelper.requestRadar("Play", threeCode, true, new WeaRadarLoadFinish(), new OnPlayingRadar());
            btnPauseOrPlay.setTag(ACTION_PLAY);
            btnPauseOrPlay.setImageResource(R.mipmap.btn_pause);
            btnPauseOrPlay.setContentDescription(getString(R.string.pause));
        } else {
            // Pausing suspends the helper and switches the button to the play icon, so the icon
            // always shows the action a tap will take.
            mMapHelper.suspend();
            btnPauseOrPlay.setTag(ACTION_PAUSE);
            btnPauseOrPlay.setImageResource(R.mipmap.btn_play);
            btnPauseOrPlay.setContentDescription(getString(R.string.play));
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the four buttons registered in init, dispatching on the view id.
        switch (v.getId()) {
            case R.id.my_location:
                if (mMapHelper != null) {
                    // Checks for a null helper before asking the map to show the airport area.
                    mMapHelper.showArea();
                }
                break;

            case R.id.btn_pause_or_play:
                pauseOrPlayWeaRadar();
                break;

            case R.id.play:
                playWeaRadar();
                break;

            case R.id.menu:
                startActivity(ActivityWAirdromeMenu.getIntent(this, threeCode, airdrome));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before init so its view lookups succeed, and the first request
        // uses loadingType 1 so a loading dialog is shown.
        setContentView(R.layout.fragment_weather_airdrome_detail);
        init(savedInstanceState);
        getHttpData(1);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, whatever the request code; the result carries the chosen
        // airport as JSON under "key_json", and an empty string or a failed parse leaves the
        // screen as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String inJson = data.getStringExtra("key_json");
                if(TextUtils.isEmpty(inJson)) {
                    return;
                }
                ModelAirdrome result = InstanceHolder.getInstance().fromJson(inJson, ModelAirdrome.class);
                if(result == null) {
                    return;
                }
                // The flag is read again here, and it decides whether the code and name come from
                // the top-level fields or from the nested BaseAirport; a null BaseAirport keeps
                // the previous airport, but the switch flag is still set and the data is fetched
                // again.
                if(!AirdromeFlags.isNotInMainList()) {
                    threeCode = result.getAirport_iata();
                    airdrome = result.getChineseName();
                } else {
                    BaseAirport baseAirport = result.getBaseAirport();
                    if(baseAirport != null) {
                        threeCode = baseAirport.getIata();
                        airdrome = baseAirport.getAirport_name();
                    }
                }
                // Set before the request, so the response also reloads the map radar for the new
                // code.
                isSwitchAirdrome = true;
                ((TextView)findViewById(R.id.airdrome_name)).setText(FlightDisplayUtils.nullToEmpty(airdrome));
                getHttpData(1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that init reads back; the helper then saves its own map state into
        // the same bundle.
        outState.putString("threeCode",threeCode);
        outState.putString("airdrome", airdrome);
        mMapHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The helper is destroyed before its radar is released and the controls are reset.
        super.onDestroy();
        if(mMapHelper != null) {
            mMapHelper.onDestroy();
            destoryWeaRadar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the helper so the map follows the activity
        // lifecycle.
        mMapHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapHelper.onPause();
    }

    /**
     * Builds the launch intent with the "threeCode" and "airdrome" extras that init reads.
     */
    public static Intent getIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        intent.setClass(context, ActivityWAirdromeDetail.class);
        return intent;
    }
}
