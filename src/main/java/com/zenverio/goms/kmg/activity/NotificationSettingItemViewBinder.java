/*
 * Binds each notification setting to a row with a switch and sends switch changes to the server.
 * When a row is bound, the switch is set from the model's status while its listener is detached. A
 * switch change sends the flipped stored status. On success the status is saved into the model; on
 * failure an error is shown and the row is rebound, which puts the switch back to the unchanged
 * model status.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.NotificationSettingItemModel;
import com.zenverio.goms.kmg.model.json.NotificationSettingModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotificationSettingItemViewBinder extends ItemViewBinder<NotificationSettingItemModel, NotificationSettingItemViewBinder.ViewHolder> {
    /**
     * Used both as the context of the loading observer and for showing request errors.
     */
    private Activity activity;

    public NotificationSettingItemViewBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notification_setting, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final NotificationSettingItemModel model) {
        holder.switchButton.setText(FlightDisplayUtils.formatText(model.getName()));
        //先设置null 防止 setChecked触发回调
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(model.getStatus() == NotificationSettingModel.Companion.getSETTING_OPEN());
        // The bottom line shows only on the last row. For example, with three items, rows 0 and 1
        // hide it and row 2 shows it.
        if (getPosition(holder) != getAdapter().getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the switch changes, not when the row was bound, so it
                // still matches if rows have moved since.
                changeStatus(model, getPosition(holder));
            }
        });
    }

    //改变选中状态
    private void changeStatus(final NotificationSettingItemModel model, final int position) {
        final Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("uid", SessionManager.getUid());
        jsonMap.put("option", model.getKey());
        // The new status flips the stored status rather than using isChecked. For example, a model
        // that is OPEN sends CLOSE.
        final int newStatus = model.getStatus() == NotificationSettingModel.Companion.getSETTING_OPEN() ? NotificationSettingModel.Companion.getSETTING_CLOSE() : NotificationSettingModel.Companion.getSETTING_OPEN();
        jsonMap.put("status", newStatus);
        HttpManager.getRetrofit().create(IUserCenterApi.class).changeNotificationSetting(HttpRequests.buildParams(jsonMap, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Object>(activity, true) {
                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(activity, e);
                        // The model is unchanged after a failure, so rebinding resets the switch
                        // to the old status. The detached listener keeps that reset from sending
                        // another request.
                        NotificationSettingItemViewBinder.this.getAdapter().notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The model changes only after the server accepts the change; until then
                        // only the switch shows the new state.
                        model.setStatus(newStatus);
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SwitchCompat switchButton;
        View bottomLine;

        ViewHolder(View view) {
            super(view);
            switchButton = (SwitchCompat) view.findViewById(R.id.btnSwitch);
            bottomLine = view.findViewById(R.id.line_bottom_left);
        }
    }
}
