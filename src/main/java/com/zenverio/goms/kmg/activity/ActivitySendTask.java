/*
 * Screen for sending a message to chosen departments, optionally tied to a flight, with a switch
 * asking recipients to confirm. The flight id and flight description arrive as intent extras, the
 * message text comes back from an editor screen as request 100, and the department choice comes
 * back from a picker as request 101. whetherAssociateFlight keeps the shown text in step with the
 * two flight options. Submit posts only the user's own text, plus the flight id when the flight
 * option is selected. The last department choice is saved as JSON in ConfigStore and restored on
 * the next onCreate.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.SelectedDepartmentsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ActivitySendTask extends ActivityBase implements View.OnClickListener {

    @BindView(R.id.layout_department)
    RelativeLayout layoutSelectDepartment;
    @BindView(R.id.layout_no_associate_flight)
    RelativeLayout layoutNoAssociationFlight;
    @BindView(R.id.layout_associate_flight)
    RelativeLayout layoutAssociationFlight;
    @BindView(R.id.iv_select)
    ImageButton btnNoAssociationFlight;
    @BindView(R.id.iv_select_2)
    ImageButton btnAssociationFlight;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_message_feedback)
    SwitchCompat btnFeedBack;

    /**
     * Comma-free id string returned by the department picker or restored from cache; submit
     * refuses to send while it is empty.
     */
    private String departmentId;
    /**
     * User-written text only, never including flight_msg; this, not the displayed tvContent text,
     * is what gets posted as "content".
     */
    private String editContent;
    private String fid;
    /**
     * Flight description shown above the text and prefixed to it while the flight option is
     * selected; may be null when no flight was passed.
     */
    private String flight_msg;
    private final String KEY_SELECTED_DEPARTMENTS_CACHE = "key_selected_departments_cache";
    /**
     * Opaque picker state handed back to the department picker so it can reopen with the previous
     * selection.
     */
    private String departmentList = null;

    /**
     * Builds the launch intent; fid and flight_msg may be null, and initView reads them back under
     * the same keys.
     */
    public static Intent getIntent(Context context, String fid, String flight_msg) {
        Intent intent = new Intent();
        intent.putExtra("fid", fid);
        intent.putExtra("flight_msg", flight_msg);
        intent.setClass(context, ActivitySendTask.class);
        return intent;
    }

    private void initView() {
        fid = getIntent().getStringExtra("fid");
        flight_msg = getIntent().getStringExtra("flight_msg");
        TextView mTitleName = findViewById(R.id.title_name);
        mTitleName.setText(getString(R.string.send_envent));
        // The flight description row stays in its layout default state when no flight text was
        // passed.
        if (!TextUtils.isEmpty(flight_msg)) {
            findViewById(R.id.tv_description_2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_description_2)).setText(flight_msg);
        }
        tvContent.setOnClickListener(this);
        btnAssociationFlight.setOnClickListener(this);
        btnNoAssociationFlight.setOnClickListener(this);
        layoutAssociationFlight.setOnClickListener(this);
        layoutNoAssociationFlight.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        layoutSelectDepartment.setOnClickListener(this);
        // The flight option starts selected, so the first sync below prefixes flight_msg when one
        // is present.
        btnAssociationFlight.setSelected(true);
        whetherAssociateFlight();
    }

    private void onBtnSubmitClick() {
        // Checks run in this order, so a missing department is reported before missing content.
        if (TextUtils.isEmpty(departmentId)) {
            Toast.makeText(this, getString(R.string.no_send_department), Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(editContent)) {
            Toast.makeText(this, getString(R.string.no_send_content), Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("dpt_ids", departmentId);
        // Confirmation switch maps to "1" when checked and "0" otherwise.
        params.put("need_confirm", btnFeedBack.isChecked() ? "1" : "0");
        // Stays null when the no-flight option is selected, so no fid is sent in that case.
        Map<String, String> fidParams = null;
        if (btnAssociationFlight.isSelected()) {
            fidParams = new HashMap<>();
            fidParams.put("fid", fid);
        }
        params.put("content", editContent);

        String url = ApiUrls.infoCommitUrl();
        // The request runs on an IO thread and its callback runs on the main thread, so the Toast
        // and finish below touch the UI safely.
        mDisposable_1 = HttpRequests.requestWithClass(url, params, fidParams, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Only errorCode 0 counts as success; on any other code the screen stays
                        // open with the user's input intact.
                        if (errorCode == 0) {
                            Toast.makeText(ActivitySendTask.this, getString(R.string.send_succeed), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
        // The loading dialog is tied to this disposable.
        showLoadingDialog(mDisposable_1);
    }

    /**
     * Rebuilds the shown text from flight_msg and editContent for the current option. Example with
     * flight_msg "A1" and editContent "late": selected gives "A1 late"; not selected strips "A1"
     * to leave " late", keeping the separator space.
     */
    private void whetherAssociateFlight() {
        if (btnAssociationFlight.isSelected()) {
            if (!TextUtils.isEmpty(flight_msg) && !TextUtils.isEmpty(editContent)) {
                // Skips the prefix when the text already holds flight_msg, so repeated calls do
                // not stack it.
                if (tvContent.getText().toString().contains(flight_msg)) return;
                tvContent.setText(flight_msg + " " + editContent);
            } else if (!TextUtils.isEmpty(flight_msg)) {
                tvContent.setText(flight_msg);
            } else if (!TextUtils.isEmpty(editContent)) {
                tvContent.setText(editContent);
            }
        } else {
            if (!TextUtils.isEmpty(flight_msg) && !TextUtils.isEmpty(editContent)) {
                String contentMsg = tvContent.getText().toString();
                // Removes every occurrence of flight_msg, including any inside the user's own
                // text.
                contentMsg = contentMsg.replace(flight_msg, "");
                tvContent.setText(contentMsg);
            } else if (!TextUtils.isEmpty(flight_msg)) {
                tvContent.setText("");
            } else if (!TextUtils.isEmpty(editContent)) {
                tvContent.setText(editContent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier content and department stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Editor result: the raw text is shown first, then the sync call prefixes
                // flight_msg if that option is selected.
                case 100:
                    String content = data.getStringExtra("content");
                    editContent = content;
                    // A null result clears editContent but leaves the shown text as it was.
                    if (editContent != null) {
                        tvContent.setText(editContent);
                        whetherAssociateFlight();
                    }
                    break;
                // Department picker result: id, name and picker state replace the current ones and
                // are saved at once.
                case 101:
                    departmentId = data.getStringExtra("department_id");
                    String departmentName = data.getStringExtra("department_name");
                    departmentList = data.getStringExtra("department_list");
                    tvDepartment.setText(departmentName);

                    // Saving here means the next launch starts with this selection through
                    // getSelectedDepartmentsCache.
                    cacheSelectedDepartment(departmentId, departmentName, departmentList);
                    break;
            }
        }
    }

    private void cacheSelectedDepartment(String departmentId, String departmentName, String departmentList) {
        SelectedDepartmentsModel departmentsModel = new SelectedDepartmentsModel();
        departmentsModel.setSelected_departments_id(departmentId);
        departmentsModel.setSelected_departments_text(departmentName);
        departmentsModel.setSelected_departments_list(departmentList);
        // Stored as JSON under a fixed key, overwriting any earlier selection.
        ConfigStore.INSTANCE.updateAppValue(KEY_SELECTED_DEPARTMENTS_CACHE, JsonUtils.toJson(departmentsModel));
    }

    /**
     * The two flight options act as one radio group: either the image button or its surrounding
     * row selects it, and clicking the already selected option does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btnAssociationFlight || v == layoutAssociationFlight) {
            if (btnAssociationFlight.isSelected()) {
                return;
            }
            btnAssociationFlight.setSelected(true);
            btnNoAssociationFlight.setSelected(false);
            whetherAssociateFlight();
        } else if (v == btnNoAssociationFlight || v == layoutNoAssociationFlight) {
            if (btnNoAssociationFlight.isSelected()) {
                return;
            }
            btnAssociationFlight.setSelected(false);
            btnNoAssociationFlight.setSelected(true);
            whetherAssociateFlight();
        } else if (v == btnSubmit) {
            onBtnSubmitClick();
        } else if (v == tvContent) {
            // The editor gets only the user's own text, without flight_msg, and its result comes
            // back as request 100.
            startActivityForResult(ReflexConditionSearchActivity.getIntent(this, editContent == null ? "" : editContent), 100);
        } else if (v == layoutSelectDepartment) {
            // Passes the previous picker state, which may be null on a first use with no cache.
            startActivityForResult(ActivitySelectDepartment.Companion.newIntent(this, departmentList), 101);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_event);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
        // Runs after initView, so a cached department fills the fields and overwrites the
        // department label.
        getSelectedDepartmentsCache();
    }

    /**
     * 获取之前选中部门的组织架构数据
     */
    private void getSelectedDepartmentsCache() {
        // An empty default is used when nothing is cached; a null parse result is skipped below,
        // leaving the fields unset.
        String appValue = (String) ConfigStore.INSTANCE.getAppValue(KEY_SELECTED_DEPARTMENTS_CACHE, "");
        SelectedDepartmentsModel departmentsModel = JsonUtils.fromJson(appValue, SelectedDepartmentsModel.class);
        if (departmentsModel != null) {
            this.departmentId = departmentsModel.getSelected_departments_id();
            this.departmentList = departmentsModel.getSelected_departments_list();
            this.tvDepartment.setText(departmentsModel.getSelected_departments_text());
        }
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
