/*
 * Renders UserBO rows with an icon, a name and an optional history label. The adapter itself
 * serves as the click listener for each row's action icon.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.UserBO;

import com.drakeet.multitype.ItemViewBinder;

public class UserAdapter extends ItemViewBinder<UserBO, UserAdapter.UserViewHolder> implements View.OnClickListener {

   @Override
   public void onClick(View view) {
   }

   @Override
   public UserAdapter.UserViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
      View itemView = layoutInflater.inflate(TravelLayouts.userItem, parent, false);
      return new UserAdapter.UserViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(UserAdapter.UserViewHolder holder, UserBO model) {
      // setImageResource loads by id, so getIcon must return a drawable resource id.
      holder.icon.setImageResource(model.getIcon());
      holder.name.setText(model.getName());
      // The label shows only when the row asks for it and its user has processing equal to 1.
      // getUser is evaluated only when the flag is true, so it must be non-null just in that case.
      if (model.isShowHistoryText() && model.getUser().getProcessing() == 1) {
         holder.historyText.setVisibility(View.VISIBLE);
      } else {
         // GONE also removes the label's space, and this branch resets recycled holders that
         // showed the label before.
         holder.historyText.setVisibility(View.GONE);
      }

      // One listener, the adapter, is shared by every row, so its handler receives only the
      // clicked View and no model.
      holder.actionButton.setOnClickListener(this);
   }

   public class UserViewHolder extends RecyclerView.ViewHolder {
      ImageView icon;
      TextView name;
      TextView historyText;
      ImageView actionButton;
      View itemLayout;


      public UserViewHolder(View view) {
         super(view);
         icon = (ImageView) view.findViewById(TravelViewIds.userIcon);
         name = (TextView) view.findViewById(TravelViewIds.userName);
         historyText = (TextView) view.findViewById(TravelViewIds.historyText);
         actionButton = (ImageView) view.findViewById(TravelViewIds.actionIcon);
         itemLayout = view.findViewById(TravelViewIds.userItemRoot);
      }
   }
}
