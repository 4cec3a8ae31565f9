/*
 * Binds OrderBO items into list rows for a multitype list, filling name, member count, time, route
 * and photo, and choosing the action buttons from the order status. Detail, confirm, end and call
 * taps post events on the default EventBus. Cancel goes through a CancelPresenter, which answers
 * through the CancelReasonView methods at the end of the class. The context and presenter are set
 * while holders are created, so binding relies on onCreateViewHolder having run first.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.passenger.CancelPresenter;
import com.zenverio.goms.travel.passenger.CancelReasonView;

import de.greenrobot.event.EventBus;

import java.util.List;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 描述  订单列表item的适配
 *
 */
public class OrderAdapter2
        extends ItemViewBinder<OrderBO, OrderAdapter2.OrderHolder> implements CancelReasonView {

    /**
     * Written by the OrderHolder constructor, so it holds the context of the most recently created
     * holder; binding uses it for the member unit string and image loading.
     */
    private Context context;
    /**
     * 是否显示联系按钮的标志位 若传入为true 则不显示联系的按钮
     */
    private boolean hideCallButton;
    /**
     * Replaced on every onCreateViewHolder call, so cancel clicks reach the presenter made for the
     * latest holder.
     */
    private CancelPresenter presenter;
    /**
     * Order id of the last cancel tap, kept because showCancelReasonList receives only the reasons
     * and must attach them to that order.
     */
    private int cancelOrderId;

    /**
     * @param hideCallButton 是否显示联系按钮的标志位 若传入为true 则不显示联系的按钮
     */
    public OrderAdapter2(boolean hideCallButton) {
        this.hideCallButton = hideCallButton;
    }

    /**
     * 描述  绑定数据到ViewHolder中
     *
     */
    @Override
    public void onBindViewHolder(OrderHolder orderHolder, final OrderBO dataBean) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (dataBean == null) {
            return;
        }
        // Only hiding is handled; with false the button keeps its layout visibility.
        if (hideCallButton) {
            orderHolder.callButton.setVisibility(View.GONE);
        }
        // Set data to holders
        orderHolder.nameView.setText(dataBean.getTruename());
        // Count and unit are joined by one space, so 3 members and a unit string U give "3 U".
        orderHolder.membersView.setText(dataBean.getMembers() + " " + context.getResources().getString(TravelStrings.members_unit));
        orderHolder.timeView.setText(DateUtil.formatFullTimestamp(dataBean.getActive_time(), orderHolder.timeView.getContext()));
        orderHolder.fromView.setText(dataBean.getS_from());
        orderHolder.toView.setText(dataBean.getS_end());
        ImageUtil.loadLocalImage(context, orderHolder.photoView, dataBean.getUserphoto());

        // Listeners are rebound on every bind, so each tap reports the order this row now shows
        // and not one from a recycled holder's earlier item.
        updateButtons(orderHolder, dataBean);
        bindClickListeners(orderHolder, dataBean);
    }

    @Override
    public OrderHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(TravelLayouts.item_order, viewGroup, false);
        // Each new holder brings a fresh presenter with this adapter as its view, overwriting the
        // previous one.
        presenter = new CancelPresenter(this);
        return new OrderHolder(view, view.getContext());
    }

    /**
     * 描述  更新Buttons
     *
     */
    private void updateButtons(final OrderHolder orderHolder, final OrderBO dataBean) {
        // Buttons start hidden and get their texts reset because holders are reused; the switch
        // then reveals only the buttons its case needs.
        orderHolder.detailButton.setVisibility(View.GONE);
        orderHolder.cancelButton.setVisibility(View.GONE);
        orderHolder.confirmButton.setVisibility(View.GONE);
        orderHolder.endButton.setVisibility(View.GONE);
        orderHolder.detailButton.setText(orderHolder.detailButton.getContext().getResources().getString(TravelStrings.order_detail));
        orderHolder.cancelButton.setText(orderHolder.cancelButton.getContext().getResources().getString(TravelStrings.cancel_order));
        orderHolder.confirmButton.setText(orderHolder.confirmButton.getContext().getResources().getString(TravelStrings.confirm_order));
        orderHolder.endButton.setText(orderHolder.endButton.getContext().getResources().getString(TravelStrings.end_order));
        // Status 0 shows only detail, 1 shows the pending label with confirm and cancel, and 2
        // shows the in-progress label with end. Any other value leaves every button hidden and
        // statusView untouched.
        switch (dataBean.getStatus()) {
            case 0:
                orderHolder.statusView.setVisibility(View.GONE);
                orderHolder.detailButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderHolder.statusView.setVisibility(View.VISIBLE);
                orderHolder.statusView.setText(orderHolder.statusView.getContext().getResources().getString(TravelStrings.status_in_progress));
                orderHolder.endButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                orderHolder.statusView.setVisibility(View.VISIBLE);
                orderHolder.statusView.setText(orderHolder.statusView.getContext().getResources().getString(TravelStrings.status_pending));
                orderHolder.confirmButton.setVisibility(View.VISIBLE);
                orderHolder.cancelButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 描述  将事件绑定至view上
     *
     */
    private void bindClickListeners(OrderHolder orderHolder, final OrderBO dataBean) {
        orderHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusModel.OrderEvent(
                        dataBean.getOid()
                ));
            }
        });
        orderHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the request because the reasons come back later through
                // showCancelReasonList, which has no order argument.
                cancelOrderId = dataBean.getOid();
                presenter.loadCancelReasons(dataBean.getOid(), true);
            }
        });
        orderHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusModel.ConfirmEvent(dataBean.getOid()));
            }
        });
        orderHolder.endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusModel.EndEvent(
                        dataBean.getOid()
                ));
            }
        });
        // Posts the mobile number, not the order id; the listener is set even when hideCallButton
        // has hidden the button.
        orderHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(
                        dataBean.getMobile()
                ));
            }
        });
    }

    /**
     * 描述 订单列表项持有者
     *
     */
    public class OrderHolder extends RecyclerView.ViewHolder {
        TextView toView;
        TextView fromView;
        TextView timeView;
        TextView cancelButton;
        TextView confirmButton;
        TextView endButton;
        TextView nameView;
        TextView membersView;
        TextView detailButton;
        ImageView callButton;
        CircleImageView photoView;
        TextView statusView;


        public OrderHolder(View root, Context context) {
            super(root);
            // Updates the adapter-wide context, so each holder creation replaces the context that
            // later binds use.
            OrderAdapter2.this.context = context;
            endButton = root.findViewById(TravelViewIds.tv_order_end);
            cancelButton = root.findViewById(TravelViewIds.tv_order_cancel);
            confirmButton = root.findViewById(TravelViewIds.tv_order_confirm);
            detailButton = root.findViewById(TravelViewIds.tv_order_detail);
            toView = root.findViewById(TravelViewIds.tv_order_to);
            fromView = root.findViewById(TravelViewIds.tv_order_from);
            timeView = root.findViewById(TravelViewIds.tv_order_time);
            callButton = root.findViewById(TravelViewIds.iv_order_call);
            membersView = root.findViewById(TravelViewIds.tv_order_members);
            nameView = root.findViewById(TravelViewIds.tv_order_name);
            photoView = root.findViewById(TravelViewIds.iv_order_photo);
            statusView = root.findViewById(TravelViewIds.tv_order_status);
        }
    }

    /**
     * 取消原因显示
     *
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter's loading state is not shown in the row; it is forwarded as an event
        // carrying active.
        EventBus.getDefault().post(new EventBusModel.isShowCancelDialogEvent(active));
    }

    /**
     * A null list or one with fewer than two reasons posts nothing. Otherwise only the first two reasons are forwarded, with the
     * saved cancelOrderId.
     */
    @Override
    public void showCancelReasonList(final List<CancelReasonBO> tasks) {
        if (tasks == null || tasks.size() < 2) {
            return;
        }
        // Arguments go as both titles, then both ids, then the saved order: reasons A and B give
        // A's title, B's title, A's id, B's id, cancelOrderId.
        EventBus.getDefault().post(new EventBusModel.CancelReasonEvent(
                tasks.get(0).getTitle(),
                tasks.get(1).getTitle(),
                tasks.get(0).getId(),
                tasks.get(1).getId(),
                cancelOrderId
        ));
    }
}
