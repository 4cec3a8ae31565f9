/*
 * Shows the user's followed airports as a pull-to-refresh list of weather cards, loaded from the
 * airdrome weather list endpoint for the session uid. getHttpData fetches the list and hands it to
 * displayListView, which builds or refills MyAdapter and, when AirdromeFlags allows, saves the
 * followed IATA codes. The title's edit/finish button, a long press and row taps drive an edit
 * mode in which rows are toggled into deleteList. The delete button joins their IATA codes, and
 * sendHttpData cancels attention on the server, then updates the local store and drops the rows.
 * The add button opens an airport picker whose result updates attention and reloads the list, and
 * row 0 can never be chosen for deletion.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.android.util.StatusBarHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseRefreshFragment;
import com.zenverio.goms.appfmk.base.FragmentBase.FragmentRequestCallback;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.airport.select.AirportHelper;
import com.zenverio.goms.kmg.settings.viewmodel.SettingsViewModel;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelWAirdromeWea;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListAirdrome;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListSpecialInfo;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeWeaCell;
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场 - 气象信息 二级tab 机场
 *
 */
public class FragmentWAirdrome extends BaseRefreshFragment<SettingsViewModel>  implements View.OnTouchListener {

    private ListView mListView;
    private FrameLayout mLayoutNoData;
    /**
     * Passed to startActivityForResult when either airport picker is opened from the add button.
     */
    private final int REQUEST_CODE = 101;
    /**
     * Read once in init from AirdromeFlags.isNotInMainList(); it only chooses which picker
     * activity the add button opens.
     */
    private boolean mIsShowNewFlight;

    ImageButton btnAdd;
    ImageButton btnDelete;
    TextView btnEdit;

    /**
     * Created by displayListView on the first non-empty result and null until then, so editBegin,
     * editComplete and both item listeners do nothing before data arrives.
     */
    MyAdapter mAdapter;
    /**
     * True between editBegin and either editComplete or a successful delete; it decides whether a
     * row tap toggles selection or opens the detail screen.
     */
    boolean isEditting = false;
    /**
     * Rows queued for deletion, kept in step with the selected flag on each row's airport object;
     * emptied by editComplete and after a successful cancel request.
     */
    List<ModelWAirdromeWea> deleteList = new ArrayList<>();

    public static FragmentWAirdrome newInstance() {
        return new FragmentWAirdrome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather_airdrome, container, false);
    }

    @Override
    public SettingsViewModel obtainViewModel() {
        // ViewModelProviders.of(this) scopes the SettingsViewModel to this fragment, not to its
        // activity.
        return ViewModelProviders.of(this).get(SettingsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener below returns true, so touches that reach the root view are consumed there
        // and do not pass on to parent views.
        view.setOnTouchListener(this);
        init(view);
    }

    private void init(View v) {
        // From KitKat on, the placeholder gets top padding equal to the status bar height, so the
        // views after it start below that height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null) {
            View tintView = v.findViewById(R.id.layout_place_holder);
            tintView.setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()), 0, 0);
        }

        btnAdd = (ImageButton) v.findViewById(R.id.btn_add);
        btnDelete = (ImageButton) v.findViewById(R.id.btn_delete);
        btnEdit = (TextView) v.findViewById(R.id.title_text_left);

        // Tints the delete icon white with SRC_IN, which keeps the icon's shape and replaces its
        // colour.
        btnDelete.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN );

        mListView = (ListView) v.findViewById(R.id.list_view);
        mLayoutNoData = (FrameLayout) v.findViewById(R.id.layout_no_data);
        mPtrFrameLayout = (MyPtrFrameLayout)v.findViewById(R.id.list_view_ptr_frame);
        // TAG keys the last-update time here, and the same TAG key is written to ConfigStore after
        // each successful load.
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when mListView itself can be pulled down, that is,
                // when it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The number is the request type given to FragmentRequestCallback: pull-down uses
                // 2, the empty view and the picker result use 1, and onRefresh uses 4 or 1.
                getHttpData(2);
            }
        });

        mLayoutNoData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty-state view retries with type 1, which also shows
                // mLayoutLoading.
                getHttpData(1);
            }
        });

        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setOnItemLongClickListener(onItemLongClickListener);

        mIsShowNewFlight = AirdromeFlags.isNotInMainList();
        // 添加机场
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                if (!mIsShowNewFlight) {
                    // Both pickers get the same argument 2 and the same REQUEST_CODE, so
                    // onActivityResult handles a result from either one in the same way.
                    intent = ActivitySelectAridrome.getIntent(getContext(), 2);
                } else {
                    intent = ActivitySelectAridromeNew.getIntent(getContext(), 2);
                }
                startActivityForResult(intent, REQUEST_CODE);

            }
        });

        // 删除机场
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing queued, a toast asks the user to choose airports and no request is
                // sent.
                if (deleteList == null || deleteList.size() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.select_deleted_airdrome), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Builds a comma-separated IATA list; for example, two queued rows for KMG and PEK
                // give "KMG,PEK". Rows without airport info are skipped, so the string can end up
                // empty, and sendHttpData then returns without sending.
                StringBuffer airdromeCodes = new StringBuffer();
                for (ModelWAirdromeWea airdromeWea : deleteList) {
                    ModelWAirdromeListAirdrome airdrome = airdromeWea.getAirport_info();
                    if (airdrome != null) {
                        if (airdromeCodes.length() > 0) {
                            airdromeCodes.append(",");
                        }
                        airdromeCodes.append(airdrome.getAirport_iata());
                    }
                }

                sendHttpData(airdromeCodes.toString());
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own text holds the mode: text equal to the edit string (ignoring
                // case) starts editing, and any other text, the finish string, ends it.
                if (getString(R.string.edit).equalsIgnoreCase(btnEdit.getText().toString())) {
                	//点击编辑
                    editBegin();
                } else {
                	//点击完成
                    editComplete();
                }
            }
        });
    }


    /**
     * 点击编辑后界面变化，adapter显示选中删除时的图片
     */
    private void editBegin() {
        // With no adapter yet nothing changes and the button keeps its edit text, so a later tap
        // simply tries again.
        if (mAdapter != null) {
            isEditting = true;
            btnEdit.setText(getString(R.string.finish));
            btnDelete.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            // The adapter must have editMode set before notifyDataSetChanged, so that the redrawn
            // rows show their delete markers.
            mAdapter.setEditMode(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击完成后，初始化adapter选择删除后的样式
     */
    private void editComplete() {
        if (mAdapter != null) {
            isEditting = false;
            mAdapter.setEditMode(false);
            btnDelete.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            btnEdit.setText(getString(R.string.edit));

            // Flags are reset before the list is cleared because the selected state lives on the
            // shared airport objects; a stale flag would show a row as chosen in the next edit
            // session while deleteList no longer holds it.
            if (deleteList != null && deleteList.size() > 0) {
                for (ModelWAirdromeWea wea : deleteList) {
                    if (wea == null) {
                        continue;
                    }

                    ModelWAirdromeListAirdrome airport = wea.getAirport_info();
                    if (airport != null) {
                        airport.setSelected(false);
                    }
                }
                deleteList.clear();
            }

            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A warning_flag of "0" gives dark text and the regular icons; any other value, null included,
     * gives white text and the _trans icons to match the warning card colours set in getView.
     */
    private void setColor(String warning_flag, ViewHolder holder) {

        if ("0".equalsIgnoreCase(warning_flag)) {
            holder.airdromeName.setTextColor(getResources().getColor(R.color.text_flight_item_big));
            holder.weatherAndTemperature.setTextColor(getResources().getColor(R.color.text_697372));
            holder.dewPoint.setTextColor(getResources().getColor(R.color.text_697372));
            holder.visibility.setTextColor(getResources().getColor(R.color.text_606060));
            holder.pressure.setTextColor(getResources().getColor(R.color.text_606060));
            holder.windOrientation.setTextColor(getResources().getColor(R.color.text_606060));
            holder.windSpeed.setTextColor(getResources().getColor(R.color.text_606060));
            holder.updateTime.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.visibilityText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.pressureText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.windOrientationText.setTextColor(getResources().getColor(R.color.text_date_day));
            holder.windSpeedText.setTextColor(getResources().getColor(R.color.text_date_day));

            holder.visibilityImage.setBackgroundResource(R.drawable.icon_look);
            holder.pressureImage.setBackgroundResource(R.drawable.icon_pressure);
            holder.windOrientationImage.setBackgroundResource(R.drawable.icon_wind_orientation);
            holder.windSpeedImage.setBackgroundResource(R.drawable.icon_wind_speed);
        } else {
            holder.airdromeName.setTextColor(getResources().getColor(R.color.white));
            holder.updateTime.setTextColor(getResources().getColor(R.color.white));
            holder.weatherAndTemperature.setTextColor(getResources().getColor(R.color.white));
            holder.dewPoint.setTextColor(getResources().getColor(R.color.white));
            holder.visibility.setTextColor(getResources().getColor(R.color.white));
            holder.pressure.setTextColor(getResources().getColor(R.color.white));
            holder.windOrientation.setTextColor(getResources().getColor(R.color.white));
            holder.windSpeed.setTextColor(getResources().getColor(R.color.white));
            holder.visibilityText.setTextColor(getResources().getColor(R.color.white));
            holder.pressureText.setTextColor(getResources().getColor(R.color.white));
            holder.windOrientationText.setTextColor(getResources().getColor(R.color.white));
            holder.windSpeedText.setTextColor(getResources().getColor(R.color.white));

            holder.visibilityImage.setBackgroundResource(R.drawable.icon_look_trans);
            holder.pressureImage.setBackgroundResource(R.drawable.icon_pressure_trans);
            holder.windOrientationImage.setBackgroundResource(R.drawable.icon_wind_orientation_trans);
            holder.windSpeedImage.setBackgroundResource(R.drawable.icon_wind_speed_trans);
        }
    }


    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled row skips every
     * findViewById.
     */
    class ViewHolder {
        CardView cardRoot;

        TextView airdromeName;
        TextView specialEvent;//特殊
        TextView specialEventTime;
        TextView updateTime;
        ImageView weatherImage;
        TextView weatherAndTemperature;
        TextView dewPoint;

        FrameLayout weaParameter;
        TextView visibility;//能见度
        TextView pressure;//气压
        TextView windOrientation;//风向
        TextView windSpeed;//风速

        TextView visibilityText;//能见度text
        TextView pressureText;//气压text
        TextView windOrientationText;//风向text
        TextView windSpeedText;//风速text

        ImageView visibilityImage;//能见度图片
        ImageView pressureImage;//气压图片
        ImageView windOrientationImage;//风向图片
        ImageView windSpeedImage;//风速图片

        ImageView deleteImage;

    }


    /**
     * Binds the ModelWAirdromeWea items in the BaseListAdapter list to weather cards, and editMode
     * controls whether delete markers appear.
     */
    class MyAdapter extends BaseListAdapter {
        private boolean editMode = false;
        Context context;

        public MyAdapter(Context context) {
            super(context);

            this.context = context;
        }

        /**
         * Only stores the flag; callers follow it with notifyDataSetChanged so the rows redraw.
         */
        public void setEditMode(boolean mode) {
            editMode = mode;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            ViewHolder holder;

            // A null convertView is inflated with a new holder; otherwise the holder comes from
            // the tag, and values bound for an earlier row stay on screen unless a line below
            // overwrites them.
            if (arg1 == null) {
                holder = new ViewHolder();
                arg1 = LayoutInflater.from(context).inflate(R.layout.item_weather_airdrome_weather,
                        arg2, false);

                holder.cardRoot = (CardView) arg1.findViewById(R.id.layout_root);
                holder.airdromeName = (TextView) arg1.findViewById(R.id.airdrome_name);
                holder.updateTime = (TextView) arg1.findViewById(R.id.update_time);
                holder.weatherImage = (ImageView) arg1.findViewById(R.id.weather_img);
                holder.weatherAndTemperature = (TextView) arg1.findViewById(R.id.weather_and_temperature);
                holder.dewPoint = (TextView) arg1.findViewById(R.id.lu_dian);

                holder.weaParameter = (FrameLayout) arg1.findViewById(R.id.wea_parameter);
                holder.visibility = (TextView) arg1.findViewById(R.id.look);
                holder.pressure = (TextView) arg1.findViewById(R.id.pressure);
                holder.windOrientation = (TextView) arg1.findViewById(R.id.wind_orientation);
                holder.windSpeed = (TextView) arg1.findViewById(R.id.wind_speed);

                holder.visibilityText = (TextView) arg1.findViewById(R.id.look_text);
                holder.pressureText = (TextView) arg1.findViewById(R.id.pressure_text);
                holder.windOrientationText = (TextView) arg1.findViewById(R.id.wind_orientation_text);
                holder.windSpeedText = (TextView) arg1.findViewById(R.id.wind_speed_text);

                holder.visibilityImage = (ImageView) arg1.findViewById(R.id.look_image);
                holder.pressureImage = (ImageView) arg1.findViewById(R.id.pressure_image);
                holder.windOrientationImage = (ImageView) arg1.findViewById(R.id.wind_orientation_image);
                holder.windSpeedImage = (ImageView) arg1.findViewById(R.id.wind_speed_image);

                holder.specialEvent = (TextView) arg1.findViewById(R.id.special_envent);
                holder.specialEventTime = (TextView) arg1.findViewById(R.id.special_envent_time);

                holder.deleteImage = (ImageView) arg1.findViewById(R.id.image_delete);

                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }

            // Items come from displayListView's appendToList, so each element is a
            // ModelWAirdromeWea and may itself be null.
            ModelWAirdromeWea airdromeWeather = (ModelWAirdromeWea) getList().get(position);
            ModelWAirdromeListAirdrome airport = null;
            ModelWAirdromeWeaCell weainfo = null;
            if (airdromeWeather != null) {
                airport = airdromeWeather.getAirport_info();
                weainfo = airdromeWeather.getWeather_info();
            }
            // A row without weather info shows its airport with dashes, on the normal palette.
            if (weainfo == null) {
                weainfo = new ModelWAirdromeWeaCell();
                weainfo.setIs_warning("0");
            }

            // A row without airport info is hidden and returned without rebinding, so a recycled
            // view shows nothing from before.
            if (airport == null) {
                arg1.setVisibility(View.INVISIBLE);
                return arg1;
            }
            // Visibility must be restored because a recycled view may have been hidden by the
            // branch above.
            arg1.setVisibility(View.VISIBLE);

            // Is_warning "0" gives a white card, a light parameter panel and a bg_title tint on
            // the weather icon; any other value uses the bg_e9a94d card, the bg_e59c41 panel and a
            // white icon tint.
            if ("0".equalsIgnoreCase(weainfo.getIs_warning())) {
                holder.cardRoot.setCardBackgroundColor(FragmentWAirdrome.this.getContext().getResources().getColor(R.color.white));
                holder.weaParameter.setBackgroundColor(getResources().getColor(R.color.text_f6f6f6));
                holder.weatherImage.setColorFilter(getResources().getColor(R.color.bg_title), PorterDuff.Mode.SRC_IN );
            } else {
                holder.cardRoot.setCardBackgroundColor(mContext.getResources().getColor(R.color.bg_e9a94d));
                holder.weaParameter.setBackgroundColor(getResources().getColor(R.color.bg_e59c41));
                holder.weatherImage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN  );
            }

            setColor(weainfo.getIs_warning(), holder);

            // The delete marker is hidden on position 0 in every mode and on all rows outside edit
            // mode; in edit mode its image follows the airport's selected flag.
            if (position == 0 || !editMode) {
                holder.deleteImage.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteImage.setBackgroundResource(R.drawable.selector_btn_single_select);

                if (airport.isSelected()) {
                    holder.deleteImage.setBackgroundResource(R.drawable.btn_single_selected);
                } else {
                    holder.deleteImage.setBackgroundResource(R.drawable.btn_single_normal);
                }
            }

            // Short name and IATA code joined by a space, each passed through nullToEmpty so a
            // missing part adds no "null" text.
            holder.airdromeName.setText(FlightDisplayUtils.nullToEmpty(airport.getCn_name_short()) + " " + FlightDisplayUtils.nullToEmpty(airport.getAirport_iata()));
            // Age of the report: the publish time passed through DateUtil.getMinutesSince,
            // followed by "min".
            holder.updateTime.setText(DateUtil.getMinutesSince(weainfo.getPublish_time()) + "min");


            // A new icon is loaded only when small_pic has a value.
            if (!FlightDisplayUtils.isEmptyOrNull(weainfo.getSmall_pic())) {
                ImageUtil.loadImageWithPrefix(FragmentWAirdrome.this.getContext(),holder.weatherImage , weainfo.getSmall_pic());
            }
            holder.weatherAndTemperature.setText(FlightDisplayUtils.nullToEmpty(weainfo.getWeather()) + " " + FlightDisplayUtils.appendOrDash(weainfo.getTemperature(), "°C"));
            holder.dewPoint.setText("露点 " + FlightDisplayUtils.appendOrDash(weainfo.getDew_point(), "°"));


            holder.visibility.setText(FlightDisplayUtils.appendOrDash(weainfo.getVisibility(), weainfo.getVisibility_unit()));
            holder.pressure.setText(FlightDisplayUtils.appendOrDash(weainfo.getHpa(), weainfo.getHpa_unit()));
            holder.windOrientation.setText(FlightDisplayUtils.valueOrNoData(weainfo.getWind_direction()));
            // Speed with its unit, then a space and showScale's bracketed scale; for example, a
            // scale of "3" adds "（3）" after the speed.
            holder.windSpeed.setText(FlightDisplayUtils.appendOrDash(weainfo.getWind(), weainfo.getWind_unit()) + " " + showScale(weainfo.getWind_scale()));


            // AirdromeWeather cannot be null here: airport is set only from a non-null
            // airdromeWeather, and a null airport has already returned.
            ModelWAirdromeListSpecialInfo specialInfo = airdromeWeather.getSpecial_case_info();

            // The message is shown only when its content is non-empty, and the time below is
            // decided separately, only when create_time is above zero.
            if (specialInfo != null && !TextUtils.isEmpty(specialInfo.getMsg_content())) {
                holder.specialEvent.setVisibility(View.VISIBLE);
                holder.specialEvent.setText(specialInfo.getMsg_content());
            } else {
                holder.specialEvent.setVisibility(View.GONE);
            }

            if (specialInfo == null || specialInfo.getCreate_time() <= 0) {
                holder.specialEventTime.setVisibility(View.GONE);
            } else {
                holder.specialEventTime.setVisibility(View.VISIBLE);
                // Create_time is multiplied by 1000L into milliseconds as a long before
                // formatting, so a value such as 60 becomes 60000 with no int overflow.
                holder.specialEventTime.setText(DateUtil.formatTime("yyyy-MM-dd HH:mm", specialInfo.getCreate_time() * 1000L));
            }

            return arg1;
        }

    }

    //显示比例： （--）
    private String showScale(String scale) {
        // Wraps the wind scale in full-width brackets: "3" gives "（3）", and a null or empty scale
        // gives "（--）".
        return FlightDisplayUtils.isEmptyOrNull(scale) ? "（--）" : "（" + scale + "）";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Only a RESULT_OK result goes on to be parsed.
        if (resultCode!= Activity.RESULT_OK){
            return;
        }
        String json = data.getStringExtra("key_json");
        // An extra made only of digits is not treated as JSON, and the result is dropped.
        if (TextUtils.isDigitsOnly(json)){
            return;
        }
        // Gson maps the JSON onto AirdromeAttentionModel, and a null result ends handling with
        // nothing changed.
        final AirdromeAttentionModel model = new Gson().fromJson(json,AirdromeAttentionModel.class);
        if (model == null) {
            return;
        }
        // Stamps the refresh time under TAG before the attention update starts.
        ConfigStore.INSTANCE.updateUserValue(TAG, System.currentTimeMillis());
        // The new and cancelled airports go to AirdromeUtils.updateAttention, and only in its
        // onDone callback are the local DAO rows batch-updated and the list reloaded with type 1,
        // so the reload waits for the update.
        AirdromeUtils.updateAttention(getActivity(),model.getNewAttentionAirdromes(), model.getCancelAttentionAirdromes(), new AirdromeUtils.AttentionCallback() {
            @Override
            public void onDone() {
                 AirdromeDao.updateAttentionBatch(model.getNewAttentionAirdromesArray(), model.getCancelAttentionAirdromesArray());
                 getHttpData(1);
             }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch delivered to the root view.
        return true;
    }

    /**
     * 请求网络数据
     */
    private void getHttpData(final int type) {

        // The only parameter is the session uid, and the response body is parsed through the
        // TypeToken into List<ModelWAirdromeWea>.
        Map<String, String> params = new HashMap<>();
        final String uid = SessionManager.getUid();
        params.put("uid", uid);

        // The subscription is kept in mDisposable_1; the request runs on the io scheduler and the
        // callback on the main thread, where displayListView must change views.
        mDisposable_1 = (Disposable) HttpRequests.request(ApiUrls.airdromeWeatherListUrl(), params, null, new TypeToken<List<ModelWAirdromeWea>>() {
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object data) {
                        // Null data leaves the shown list and the refresh stamp unchanged, while
                        // an empty list reaches displayListView and shows the no-data view.
                        if (data != null) {
                            List<ModelWAirdromeWea> airdromes = (List<ModelWAirdromeWea>) data;
                            displayListView(airdromes);
                            // 最近一次更新的pull-down的刷新时间
                            ConfigStore.INSTANCE.updateUserValue(TAG, System.currentTimeMillis());
                        }

                    }
                });

        // Only type 1 shows mLayoutLoading; pull-down and type 4 requests leave it as it is.
        if (type == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新关注数据到本地持久化保存
     *
     * @param attention 0:不关注
     */
    final void updateAttentionStatus(final String codes, final String attention) {
        // Empty codes do nothing. GetUid is called only to check that a user id can be read; if it
        // throws, a toast says the attention info was not saved locally and the DAO is left
        // untouched.
        if (TextUtils.isEmpty(codes)) return;
        try {
            SessionManager.getUid();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.error_no_userid)
                    + "\n机场关注信息未进行本地保存", Toast.LENGTH_LONG).show();
            return;
        }

        // Commas are stripped before the DAO call; sendHttpData passes one code at a time, so such
        // a code arrives unchanged.
        AirdromeDao.updateAttentionByCode(codes.replace(",", ""), attention);
    }

    /**
     * 取消关注
     */
    private void sendHttpData(final String cancelIds) {

        // An empty id string sends no request.
        if (TextUtils.isEmpty(cancelIds)) return;

        Map<String, String> params = new HashMap<>();

        String uid = SessionManager.getUid();
        params.put("uid", uid);

        Map<String, String> bodys = new HashMap<>();
        bodys.put("cancel", cancelIds);

        // Sends uid as a parameter and the comma-separated codes as the cancel body field; the
        // subscription is kept in mDisposable_2 and handed to showLoadingDialog.
        showLoadingDialog(mDisposable_2 = (Disposable) HttpRequests.submit(ApiUrls.cancelAttentionUrl(), params, bodys, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object responseBody) {
                        super.onResponse(responseBody);

                        // An errorCode of 0, read after super.onResponse, marks success; any other
                        // value leaves the list, the selection and edit mode as they were.
                        if (0 == errorCode) {
                            // Each cancelled code is marked as not followed ("0") in the local
                            // store one at a time, and empty pieces are skipped.
                            String[] codes = cancelIds.split(",");
                            for (String code : codes) {
                                if (TextUtils.isEmpty(code)) continue;
                                updateAttentionStatus(code, "0");//更新为不关注
                            }

                            // Rows are removed from the adapter list using the same objects held
                            // in deleteList, so this must run before deleteList.clear().
                            for (ModelWAirdromeWea airdromeWea : deleteList) {
                                mAdapter.getList().remove(airdromeWea);
                            }

                            // Leaves edit mode like editComplete but does not reset selected
                            // flags, since the flagged rows have just been removed.
                            isEditting = false;
                            mAdapter.setEditMode(false);
                            deleteList.clear();
                            btnAdd.setVisibility(View.VISIBLE);
                            btnDelete.setVisibility(View.GONE);
                            btnEdit.setText(getString(R.string.edit));

                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }));
    }

    @Override
    public void onRefresh(boolean isUPDOWN) {
        // A true isUPDOWN requests type 4, otherwise type 1, which also shows the loading view.
        int type = isUPDOWN ? 4 : 1;
        getHttpData(type);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter == null) return;

            if (isEditting) {
                // In edit mode the first row cannot be queued for deletion.
                if (position == 0) return;
                final ModelWAirdromeWea airdromeWea = (ModelWAirdromeWea) mAdapter.getList().get(position);
                final ModelWAirdromeListAirdrome airdrome = airdromeWea.getAirport_info();
                // Toggles membership: a selected airport leaves deleteList, any other row is
                // added, and the flag is then flipped to match.
                if (airdrome != null && airdrome.isSelected()) {
                    deleteList.remove(airdromeWea);
                } else {
                    deleteList.add(airdromeWea);
                }

                if (airdrome != null) {
                    airdrome.setSelected(!airdrome.isSelected());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                List<ModelWAirdromeWea> airdromes = mAdapter.getList();
                // The bounds check guards against a position beyond the adapter list; a row with
                // no airport info or an empty IATA code shows an error toast instead of opening
                // the detail screen.
                if (airdromes != null && airdromes.size() > position) {
                    ModelWAirdromeWea airdromeWea = airdromes.get(position);
                    ModelWAirdromeListAirdrome airdrome = airdromeWea.getAirport_info();

                    if (airdrome != null && !TextUtils.isEmpty(airdrome.getAirport_iata())) {
                        String airDromeCode = airdrome.getAirport_iata();
                        String airDromeName = airdrome.getCn_name_short();

                        // The detail screen gets the IATA code and short name of the tapped
                        // airport.
                        Intent intent = ActivityWAirdromeDetail.getIntent(getActivity(), airDromeCode, airDromeName);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                // Returning false for row 0 leaves the event unconsumed, so a long press there
                // starts no edit mode.
                if (position == 0) return false;
                final ModelWAirdromeWea airdromeWea = (ModelWAirdromeWea) mAdapter.getList().get(position);
                if (airdromeWea != null) {
                    ModelWAirdromeListAirdrome airdrome = airdromeWea.getAirport_info();
                    if (airdrome != null) {
                        // The pressed row is marked selected and queued once, the contains check
                        // keeping it from being added twice before edit mode starts.
                        airdrome.setSelected(true);
                        if (!deleteList.contains(airdromeWea)) {
                            deleteList.add(airdromeWea);
                        }
                    }
                }

                // 震动
                Vibrator vibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 100 ms as feedback before entering edit mode.
                vibrator.vibrate(100);

                editBegin();
                return true;
            }

            return false;
        }
    };

    final void displayListView(List<ModelWAirdromeWea> airdromeWeaList) {

        // A non-empty list replaces the adapter contents: the adapter is created on the first
        // call, later calls clear the old list, and then the new items are appended and the
        // followed airports saved. A null or empty list shows the no-data view and keeps the old
        // adapter items.
        if (airdromeWeaList != null && airdromeWeaList.size() > 0) {
            mLayoutNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            if (mAdapter == null) {
                mAdapter = new MyAdapter(getActivity());
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.getList().clear();
            }

            mAdapter.appendToList(airdromeWeaList);
            saveFollowAirports(airdromeWeaList);
        } else {
            mLayoutNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void saveFollowAirports(List<ModelWAirdromeWea> airdromeWeaList) {
        // Runs only when AirdromeFlags.isNotInMainList() is true. The stored follow list is
        // cleared and refilled, or a new one is made, with each row's IATA code except the one
        // equal (ignoring case) to the session's airport system prefix; for example, rows KMG, PEK
        // and CTU with prefix KMG save [PEK, CTU].
        if (AirdromeFlags.isNotInMainList()){
            String mySystem = SessionManager.getAirportSystemPrefix();
            List<String> followAirports = AirportHelper.getFollowAirports();
            if (followAirports != null) {
                followAirports.clear();
            } else {
                followAirports = new ArrayList<>();
            }
            for (ModelWAirdromeWea modelWAirdromeWea : airdromeWeaList) {
                // Null rows and rows without airport info add no code.
                if (modelWAirdromeWea == null || modelWAirdromeWea.getAirport_info() == null) {
                    continue;
                }
                String iata = modelWAirdromeWea.getAirport_info().getAirport_iata();
                if (mySystem.equalsIgnoreCase(iata)){
                    continue;
                }
                followAirports.add(iata);
            }
            AirportHelper.saveFollowAirports(followAirports);
        } 
    }
}
