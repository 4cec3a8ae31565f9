/*
 * Shows one aircraft's cabin details for the flight id in the intent extra "fid": number, age,
 * model with seat type, wifi and a zoomable seat-map image. onCreate must set flightSeatType and
 * mLayoutNoData before initData, because the request callbacks use them. On success the result is
 * stored in model and setFlightSeat fills the screen; on failure an error text appears in the
 * no-data layout. The edit button opens a dialog, and a confirmed non-blank entry rebuilds the
 * type label through getHttpData, which reads both model and edit.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelFlightSeat;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.HackyDrawerLayout;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 机型客舱布局
 *
 */
public class ActivityFlightChartMsg extends ActivityBase {
    @BindView(R.id.hackdeawerlayout)
    HackyDrawerLayout mHackdeawerlayout;
    /**
     * setFlightSeat attaches the edit listener only after it gets a non-null model, so getHttpData
     * always finds this set.
     */
    private ModelFlightSeat model;
    private TextView flightSeatType;
    /**
     * Replaced each time the dialog opens; getHttpData reads the most recent field.
     */
    private EditText edit;

    private void getHttpData(String s) {
        // The label combines the model's aircraft model with the dialog field's text as typed,
        // untrimmed, replacing the seat type that setFlightSeat showed.
        String sss = FlightDisplayUtils.valueOrNoData(model.getAircraft_model()) + " " + edit.getText();
        flightSeatType.setText(sss);
    }

    public static Intent getIntent(Context context, String fid) {
        Intent mIntent = new Intent(context, ActivityFlightChartMsg.class);
        mIntent.putExtra("fid", fid);
        return mIntent;
    }

    private void initData() {
        TextView mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText(getString(R.string.flight_chart));

        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // fid is read from the extra that getIntent(Context, String) puts in.
        params.put("fid", getIntent().getStringExtra("fid"));
        HttpManager.getRetrofit().create(IFlightApi.class).getFlightSeat(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelFlightSeat>(this) {
                    @Override
                    public void onSuccess(ModelFlightSeat result) {
                        model = result;
                        setFlightSeat(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error text goes into the no-data hint that onCreate stored in
                        // mLayoutNoData, and the seat details are hidden.
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(ActivityFlightChartMsg.this, e));
                        findViewById(R.id.seat_msg).setVisibility(View.GONE);
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        Logger.logWarn(TAG, "" + e);
                    }
                });
    }

    private void setFlightSeat(ModelFlightSeat model) {
        // A null result shows the default text and attaches no edit listener.
        if (model == null) {
            ViewHelper.setDefaultText(mLayoutNoData);
            return;
        }
        final PhotoView mIvSeat = (PhotoView) findViewById(R.id.iv_seat_image);
        FrameLayout no_data_hint = (FrameLayout) findViewById(R.id.no_data_hint);

        TextView tvNumber = (TextView) findViewById(R.id.edit_flight_number);
        TextView tvAge = (TextView) findViewById(R.id.edit_flight_age);
        tvNumber.setText(FlightDisplayUtils.valueOrNoData(model.getAircraft_num()));
        tvAge.setText(FlightDisplayUtils.valueOrNoData(model.getAircraft_age()) + getString(R.string.year));
        String flightSeatTypeTv = FlightDisplayUtils.valueOrNoData(model.getAircraft_model()) + " " + FlightDisplayUtils.valueOrNoData(model.getAircraft_seat_type());
        flightSeatType.setText(flightSeatTypeTv);

        // With no image URL, the drawer layout holding the photo is hidden and the hint is shown
        // in its place.
        if (TextUtils.isEmpty(model.getPlaneseat_img())) {
            mHackdeawerlayout.setVisibility(View.GONE);
            no_data_hint.setVisibility(View.VISIBLE);
        } else {
            mHackdeawerlayout.setVisibility(View.VISIBLE);
            no_data_hint.setVisibility(View.GONE);
            String url = model.getPlaneseat_img();
            ImageLoader.create(this).loadInto(url, mIvSeat, new ImageLoader.LoadCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The scale makes the image width match the screen width: a 540 px wide bitmap
                    // on a 1080 px screen gives 2.0. The focus point uses integer halves, so a
                    // width of 541 gives 270. post queues the zoom on the view's message queue
                    // instead of applying it inside this callback.
                    final float scale = (float) DensityUtils.getScreenWidth(ActivityFlightChartMsg.this) / bitmap.getWidth();
                    final float focusX = bitmap.getWidth() / 2;
                    final float focusY = bitmap.getHeight() / 2;
                    mIvSeat.post(new Runnable() {
                        @Override
                        public void run() {
                            mIvSeat.setScale(scale, focusX, focusY, true);
                        }
                    });
                }
            });
        }
        // Any non-zero has_wifi value counts as having wifi.
        if (model.getHas_wifi() == 0) {
            ((TextView) findViewById(R.id.edit_flight_wifi)).setText(FlightDisplayUtils.valueOrNoData(getResources().getString(R.string.no)));
        } else {
            ((TextView) findViewById(R.id.edit_flight_wifi)).setText(FlightDisplayUtils.valueOrNoData(getResources().getString(R.string.have)));
        }
        findViewById(R.id.ib_edit_flight_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditFlightTypeDialog();
            }
        });
    }

    private void showEditFlightTypeDialog() {
        View editView = LayoutInflater.from(this).inflate(R.layout.dialog_flight_type_edit, null);
        // Each opening builds a new dialog, a new view and a new edit field.
        final Dialog editDialog = new Dialog(this, R.style.FmkBaseDialogTheme);
        editDialog.setContentView(editView);
        editDialog.setCancelable(true);
        // Back cancels the dialog but a touch outside does not; the cancel listener then dismisses
        // it.
        editDialog.setCanceledOnTouchOutside(false);
        editDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView dialogTitle = (TextView) editView.findViewById(R.id.dialog_title);
        edit = (EditText) editView.findViewById(R.id.dialog_edit);
        final ImageView editClear = (ImageView) editView.findViewById(R.id.dialog_edit_clear);
        Button btnCancel = (Button) editView.findViewById(R.id.dialog_btn_cancel);
        Button btnOk = (Button) editView.findViewById(R.id.dialog_btn_confirm);
        final TextView tvCount = (TextView) editView.findViewById(R.id.tv_text_count);

        dialogTitle.getPaint().setFakeBoldText(true);
        dialogTitle.setText(R.string.positions_type);

        // Puts the cursor at the end when the field already holds text; any exception from the
        // selection is only printed.
        if (!FlightDisplayUtils.isEmptyOrNull(edit.getText().toString())) {
            edit.setText(edit.getText());
            try {
                edit.setSelection(edit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the current length against the 30-character limit.
        tvCount.setText(getString(R.string.one_and_one, edit.getText().length(), 30));

        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null)
                    editDialog.dismiss();
                FlightDisplayUtils.hideKeyboard(ActivityFlightChartMsg.this);
            }
        });

        editClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
                editClear.setVisibility(View.GONE);
            }
        });

        // Keeps the clear icon in step with the text and caps the length at 30. Setting the cut
        // text fires this watcher again with length 30, which cuts nothing, so the nesting stops
        // after one level. Example: pasting 35 characters keeps the first 30, with the cursor at
        // 30.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit.getText().length() > 0) {
                    editClear.setVisibility(View.VISIBLE);
                } else {
                    editClear.setVisibility(View.GONE);
                }
                if (s.length() > 30) {
                    edit.setText(s.subSequence(0, 30));
                    edit.setSelection(30);
                }
                tvCount.setText(getString(R.string.one_and_one, edit.getText().length(), 30));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Blank or whitespace-only input only shows a toast and keeps the dialog open; any other
        // input updates the label and closes the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String flightNet = edit.getText().toString().trim();
                if (flightNet == null || "".equals(flightNet)) {
                    ToastUtil.showToastDebounced(getString(R.string.content_is_null));
                } else {
                    getHttpData(flightNet);
                    editDialog.dismiss();
                }
            }
        });
        editDialog.show();
        // Called after show, so the keyboard opens with the dialog.
        FlightDisplayUtils.showKeyboard(this);
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_chart_msg);
        ButterKnife.bind(this);
        flightSeatType = (TextView) findViewById(R.id.edit_flight_type);
        mLayoutNoData = (FrameLayout) findViewById(R.id.no_data_hint);
        initData();
    }

}
