/*
 * Popup for rating a trip in one of three modes. The default mode lets the user pick stars, type a
 * remark and submit both to the listener. MODE_AGAIN replaces the form with a hint and a button
 * that posts a travel-again event on EventBus, and MODE_VIEW shows a saved rating and remark
 * read-only. The constructor inflates the layout and configures the window, then initViews binds
 * the views and applies the mode, and setupRatingListener wires the buttons and the star bar. The
 * star value picked by the user is kept in the rating field and read on submit.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

/*
 * 评价弹出框
 *
 */

public class EvaluationPopup extends PopupWindow implements View.OnClickListener {

    /**
     * These mode values are compared against mode in initViews. Any value other than 1 or 2 gets
     * the editable rating form.
     */
    public static int MODE_NONE = 0;
    public static int MODE_AGAIN = 1;
    public static int MODE_VIEW = 2;

    Context context;

    ImageView closeButton;
    TextView titleView;
    RatingBar ratingBar;
    TextView scoreText;
    TextView remarkText;
    EditText remarkEdit;
    ImageView clearButton;
    TextView countText;
    Button submitButton;
    ImageView iconView;
    TextView hintText;
    Button againButton;

    /**
     * Character cap on the remark, used both to truncate input and in the counter text.
     */
    public int maxLength = 50;
    private View popupView;
    EvaluateListener listener;
    private String title;
    public int mode;

    String remark;
    String ratingValue;
    /**
     * Holds the latest star value from the bar. It stays 0 until the user rates, so submitting
     * without a rating reports 0.
     */
    float rating;


    public EvaluationPopup(Context context, String title, int mode, String ratingValue, String remark) {
        super(context);
        this.context = context;
        this.title = title;
        this.mode = mode;

        this.remark = remark;
        this.ratingValue = ratingValue;

        popupView = LayoutInflater.from(context).inflate(TravelLayouts.popup_evaluation, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // ACTION_OUTSIDE events are consumed, so a tap outside the popup does not dismiss it.
        // Other touches return false and reach the content.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // initViews must come first, because setupRatingListener sets listeners on the views that
        // initViews finds.
        initViews();
        setupRatingListener();
    }

    private void setupRemarkWatcher() {
        // The counter starts from the field's current length, so an empty remark with maxLength 50
        // is formatted from 0 and 50.
        countText.setText(context.getResources().getString(TravelStrings.remark_count_format, remarkEdit.getText().length(), maxLength));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkEdit.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (remarkEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Text over the cap is cut back and the cursor moved to its end. For example, a
                // 52-character paste with maxLength 50 keeps the first 50 characters. setText
                // re-enters this watcher with the shorter text, which then passes the check and
                // refreshes the counter.
                if (charSequence.length() > maxLength) {
                    remarkEdit.setText(charSequence.subSequence(0, maxLength));
                    remarkEdit.setSelection(maxLength);
                }
                countText.setText(context.getResources().getString(TravelStrings.remark_count_format, remarkEdit.getText().length(), maxLength));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private String getScoreLabel(float rating) {
        // The star value is truncated to an int, so 3.5 gives the level-3 label. Zero or any value
        // outside 1 to 5 gives empty text.
        switch ((int) rating) {
            case 1:
                return context.getResources().getString(TravelStrings.score_level_1);
            case 2:
                return context.getResources().getString(TravelStrings.score_level_2);
            case 3:
                return context.getResources().getString(TravelStrings.score_level_3);
            case 4:
                return context.getResources().getString(TravelStrings.score_level_4);
            case 5:
                return context.getResources().getString(TravelStrings.score_level_5);
            default:
                return "";
        }
    }

    private void setupRatingListener() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        // In MODE_VIEW the saved rating is set in initViews before this listener exists, so the
        // rating field stays 0 there and the label is set directly.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                scoreText.setText(getScoreLabel(rating));
                EvaluationPopup.this.rating = rating;
            }
        });
    }

    private void initViews() {
        closeButton = popupView.findViewById(TravelViewIds.iv_close);
        titleView = popupView.findViewById(TravelViewIds.tv_title);
        ratingBar = popupView.findViewById(TravelViewIds.rating_bar);
        scoreText = popupView.findViewById(TravelViewIds.tv_score);
        remarkText = popupView.findViewById(TravelViewIds.tv_remark);
        remarkEdit = popupView.findViewById(TravelViewIds.et_remark);
        clearButton = popupView.findViewById(TravelViewIds.iv_clear);
        countText = popupView.findViewById(TravelViewIds.tv_count);
        submitButton = popupView.findViewById(TravelViewIds.btn_submit);
        iconView = popupView.findViewById(TravelViewIds.iv_icon);
        hintText = popupView.findViewById(TravelViewIds.tv_hint);
        againButton = popupView.findViewById(TravelViewIds.btn_again);

        titleView.setText(title);

        // Five stars with a max of 5 keep the bar's values in the 1 to 5 range that getScoreLabel
        // maps to labels.
        ratingBar.setNumStars(5);
        ratingBar.setMax(5);

        // In this mode the rating form is swapped for the icon, hint and again button. The popup
        // also stops taking focus and outside touches, leaving the again button as the way to
        // close it.
        if (mode == MODE_AGAIN) {
            closeButton.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

            iconView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            againButton.setVisibility(View.VISIBLE);

            setFocusable(false);
            setOutsideTouchable(false);
        } else if (mode == MODE_VIEW) {//查看评分
            remarkText.setVisibility(View.VISIBLE);
            remarkEdit.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

            // The stored rating text is parsed with StringUtils.toFloat for both the bar and its
            // label. Making the bar an indicator stops the user from changing it.
            ratingBar.setRating(StringUtils.toFloat(ratingValue));
            ratingBar.setIsIndicator(true);
            scoreText.setText(getScoreLabel(StringUtils.toFloat(ratingValue)));
            remarkText.setText(remark);

            setFocusable(false);
            setOutsideTouchable(false);
        }

        // This runs in every mode, so the counter and clear-button listeners are wired even when
        // the remark field is hidden.
        setupRemarkWatcher();
    }

    public void setListener(EvaluateListener listener) {
        // A null listener is ignored and any earlier one is kept. Submit calls the listener
        // without a check, so one must be set before that.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == TravelViewIds.iv_close) {
            dismiss();
        } else if (i == TravelViewIds.btn_submit) {
            // Submit does not dismiss the popup. The listener receives the remark text and the
            // last rating and decides when to close it.
            listener.onGetEvaluationClick(remarkEdit.getText().toString(), rating);
        } else if (i == TravelViewIds.btn_again) {
            // Posts a travel-again event that carries a new, empty TravelBO, then closes the
            // popup.
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(new TravelBO()));
            dismiss();
        }
    }

    public interface EvaluateListener {
        void onGetEvaluationClick(String remark, float rating);
    }
}
