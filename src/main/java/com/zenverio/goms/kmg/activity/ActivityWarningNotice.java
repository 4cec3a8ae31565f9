/*
 * Shows the warning notices for the current user, filled by two requests that run one after the
 * other. getHttpData fetches the notice rows with the session uid. display keeps the rows in
 * listover, records each row's type in typeList, sets each icon through matching, and builds or
 * refreshes the MultiTypeAdapter. Only after that does getHttpDataMessage fetch the per-type
 * messages, which setData copies into the rows through matching's parallel lists. Tapping a row
 * marks it read and opens a detail page chosen by its type. If either request fails, the list is
 * hidden and the error text goes into the tappable no-data layout.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.common.adapter.WarningNoticeAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningNotice;
import com.zenverio.goms.kmg.model.json.ModelWarningNoticeMessage;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *   通知公告
 */

public class ActivityWarningNotice extends ActivityBase {
    RecyclerView recyclerView;
    MultiTypeAdapter mAdapter;

    /**
     * Filled by matching under ADD_NEW_MESSAGE, one entry per call, in step with newMessageRead;
     * setData reads entry i back as the message text of row i.
     */
    List<String> warningMessage = new ArrayList<>();
    /**
     * Unread flags parallel to warningMessage; for a type that matches no case, the default branch
     * adds false.
     */
    List<Boolean> newMessageRead = new ArrayList<>();
    /**
     * Type string of each row, index for index with listover; display rebuilds it on each
     * non-empty load, and the click handler and setData use it to pick a case in matching.
     */
    List<String> typeList = new ArrayList<>();
    /**
     * Rows currently shown, assigned in display from the response list itself, so setting icons,
     * messages or unread flags on its items changes what the adapter binds.
     */
    List<ModelWarningNotice> listover;
    ImageButton back;

    /**
     * Condition keys for matching, compared with equals: JUMP opens the detail page,
     * ADD_NEW_MESSAGE records the row's message, and anything else, ADD_PICTURE here, sets the
     * icon.
     */
    String JUMP = "jump";
    String ADD_NEW_MESSAGE = "add_new_message";
    String ADD_PICTURE = "add_picture";

    /**
     * The views are set up before the first request because its callbacks use recyclerView and
     * mLayoutNoData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_notice);
        initView();
        getHttpData();
    }

    private void initView() {
        // mLayoutNoData is inherited; tapping it reruns the whole load, so it also serves as a
        // retry button after a failure or an empty result.
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mLayoutNoData.setOnClickListener(v -> getHttpData());
        TextView title = (TextView) this.findViewById(R.id.title_name);
        back = this.findViewById(R.id.btn_title_back);
        back.setOnClickListener(v -> finish());
        title.setText(BaseApplication.getContext().getString(R.string.warning_notice));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Taps are caught by a touch listener rather than by the adapter, so the handler receives
        // only the adapter position.
        recyclerView.addOnItemTouchListener(getOnItemTouchListener());
    }

    /**
     * Shows the loading dialog and requests the notice rows, with the uid in params and no preauth
     * map passed to buildParams. The result is handled on the main thread, and the message request
     * starts only from onSuccess, so it always runs after display.
     */
    private void getHttpData() {
        LoadingDialog.getInstance().show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> preauth = null;
        params = HttpRequests.buildParams(params, preauth);
        HttpManager.getRetrofit()
                .create(IUserCenterApi.class)
                .getWarningNotice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelWarningNotice>>() {
                    @Override
                    public void onSuccess(List<ModelWarningNotice> modelWarningNotices) {
                        // The dialog is closed here, before the message request starts, and that
                        // request shows no dialog of its own.
                        LoadingDialog.getInstance().dismiss();
                        display(modelWarningNotices);
                        getHttpDataMessage();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showViewAccordingToData(false);
                        LoadingDialog.getInstance().dismiss();
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
                    }
                });
    }

    /**
     * Requests the per-type message texts; unlike getHttpData, it puts the user's airport IATA
     * code in the preauth map. On success, setData merges the texts into the rows already shown;
     * on failure, the list is hidden even though the rows loaded, and the error text replaces it.
     */
    private void getHttpDataMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> preauth = new HashMap<>();
        preauth.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        params = HttpRequests.buildParams(params, preauth);
        HttpManager.getRetrofit()
                .create(IUserCenterApi.class)
                .getWarningNoticeMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelWarningNoticeMessage>() {
                    @Override
                    public void onSuccess(ModelWarningNoticeMessage modelWarningNoticeMessage) {
                        setData(modelWarningNoticeMessage);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showViewAccordingToData(false);
                        LoadingDialog.getInstance().dismiss();
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
                    }
                });
    }


    /**
     * Builds the row click handler. A click first marks the row read and redraws just that row.
     * For positions 0 to 9 it then passes that row's type with JUMP to matching, which opens the
     * detail page. A row at position 10 or beyond is marked read but opens nothing. For example,
     * tapping row 2 when its type is gate_conflict starts WarningDetailsBoardingConflictActivity.
     */
    private RecyclerView.OnItemTouchListener getOnItemTouchListener() {
        RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerItemClickListener(ActivityWarningNotice.this) {
            @Override
            protected void onItemClick(View view, int position) {
                listover.get(position).setUnread(false);
                mAdapter.setItems(listover);
                mAdapter.notifyItemChanged(position);

                switch (position) {
                    case 0:
                        matching(typeList.get(0), JUMP, null, 0);
                        break;
                    case 1:
                        matching(typeList.get(1), JUMP, null, 0);
                        break;
                    case 2:
                        matching(typeList.get(2), JUMP, null, 0);
                        break;
                    case 3:
                        matching(typeList.get(3), JUMP, null, 0);
                        break;
                    case 4:
                        matching(typeList.get(4), JUMP, null, 0);
                        break;
                    case 5:
                        matching(typeList.get(5), JUMP, null, 0);
                        break;
                    case 6:
                        matching(typeList.get(6), JUMP, null, 0);
                        break;
                    case 7:
                        matching(typeList.get(7), JUMP, null, 0);
                        break;
                    case 8:
                        matching(typeList.get(8), JUMP, null, 0);
                        break;
                    case 9:
                        matching(typeList.get(9), JUMP, null, 0);
                        break;
                }
            }
        };
        return onItemTouchListener;
    }

    // 按类型：跳转详情页、记录新消息，或设置图标
    private void matching(String type, String condition, ModelWarningNoticeMessage modelWarningNoticeMessage, int position) {
        // A type that matches no case only appends an empty, read entry for ADD_NEW_MESSAGE,
        // so rows stay aligned, and otherwise does nothing. Any condition other than JUMP or
        // ADD_NEW_MESSAGE takes the icon branch, which is the only branch that uses position.
        // modelWarningNoticeMessage is read only by ADD_NEW_MESSAGE, so JUMP and ADD_PICTURE
        // callers pass null.
        switch (type) {
            // Each case ties one type to a detail activity, to the getter for its part of the
            // message model, and to an icon; for example, weather_warning maps to
            // WarningDetailsWeatherActivity, getWeather_warning and ic_noticetype6.
            case "weather_warning":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsWeatherActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    // Both lists get exactly one entry here, which keeps them the same length.
                    warningMessage.add(modelWarningNoticeMessage.getWeather_warning().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getWeather_warning().getUnread());
                } else {
                    // position indexes listover, which is why display assigns listover before it
                    // loops over the rows.
                    listover.get(position).setIcon(R.mipmap.ic_noticetype6);
                }
                break;

            case "ftype_conflict":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsFlightTypeConflictActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getFtype_conflict().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getFtype_conflict().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype2);
                }
                break;

            case "departures_warning":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsDeparturesActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getDepartures_warning().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getDepartures_warning().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype8);
                }
                break;

            case "boarding_warning":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsGuestReminderActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getBoarding_warning().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getBoarding_warning().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype9);
                }
                break;

            case "airport_spacial":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsSpecialAirportActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getAirport_spacial().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getAirport_spacial().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype10);
                }
                break;

            case "parking_conflict":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsPositionConflictActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getParking_conflict().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getParking_conflict().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype1);
                }
                break;

            case "gate_conflict":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsBoardingConflictActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getGate_conflict().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getGate_conflict().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype4);
                }
                break;

            case "gate_mispairing":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsBoardingMismatchActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getGate_mispairing().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getGate_mispairing().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype3);
                }
                break;

            case "data_conflict":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsDataConflictActivity.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getData_conflict().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getData_conflict().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype7);
                }
                break;

            case "baggage_conflict":
                if (condition.equals(JUMP)) {
                    Intent intent = new Intent(ActivityWarningNotice.this, WarningDetailsLuggageConflictActivty.class);
                    startActivity(intent);
                } else if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add(modelWarningNoticeMessage.getBaggage_conflict().getMsg());
                    newMessageRead.add(modelWarningNoticeMessage.getBaggage_conflict().getUnread());
                } else {
                    listover.get(position).setIcon(R.mipmap.ic_noticetype5);
                }
                break;

            default:
                if (condition.equals(ADD_NEW_MESSAGE)) {
                    warningMessage.add("");
                    newMessageRead.add(false);
                }
                break;
        }
    }

    /**
     * Keeps exactly one of the two views visible: true shows the list, false shows the no-data
     * layout.
     */
    private void showViewAccordingToData(boolean isShowListView) {
        recyclerView.setVisibility(isShowListView ? View.VISIBLE : View.GONE);
        mLayoutNoData.setVisibility(isShowListView ? View.GONE : View.VISIBLE);
    }


    /**
     * A null or empty list shows the no-data layout with its default text and returns, leaving
     * listover, typeList and the adapter as they were. Otherwise each row's type is recorded and
     * its icon set. For example, the types weather_warning and gate_conflict give typeList
     * [weather_warning, gate_conflict] and the icons ic_noticetype6 and ic_noticetype4.
     */
    private void display(List<ModelWarningNotice> modelWarningNotices) {
        if (modelWarningNotices == null || modelWarningNotices.size() == 0) {
            showViewAccordingToData(false);
            ViewHelper.setDefaultText(mLayoutNoData);
            return;
        }
        showViewAccordingToData(true);
        // Assigned before the loop, since matching's icon branch writes into listover.get(i).
        listover = modelWarningNotices;
        //记录类型并设置小图标
        typeList.clear();
        // typeList.get(i) is read right after the add, so the loop relies on the clear above to
        // keep index i on row i.
        for (int i = 0; i < modelWarningNotices.size(); i++) {
            typeList.add(modelWarningNotices.get(i).getType());
            matching(typeList.get(i), ADD_PICTURE, null, i);
        }

        // The adapter is created on the first non-empty load only; later calls give it the new
        // list and notify it.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter();
            mAdapter.setItems(listover);
            // WarningNoticeAdapter is registered as the binder for ModelWarningNotice, the only
            // item class this list holds.
            mAdapter.register(ModelWarningNotice.class, new WarningNoticeAdapter());
            recyclerView.setAdapter(mAdapter);
        }
        // Runs on every non-empty load, so a reload after the first shows its new list through a
        // full redraw.
        mAdapter.setItems(listover);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the per-type messages into the rows shown. For each row, matching appends that type's
     * message and unread flag, then entry i of both lists is read back into row i and that row is
     * redrawn. This needs display to have set listover, typeList and mAdapter, which the call
     * order from getHttpData's onSuccess ensures.
     */
    private void setData(ModelWarningNoticeMessage object) {
        for (int i = 0; i < listover.size(); i++) {

            // Position 0 is passed because ADD_NEW_MESSAGE never reads it; each call adds exactly
            // one entry to warningMessage and newMessageRead, even for an unknown type.
            matching(typeList.get(i), ADD_NEW_MESSAGE, object, 0);
            //刷新数据
            listover.get(i).setMessage(warningMessage.get(i));
            listover.get(i).setUnread(newMessageRead.get(i));
            // Because the payload is not null, RecyclerView delivers this change to row i's binder
            // in the payload list.
            mAdapter.notifyItemChanged(i, "Not_Null");
        }
    }
}
