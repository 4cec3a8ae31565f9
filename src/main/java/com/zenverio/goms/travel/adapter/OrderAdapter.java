/*
 * Binds OrderBO trip orders into card rows for one of two list modes chosen at construction. Both
 * modes show the status, the route, an optional description and a date line that reads yesterday,
 * today or a full date. viewType 1 adds the order's truename, userphoto and member count plus a
 * call button that posts a CallPhoneEvent. viewType 0 shows the driver name, photo and grade and
 * opens DriverTravelActivity for orders in the primary or secondary status. The Context and both
 * compound drawables are adapter fields filled in by each new view holder, so a holder must be
 * created before any bind.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.ColorRes;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.OrderStatusTexts;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.activity.DriverTravelActivity;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;

import de.greenrobot.event.EventBus;
import com.drakeet.multitype.ItemViewBinder;

public class OrderAdapter extends ItemViewBinder<OrderBO, OrderAdapter.OrderViewHolder> {
   /**
    * Drawn left of subText in viewType 0. Each holder construction replaces it with a freshly
    * loaded, bounded drawable.
    */
   Drawable driverDrawable;
   Drawable memberDrawable;
   /**
    * Taken from the inflated item view's context and overwritten by every later holder, so it
    * stays null until the first holder exists.
    */
   private Context context;
   /**
    * Only 0 and 1 have their own branches. Any other value gets only the shared status, route,
    * description and date binding.
    */
   private int viewType;

   @Override
   public void onBindViewHolder(final OrderAdapter.OrderViewHolder holder, final OrderBO order) {
      // The resolved status text is compared later against the primaryStatus string to choose
      // colors, so that comparison depends on this exact text.
      holder.statusText.setText(OrderStatusTexts.getOrderStatusText(this.context, order.getStatus()));
      holder.fromText.setText(TravelDisplayUtils.orNoData(order.getS_from()));
      holder.toText.setText(TravelDisplayUtils.orNoData(order.getS_end()));
      // An empty description hides the line, so a recycled row never shows an old one. Otherwise
      // the descPrefix string is prepended.
      if (order.getDesc().equals("")) {
         holder.descText.setVisibility(View.GONE);
      } else {
         holder.descText.setVisibility(View.VISIBLE);
         holder.descText.setText(this.context.getString(TravelStrings.descPrefix) + order.getDesc());
      }

      // The time shares the color chosen for the date line.
      int dateColor;
      // active_time is in seconds, hence the * 1000L. Yesterday is tested first, against the
      // instant exactly 24 hours before now; today is tested only if that fails, and every other
      // time falls through to the full year, month and day pattern.
      if (DateUtil.isSameDay(order.getActive_time() * 1000L, System.currentTimeMillis() - 24 * 60 * 60 * 1000L)) {
         holder.dateText.setText(this.context.getString(TravelStrings.yesterday));
         dateColor = ColorRes.normal;
      } else if (DateUtil.isSameDay(order.getActive_time() * 1000L, System.currentTimeMillis())) {
         holder.dateText.setText(this.context.getString(TravelStrings.today));
         dateColor = ColorRes.today;
      } else {
         holder.dateText.setText(TravelDisplayUtils.orNoTimeData(DateUtil.formatTime("yyyy\u5e74 M\u6708 dd\u65e5", order.getActive_time() * 1000L)));
         dateColor = ColorRes.normal;
      }

      // Both colors are set on every bind, not only in the today branch, because a recycled row
      // would otherwise keep the today color.
      holder.dateText.setTextColor(this.context.getResources().getColor(dateColor));
      holder.timeText.setTextColor(this.context.getResources().getColor(dateColor));
      holder.timeText.setText(TravelDisplayUtils.orNoTimeData(DateUtil.formatTime("HH:mm", order.getActive_time().longValue() * 1000L)));

      int statusColor;
      // The match is done on the displayed text, so any status whose text differs from
      // primaryStatus, even a secondary one, gets the normal color.
      if (holder.statusText.getText().equals(this.context.getString(TravelStrings.primaryStatus))) {
         statusColor = ColorRes.highlight;
      } else {
         statusColor = ColorRes.normal;
      }

      holder.statusText.setTextColor(this.context.getResources().getColor(statusColor));
      holder.statusIcon.setColorFilter(this.context.getResources().getColor(statusColor));
      // Only viewType 0 highlights the grade line, and only for the primary status.
      if (this.viewType == 0 && holder.statusText.getText().toString().equals(this.context.getString(TravelStrings.primaryStatus))) {
         holder.subText.setTextColor(this.context.getResources().getColor(ColorRes.highlight));
      }

      // setCompoundDrawables draws with the drawable's existing bounds, which the holder
      // constructor sets before any bind.
      if (this.viewType == 1) {
         holder.nameText.setText(TravelDisplayUtils.orNoData(order.getTruename()));
         ImageUtil.loadLocalImage(this.context, holder.avatar, TravelDisplayUtils.orNoData(order.getUserphoto()));
         holder.subText.setCompoundDrawables(this.memberDrawable, null, null, null);
         // The member count is followed by the membersSuffix string, so "3" is shown with that
         // suffix appended.
         holder.subText.setText(TravelDisplayUtils.orNoData(order.getMembers()) + this.context.getString(TravelStrings.membersSuffix));
         holder.callButton.setVisibility(View.VISIBLE);
         holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
               // order is final, so the listener reads the mobile number of the order bound here.
               // A rebind installs a new listener for the new order.
               EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(order.getMobile()));
            }
         });
      } else if (this.viewType == 0) {
         holder.nameText.setText(TravelDisplayUtils.orNoData(order.getDrivername()));
         ImageUtil.loadLocalImage(this.context, holder.avatar, TravelDisplayUtils.orNoData(order.getDuserphoto()));
         holder.subText.setCompoundDrawables(this.driverDrawable, null, null, null);
         holder.subText.setText(TravelDisplayUtils.orNoData(order.getGrade()));
         // The icon is made visible first and hidden again below for statuses without a detail
         // screen.
         holder.statusIcon.setVisibility(View.VISIBLE);
         // Cards whose status is neither primary nor secondary are disabled, and their status icon
         // is made INVISIBLE, which keeps its space in the layout.
         if (!OrderStatusTexts.getOrderStatusText(this.context, order.getStatus()).equals(this.context.getString(TravelStrings.primaryStatus)) && !OrderStatusTexts.getOrderStatusText(this.context, order.getStatus()).equals(this.context.getString(TravelStrings.secondaryStatus))) {
            holder.card.setEnabled(false);
            holder.statusIcon.setVisibility(View.INVISIBLE);
         } else {
            holder.card.setEnabled(true);
            holder.card.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View it) {
                  // The status is checked again at click time against the captured order, and the
                  // adapter's current context field launches the activity with the order id and
                  // two false flags.
                  if (OrderStatusTexts.getOrderStatusText(context, order.getStatus()).equals(context.getString(TravelStrings.primaryStatus)) || OrderStatusTexts.getOrderStatusText(context, order.getStatus()).equals(context.getString(TravelStrings.secondaryStatus))) {
                     context.startActivity(DriverTravelActivity.getIntent(context, order.getOid(), false, false));
                  }

               }
            });
         }
      }

   }

   @Override
   public OrderAdapter.OrderViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
      View itemView = layoutInflater.inflate(TravelLayouts.orderItem, parent, false);
      // The holder receives the inflated view's context and stores it on the adapter for binding.
      return new OrderAdapter.OrderViewHolder(itemView, itemView.getContext());
   }

   /**
    * The mode is fixed for the adapter's lifetime. Two lists need two adapter instances.
    */
   public OrderAdapter(int _viewType) {
      super();
      this.viewType = _viewType;
   }

   class OrderViewHolder extends RecyclerView.ViewHolder {
      CircleImageView avatar;
      TextView nameText;
      TextView subText;
      ImageView statusIcon;
      TextView statusText;
      TextView dateText;
      TextView timeText;
      TextView fromText;
      TextView toText;
      CardView card;
      ImageView callButton;
      TextView descText;

      public OrderViewHolder(View view, Context context) {
         super(view);
         // Each holder writes adapter-level state, so all rows share the context of the most
         // recently created holder.
         OrderAdapter.this.context = context;
         this.bindViews(view);
         Drawable gradeIcon = OrderAdapter.this.context.getResources().getDrawable(DrawableRes.gradeIcon);
         OrderAdapter.this.driverDrawable = gradeIcon;
         // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
         // nothing useful without bounds.
         gradeIcon.setBounds(0, 0, gradeIcon.getMinimumWidth(), OrderAdapter.this.driverDrawable.getMinimumHeight());
         Drawable membersIcon = OrderAdapter.this.context.getResources().getDrawable(DrawableRes.membersIcon);
         OrderAdapter.this.memberDrawable = membersIcon;
         membersIcon.setBounds(0, 0, membersIcon.getMinimumWidth(), OrderAdapter.this.memberDrawable.getMinimumHeight());
      }

      private void bindViews(View view) {
         descText = (TextView) view.findViewById(TravelViewIds.descText);
         callButton = (ImageView) view.findViewById(TravelViewIds.callIcon);
         card = (CardView) view.findViewById(TravelViewIds.orderCard);
         toText = (TextView) view.findViewById(TravelViewIds.toText);
         fromText = (TextView) view.findViewById(TravelViewIds.fromText);
         timeText = (TextView) view.findViewById(TravelViewIds.timeText);
         dateText = (TextView) view.findViewById(TravelViewIds.dateText);
         statusText = (TextView) view.findViewById(TravelViewIds.statusText);
         statusIcon = (ImageView) view.findViewById(TravelViewIds.statusIcon);
         subText = (TextView) view.findViewById(TravelViewIds.subText);
         nameText = (TextView) view.findViewById(TravelViewIds.nameText);
         avatar = (CircleImageView) view.findViewById(TravelViewIds.avatar);
      }
   }
}
