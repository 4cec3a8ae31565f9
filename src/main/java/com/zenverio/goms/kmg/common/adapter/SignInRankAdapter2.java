/*
 * Binds ModelRankSignInItem entries to sign-in ranking rows through a MultiType ItemViewBinder.
 * onCreateViewHolder inflates the row, and the SignInRankHolder constructor looks up its five
 * views once. onBindViewHolder then fills the rank number and color from the row's layout
 * position, and the avatar, name with airport code, department and sign-in count from the item.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.model.json.ModelRankSignInItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class SignInRankAdapter2 extends ItemViewBinder<ModelRankSignInItem, SignInRankAdapter2.SignInRankHolder> {

    /**
     * 签到排名
     */
    @Override
    public void onBindViewHolder(SignInRankHolder holder, ModelRankSignInItem item) {

        // The rank is the holder's layout position when bound. It starts at 0 and counts every row
        // above it in the adapter.
        holder.rankNumber.setText(String.valueOf(holder.getLayoutPosition())); // 排行名次
        // The rank color also depends only on position, through ViewHelper.getStatusColor, so it
        // shifts when rows move.
        holder.rankNumber.setTextColor(ViewHelper.getStatusColor(holder.getLayoutPosition()));
        ImageUtil.loadLocalImage(holder.photo.getContext(), holder.photo, item.getImage()); // 头像
        // The name and airport code are joined with a single space.
        holder.name.setText(FlightDisplayUtils.valueOrNoData(item.getTruename()) + " " + FlightDisplayUtils.nullToEmpty(item.getAirport_iata()));
        holder.department.setText(FlightDisplayUtils.nullToEmpty(item.getDepartment_name()));
        // The count view is made visible on every bind, so it always shows for a recycled row.
        holder.signInCount.setVisibility(View.VISIBLE);
        holder.signInCount.setText(String.valueOf(item.getCount()));
    }

    @Override
    public SignInRankHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_sign_in_rank, parent, false);

        return new SignInRankHolder(view);
    }

    /**
     * A static nested holder keeps no reference to the binder.
     */
    static
    class SignInRankHolder extends RecyclerView.ViewHolder {
        public TextView rankNumber;
        public CircleImageView photo; // 用户头像
        public TextView name; // 用户姓名
        public TextView department; // 部门
        public TextView signInCount; // 签到次数

        SignInRankHolder(View view) {
            super(view);
            rankNumber = view.findViewById(R.id.tv_rank_num);
            photo = view.findViewById(R.id.iv_photo);
            name = view.findViewById(R.id.tv_name);
            department = view.findViewById(R.id.tv_department);
            signInCount = view.findViewById(R.id.tv_sign_in_count);
        }
    }
}
