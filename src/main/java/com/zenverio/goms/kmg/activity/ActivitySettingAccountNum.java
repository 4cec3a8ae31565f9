/*
 * Shows the signed-in user's account details as a seven-row list and lets the user edit some of
 * them. onCreate wires up the list and its row clicks, then fetches the profile; on success the
 * profile is kept in mAcdmUserModel and displayListView fills the adapter with the row labels.
 * Rows 3 and 5 open a text dialog, row 4 an action sheet and row 6 a date picker. Each of these
 * sends one field through getHttpData, which on success copies the value into the cached profile
 * (and for some fields the session user), saves the session user and redraws the list. Row values
 * are read from mAcdmUserModel by position, so the list is only filled once the profile has
 * loaded.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.model.AcdmUserModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IgetUserInfoApi;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.dialog.ActionSheetDialog;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActivitySettingAccountNum extends ActivityBase {

    /**
     * Created on the first displayListView call; while it holds rows, later calls only notify it
     * so rows re-read the changed profile.
     */
    private AccountAdapter mAdapter;
    /**
     * Row labels in display order; a label's index is the position that getExView and onItemClick
     * switch on.
     */
    private List<String> mList;
    private ListView mListView;
    /**
     * Profile returned by getUserInfoHttp, then changed field by field by getHttpData; getExView
     * and the row click handler read it directly.
     */
    AcdmUserModel mAcdmUserModel;

    /**
     * Child views of one row, kept as the row view's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView name;
        TextView value;
        TextView changeMobile;
        ImageView detailImage;
        ImageView lineTop;
        ImageView lineBottom;
    }

    class AccountAdapter extends BaseListAdapter {
        public AccountAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(final int position, View convertView,
                                 final ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflate and bind a new row only when there is no recycled view; otherwise reuse the
            // holder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_setting_account_num, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.value = (TextView) convertView.findViewById(R.id.item_value);
                viewHolder.changeMobile = (TextView) convertView
                        .findViewById(R.id.item_change_mobile);
                viewHolder.detailImage = (ImageView) convertView
                        .findViewById(R.id.item_image_detail);
                viewHolder.lineTop = (ImageView) convertView.findViewById(R.id.line_top);
                viewHolder.lineBottom = (ImageView) convertView.findViewById(R.id.line_bottom);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Decoration by position: row 0 shows the top line and hides the change-mobile link
            // and arrow. Rows 1 and 2 show no arrow, matching their empty click cases. Rows 3 and
            // up show the arrow, and only the last row (index 6 with seven labels) shows the
            // bottom line.
            if (position == 0) {
                viewHolder.lineTop.setVisibility(View.VISIBLE);
                viewHolder.changeMobile.setVisibility(View.GONE);
                viewHolder.detailImage.setVisibility(View.GONE);
                viewHolder.lineBottom.setVisibility(View.GONE);
            } else {
                viewHolder.lineTop.setVisibility(View.GONE);
                if (position == 1 || position == 2) {
                    viewHolder.detailImage.setVisibility(View.GONE);
                    viewHolder.lineBottom.setVisibility(View.GONE);
                } else {
                    viewHolder.detailImage.setVisibility(View.VISIBLE);
                    if (position == getList().size() - 1) {
                        viewHolder.lineBottom.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lineBottom.setVisibility(View.GONE);
                    }
                }
            }

            // The label comes from the adapter list, so briefAry's order must match the positions
            // in the value switch below.
            viewHolder.name.setText((String) getList().get(position));

            String value;
            // Rows 0 and 1 read the session user, rows 2 to 6 read mAcdmUserModel; null strings
            // become empty through nullToEmpty, except the mobile number in row 0.
            switch (position) {
                case 0:
                    value = SessionManager.INSTANCE.getUser().getMobile();
                    break;
                case 1:
                    value = FlightDisplayUtils.nullToEmpty(SessionManager.INSTANCE.getUser().getTruename());
                    break;
                case 2:
                    value = FlightDisplayUtils.nullToEmpty(mAcdmUserModel.department);
                    break;
                case 3:
                    value = FlightDisplayUtils.nullToEmpty(mAcdmUserModel.getDuty());
                    break;
                case 4:
                    // Sex code 2 shows woman and any other code, including 0, shows man; the
                    // action sheet in initView sends "1" or "2".
                    if (mAcdmUserModel.getSex() == 2) {
                        value = getString(R.string.woman);
                    } else {
                        value = getString(R.string.man);
                    }
                    break;
                case 5:
                    value = FlightDisplayUtils.nullToEmpty(mAcdmUserModel.getEmail());
                    break;
                case 6:
                    // The birthday is stored in seconds and DateUtil.format takes milliseconds, so
                    // it is multiplied by 1000: 86400 becomes 86400000. The long literal keeps the
                    // product in 64 bits.
                    value = DateUtil.format("yyyy/MM/dd", mAcdmUserModel.getBirthday() * 1000L);
                    break;
                // Any position past the seven known rows shows the no-data text.
                default:
                    value = BaseApplication.getContext().getString(R.string.no_data_2);
            }

            viewHolder.value.setText(value);

            return convertView;
        }

    }

    /**
     * Redraw the list. If the adapter already holds rows, notifyDataSetChanged makes getExView
     * re-read the updated profile. Otherwise, on first load, build the seven labels, attach a new
     * adapter and append them. It runs after the profile arrives, because getExView dereferences
     * mAcdmUserModel.
     */
    final void displayListView() {
        if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() != 0) {

            mAdapter.notifyDataSetChanged();

        } else {
            String[] briefAry = { getString(R.string.login_account),
                    getString(R.string.employee_name), getString(R.string.department),
                    getString(R.string.job),
                    getString(R.string.sex), getString(R.string.mailbox),
                    getString(R.string.birthday) };

            // A fresh list each time this branch runs; its order fixes the positions used
            // everywhere else.
            mList = new ArrayList<>();
            for (String aBriefAry : briefAry) {
                mList.add(aBriefAry);
            }

            mAdapter = new AccountAdapter(this);
            mListView.setAdapter(mAdapter);

            mAdapter.appendToList(mList);

        }

    }

    /**
     * Shows an edit dialog titled tips and pre-filled with content, with text capped at 30
     * characters; confirm sends the trimmed text under the field key apiType through getHttpData.
     */
    private void editDialog(final String tips, final String apiType, final String content) {

        final Dialog dialog = new Dialog(this, R.style.FmkBaseDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_setting_edit, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView dialogTitle = (TextView) v.findViewById(R.id.dialog_title);
        final EditText dialogEdit = (EditText) v.findViewById(R.id.dialog_edit);
        final ImageView dialogEditClear = (ImageView) v.findViewById(R.id.dialog_edit_clear);
        Button dialogBtnCancel = (Button) v.findViewById(R.id.dialog_btn_cancel);
        Button dialogBtnConfirm = (Button) v.findViewById(R.id.dialog_btn_confirm);
        final TextView countTV = (TextView) v.findViewById(R.id.tv_text_count);

        dialogTitle.getPaint().setFakeBoldText(true);

        dialogTitle.setText(tips);

        // Pre-fill only non-empty content and put the cursor at its end; a failure in setSelection
        // is only logged.
        if (!FlightDisplayUtils.isEmpty(content)) {
            dialogEdit.setText(content);
            try {
                dialogEdit.setSelection(content.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Counter in the one_and_one format, current length against the 30 limit, e.g. 12 and 30
        // for a 12-character duty.
        countTV.setText(this.getString(R.string.one_and_one,
                dialogEdit.getText().length(), 30));
        // 获得焦点并呼出键盘
        dialogEdit.setFocusable(true);
        dialogEdit.setFocusableInTouchMode(true);

        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                FlightDisplayUtils.hideKeyboard(ActivitySettingAccountNum.this);
            }
        });

        dialogEditClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEdit.setText("");
                dialogEditClear.setVisibility(View.GONE);
            }
        });
        // Shows the clear button only while there is text and enforces the 30-character cap.
        // Pasting 35 characters keeps the first 30 and puts the cursor at 30. That setText runs
        // this watcher again, and with 30 characters the second pass does not truncate, so the
        // loop stops. The counter is refreshed on every change.
        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (dialogEdit.getText().length() > 0) {
                    dialogEditClear.setVisibility(View.VISIBLE);
                } else {
                    dialogEditClear.setVisibility(View.GONE);
                }
                if (s.length() > 30) {
                    dialogEdit.setText(s.subSequence(0, 30));
                    dialogEdit.setSelection(30);
                }
                countTV.setText(ActivitySettingAccountNum.this.getString(R.string.one_and_one,
                        dialogEdit.getText().length(), 30));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Text that is empty after trimming gives a toast and leaves the dialog open; otherwise
        // the dialog closes and the value is sent.
        dialogBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = dialogEdit.getText().toString().trim();
                if (content == null || "".equals(content)) {
                    ToastUtil.show(getString(R.string.content_is_null));
                } else {
                    dialog.dismiss();
                    getHttpData(apiType, content);
                }
            }
        });
        dialog.show();

        // The keyboard is requested after show so it opens over the dialog's edit field.
        FlightDisplayUtils.showKeyboard(this);
    }

    /**
     * Sends one field update: the uid as a header and a body map of {paramType: paramValue},
     * posted to the update-info URL. The disposable is kept in mDisposable_1 and handed to
     * showLoadingDialog. The callback checks errorCode after super.onResponse.
     */
    private void getHttpData(final String paramType, final String paramValue) {

        Map headMap = new HashMap<>();
        headMap.put("uid", SessionManager.INSTANCE.getUid());

        Map jsonMap = new HashMap<>();
        jsonMap.put(paramType, paramValue);

        String url = ApiUrls.updateInfoUrl();
        showLoadingDialog(mDisposable_1 = (Disposable) HttpRequests.requestWithClass(url, headMap, jsonMap, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object msg) {
                        super.onResponse(msg);
                        // Local copies change only when the server reports errorCode 0, so a
                        // failed update leaves the shown values as they were.
                        if (errorCode == 0) {
                            //更新内存中基础的user数据
                            if (paramType.equals("truename")) {
                                SessionManager.INSTANCE.getUser().setTruename(paramValue);
                                mAcdmUserModel.setTruename(paramValue);
                            } else if (paramType.equals("department")) {
                                mAcdmUserModel.setDepartment(paramValue);
                            } else if (paramType.equals("duty")) {
                                mAcdmUserModel.setDuty(paramValue);
                            } else if (paramType.equals("email")) {
                                mAcdmUserModel.setEmail(paramValue);
                            } else if (paramType.equals("sex")) {
                                // A non-numeric sex value is caught and logged, leaving both
                                // stored values unchanged; the success toast still shows.
                                try {
                                    SessionManager.INSTANCE.getUser().setSex(Integer.valueOf(paramValue));
                                    mAcdmUserModel.setSex(Integer.valueOf(paramValue));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (paramType.equals("birthday")) {
                                // Expects the seconds string built by birthdayDialog, e.g.
                                // "946684800".
                                mAcdmUserModel.setBirthday(Long.valueOf(paramValue));
                            }
                            Toast.makeText(ActivitySettingAccountNum.this,
                                    getString(R.string.modify_success), Toast.LENGTH_SHORT)
                                    .show();

                            // Persist the session user, then redraw; the adapter already has rows,
                            // so displayListView only notifies it.
                            SessionManager.INSTANCE.saveUser(SessionManager.INSTANCE.getUser());
                            displayListView();

                        }
                    }
                }));
    }

    /**
     * Fetches the full profile by uid through the Retrofit interface, with parameters from
     * buildParams. LoadingObserver is given this activity and true. A non-null result is stored
     * and drawn; a null result leaves the list unfilled; a failure is logged and shown by
     * ErrorHandler.
     */
    private void getUserInfoHttp() {

        Map<String, Object> bodys = new HashMap<>();
        bodys.put("uid", SessionManager.INSTANCE.getUid());

        IgetUserInfoApi getUserInfoApi = HttpManager.getRetrofitFor(ApiUrls.getBaseUrl())
                .create(IgetUserInfoApi.class);

        getUserInfoApi.getUserInfo(HttpRequests.buildParams(bodys, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<AcdmUserModel>(this, true) {

                    @Override
                    public void onSuccess(AcdmUserModel data) {
                        if (data != null) {
                            mAcdmUserModel = data;
                            displayListView();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(ActivitySettingAccountNum.this, e);
                    }
                });
    }

    /**
     * Binds the list and title and maps row clicks to editors. Rows 0 to 2 do nothing. Row 3 edits
     * duty and row 5 edits email in editDialog, row 4 picks sex from an action sheet, and row 6
     * opens the birthday picker.
     */
    private void initView() {
        mListView = (ListView) findViewById(R.id.setting_listview);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.account_number_setting));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 0:
                        // 登陆账号手机号（用户的手机号）
                        break;
                    case 1:
                        // 员工姓名
                        break;
                    case 2:
                        // 部门
                        break;
                    case 3:// 职务
                        editDialog(getString(R.string.edit_work_position), "duty",
                                mAcdmUserModel.getDuty());
                        break;
                    case 4:
                        // 性别
                        new ActionSheetDialog(ActivitySettingAccountNum.this).builder()
                                .setTitle(getString(R.string.sex))
                                .addItem(getString(R.string.man),
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int position) {
                                                // Sends code "1" for man and "2" for woman, the same
                                                // codes getExView turns back into labels.
                                                getHttpData("sex", "1");
                                            }
                                        })
                                .addItem(getString(R.string.woman),
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int position) {
                                                getHttpData("sex", "2");
                                            }
                                        }).show();
                        break;
                    case 5:
                        // 邮箱
                        editDialog(getString(R.string.edit_email), "email",
                                mAcdmUserModel.getEmail());
                        break;
                    case 6:
                        // 生日
                        birthdayDialog(mAcdmUserModel.getBirthday());
                        break;
                    // Any position outside the seven rows shows an error toast.
                    default:
                        ToastUtil.show(getString(R.string.error_operation));
                        break;
                }
            }
        });
    }

    /**
     * The time argument is in seconds. A positive value is turned into milliseconds to preselect
     * that date; 0 or less preselects now. The picker shows only year, month and day, from the
     * first three true flags. The chosen date goes back to seconds by integer division:
     * 946684800123 ms becomes 946684800.
     */
    private void birthdayDialog(long time) {
        long selectTime = time > 0 ? time * 1000L : System.currentTimeMillis();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(selectTime);
        BasePickerView pickerView = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        getHttpData("birthday", String.valueOf(date.getTime() / 1000L));
                    }
                })
                .setDate(selectedDate)
                .setType(new boolean[] { true, true, true, false, false, false })
                .setCancelColor(getResources().getColor(R.color.bg_title))
                .setSubmitColor(getResources().getColor(R.color.bg_title))
                .isDialog(true)
                .build();

        // Extra dialog styling is applied to the built picker before it is shown.
        DatePickerBuilder.Companion.applyDialogStyle(pickerView);

        pickerView.show();
    }

    /**
     * setContentView must come before initView, which looks up views in the layout; the profile
     * request comes last and fills the list when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        getUserInfoHttp();
    }

    /**
     * Posts a ReLoginEvent on the default EventBus for its subscribers to handle.
     */
    public void onLoginOut() {
        EventBus.getDefault().post(new ReLoginEvent());
    }
}
