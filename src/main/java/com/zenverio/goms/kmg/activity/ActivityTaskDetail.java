/*
 * Shows the detail of one message as rows in a RecyclerView. The message arrives either as JSON in
 * the launch intent, shown at once, or as an info id that is fetched from the server; onNewIntent
 * repeats the fetch for the new intent. getList flattens one ModelMsgUndo into the row sequence
 * MsgUndoAdapter draws, marking extra rows with an adapter type.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.MsgUndoAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.util.InstanceHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityTaskDetail extends ActivityBase {

    /**
     * An intent carries either the model JSON or the info id with an optional airport code.
     */
    private static final String KEY_MODEL_JSON = "key_model_json";
    private static final String KEY_INFO_ID = "key_info_id";
    private static final String KEY_AIRPORT_IATA = "key_airport_iata";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    MsgUndoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one and the old message's rows are cleared, so the info
        // id that getDataByInfoId reads from getIntent() is the new one.
        setIntent(intent);
        mAdapter.clearItems();
        // An intent with only model JSON has no info id, so this call closes the screen.
        getDataByInfoId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static Intent getIntent(Context context, ModelMsgUndo model) {
        Intent intent = new Intent(context, ActivityTaskDetail.class);
        intent.putExtra(KEY_MODEL_JSON, JsonUtils.toJson(model));
        return intent;
    }
    public static Intent getIntent(Context context, int infoId, String airport_iata) {
        Intent intent = new Intent(context, ActivityTaskDetail.class);
        intent.putExtra(KEY_INFO_ID , infoId);
        intent.putExtra(KEY_AIRPORT_IATA , airport_iata);
        return intent;
    }

    private void initView() {
        // Binding must come before any use of mRecyclerView below.
        ButterKnife.bind(this);

        String modelJson = getIntent().getStringExtra(KEY_MODEL_JSON);

        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(getString(R.string.task_detail));

        mAdapter = new MsgUndoAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // JSON takes priority; the info id path is used only when no model JSON was passed.
        if (modelJson != null) {
            ModelMsgUndo model = InstanceHolder.getInstance().fromJson(modelJson, ModelMsgUndo.class);
            mAdapter.addItems(getList(model));
        } else {
            getDataByInfoId();
        }
    }



    private void getDataByInfoId() {
        int infoId = getIntent().getIntExtra(KEY_INFO_ID, 0);
        // Zero, the default when the extra is absent, closes the screen without any request.
        if(infoId == 0) {
            finish();
            return;
        }

        String airport_iata = getIntent().getStringExtra(KEY_AIRPORT_IATA);
        // An empty or missing airport code falls back to the one in the current session.
        if(TextUtils.isEmpty(airport_iata)) {
            airport_iata = SessionManager.INSTANCE.getAirportIata();
        }

        getHttpData(1, infoId, airport_iata);
    }

    /**
     * Row order: flight if present, the message itself as type 1, a feedback row of type 2, then,
     * when confirmation is needed and departments exist, header type 3, one row per department and
     * footer type 5. With a flight and two departments that is 1 + 1 + 1 + 1 + 2 + 1 = 7 rows.
     */
    final List getList(ModelMsgUndo msgUndo) {

        List data = new ArrayList();

        //航班
        if(msgUndo.getFlight() != null) {
            data.add(msgUndo.getFlight());
        }

        //一条消息基本信息
        msgUndo.setAdapterType(1);
        data.add(msgUndo);

        //填写反馈部门
        ModelMsgUndo feedback = new ModelMsgUndo();
        feedback.setAdapterType(2);
        feedback.setFrom_department_confirm_info(msgUndo.getFrom_department_confirm_info());
        feedback.setSend_time(msgUndo.getSend_time());
        data.add(feedback);

        //检查是否回执
        if(msgUndo.getNeed_confirm() == 1
                && msgUndo.getTo_department_confirm_info() != null
                && msgUndo.getTo_department_confirm_info().size() > 0 ) {
            //首部
            ModelMsgUndo header = new ModelMsgUndo();
            header.setAdapterType(3);
            data.add(header);

            //结果部门
            for (ModelMsgUndo.ToDepartmentInfo toDepartmentInfo: msgUndo.getTo_department_confirm_info()) {
                data.add(toDepartmentInfo);
            }

            //尾部
            ModelMsgUndo footer = new ModelMsgUndo();
            footer.setAdapterType(5);
            data.add(footer);
        }

        return data;
    }

    private void getHttpData(final int requestCode, int infoId, String airport_iata) {

        Map<String, String> param = new HashMap<>();
        // All parameters are strings; the id is converted with String.valueOf.
        param.put("uid", SessionManager.INSTANCE.getUid());
        param.put("info_id", String.valueOf(infoId));
        param.put("airport_iata", airport_iata);

        String url = ApiUrls.infoFeedbackDetailsUrl();

        // The request runs on the io scheduler and delivers on the main thread, so the callback
        // can touch the adapter; the disposable is also kept in mDisposable_1.
        Disposable disposable = mDisposable_1 = (Disposable) HttpRequests.requestWithClass(url, param, null, ModelMsgUndo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(requestCode, true) {
                    @Override@SuppressWarnings("all")
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // A null response adds no rows.
                        if(response != null) {
                            mAdapter.addItems(getList((ModelMsgUndo) response));
                        }
                    }
                });

        // Only request code 1, the one getDataByInfoId uses, shows a loading dialog tied to the
        // disposable.
        if (requestCode == 1) {
            showLoadingDialog(disposable);
        }
    }

}
