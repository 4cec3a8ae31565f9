/*
 * Edits the notification settings of one label and hands the result back to the screen that opened
 * it. Companion.start passes the label as JSON together with its list position and waits for a
 * result under request code 100. onCreate restores the model, shows its name and lists its setting
 * items through NotificationSettingItemViewBinder. A flight label also shows a switch between its
 * normal and VIP item lists. finish always returns the model, serialized in its current state,
 * together with the original position.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.NotificationLabelModel;
import com.zenverio.goms.kmg.model.json.NotificationSettingItemModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;

import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NotificationSettingDetailActivity extends ActivityBase {

    /**
     * Holds the extra keys and the start helper, so the caller and this activity read the same key
     * strings.
     */
    public static final Companion Companion = new Companion(null);
    private static String KEY_JSON = "key_json";
    private static String KEY_ITEM_POSITON = "key_item_position";
    private NotificationLabelModel mModel;
    /**
     * Set to -1 when the starting intent has no position.
     */
    private Integer mItemPosition;

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_JSON, InstanceHolder.getInstance().toJson(mModel));
        intent.putExtra(KEY_ITEM_POSITON, mItemPosition);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Keeps exactly one button selected: true selects the normal button, and false selects the VIP
     * button.
     */
    public final void initFlightBtn(boolean isNormal) {
        ShapeButton btnNormalFlight = (ShapeButton) findViewById(ViewIds.btnNormalFlight);
        Intrinsics.checkExpressionValueIsNotNull(btnNormalFlight, "btnNormalFlight");
        btnNormalFlight.setSelected(isNormal);

        ShapeButton btnVipFlight = (ShapeButton) findViewById(ViewIds.btnVipFlight);
        Intrinsics.checkExpressionValueIsNotNull(btnVipFlight, "btnVipFlight");
        btnVipFlight.setSelected(!isNormal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_detail);
        mItemPosition = getIntent().getIntExtra(KEY_ITEM_POSITON, -1);
        String json = getIntent().getStringExtra(KEY_JSON);
        mModel = InstanceHolder.getInstance().fromJson(json, NotificationLabelModel.class);
        // With no model there is nothing to show, so the screen closes before any view is set up.
        if (mModel == null) {
            finish();
            return;
        }
        TextView tvTitleName = (TextView) findViewById(ViewIds.tvTitleName);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleName, "tvTitleName");
        tvTitleName.setText(FlightDisplayUtils.formatText(mModel != null ? mModel.getName() : null));
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(NotificationSettingItemModel.class, new NotificationSettingItemViewBinder(this));
        NotificationLabelModel model = this.mModel;

        boolean isFlightSetting;
        if (model != null) {
            isFlightSetting = model.isFlightSetting();
        } else {
            isFlightSetting = false;
        }

        List<NotificationSettingItemModel> items;
        // A flight label starts on the normal list, with the normal button selected to match.
        if (isFlightSetting) {
            LinearLayout layoutFlightBtn = (LinearLayout) findViewById(ViewIds.layoutFlightBtn);
            Intrinsics.checkExpressionValueIsNotNull(layoutFlightBtn, "layoutFlightBtn");
            layoutFlightBtn.setVisibility(View.VISIBLE);
            this.initFlightBtn(true);
            model = this.mModel;
            if (model != null) {
                items = model.getNormalFlightItems();
            } else {
                items = null;
            }

            // A missing list is replaced by an empty one, so the adapter always receives a
            // non-null list.
            if (items == null) {
                items = new ArrayList<>();
            }

            adapter.setItems(items);
            // 切换普通航班与 VIP 航班的设置项
            ((LinearLayout) findViewById(ViewIds.layoutFlightBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ShapeButton btnNormalFlight = (ShapeButton) NotificationSettingDetailActivity.this.findViewById(ViewIds.btnNormalFlight);
                    Intrinsics.checkExpressionValueIsNotNull(btnNormalFlight, "btnNormalFlight");
                    boolean isNormal = !btnNormalFlight.isSelected();
                    NotificationLabelModel labelModel = NotificationSettingDetailActivity.this.mModel;
                    List<NotificationSettingItemModel> flightItems;
                    if (isNormal) {
                        if (labelModel != null) {
                            flightItems = labelModel.getNormalFlightItems();
                        } else {
                            flightItems = null;
                        }
                    } else if (labelModel != null) {
                        flightItems = labelModel.getVipFlightItems();
                    } else {
                        flightItems = null;
                    }

                    if (flightItems == null) {
                        flightItems = new ArrayList<>();
                    }

                    adapter.setItems(flightItems);
                    // setItems only swaps the list; the full refresh is what redraws the rows for
                    // the new list.
                    adapter.notifyDataSetChanged();
                    NotificationSettingDetailActivity.this.initFlightBtn(isNormal);
                }
            });
        } else {
            LinearLayout layoutFlightBtn = (LinearLayout) findViewById(ViewIds.layoutFlightBtn);
            Intrinsics.checkExpressionValueIsNotNull(layoutFlightBtn, "layoutFlightBtn");
            layoutFlightBtn.setVisibility(View.GONE);
            model = this.mModel;
            if (model != null) {
                items = model.getItems();
            } else {
                items = null;
            }

            // Unlike the flight path, a null item list here is not replaced by an empty list; it
            // throws a NullPointerException instead.
            if (items == null) {
                Intrinsics.throwNpe();
            }

            adapter.setItems(items);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(adapter);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getKeyJson() {
            return NotificationSettingDetailActivity.KEY_JSON;
        }

        public final String getKeyItemPosition() {
            return NotificationSettingDetailActivity.KEY_ITEM_POSITON;
        }

        /**
         * Both arguments must be non-null. The result arrives in the caller's onActivityResult
         * under request code 100.
         */
        public final void start(Activity activity, NotificationLabelModel model, int position) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intent intent = new Intent(activity, NotificationSettingDetailActivity.class);
            intent.putExtra(this.getKeyJson(), InstanceHolder.getInstance().toJson(model));
            intent.putExtra(this.getKeyItemPosition(), position);
            activity.startActivityForResult(intent, 100);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
