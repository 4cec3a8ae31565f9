/*
 * Fills one sign-in ranking card for a user: name and department on one line, a photo loaded
 * through ImageUtil, the rank inserted into a string resource, a rank title with a no-data
 * fallback, and the sign-in count.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.model.json.ModelRankMySignIn;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public class SignInRankAdapter extends ItemViewBinder<ModelRankMySignIn, SignInRankAdapter.SignInRankHolder> {

    @Override
    public void onBindViewHolder(SignInRankHolder holder, ModelRankMySignIn item) {
        Context ctx = holder.photo.getContext();

        // Null name or department become empty strings first, because Java string concatenation
        // would otherwise print "null".
        String name = FlightDisplayUtils.nullToEmpty(item.getTruename());
        String department = FlightDisplayUtils.nullToEmpty(item.getDepartment_name());

        // Two spaces separate the parts, so a missing department leaves the name followed by
        // trailing spaces.
        holder.nameText.setText(name + "  " + department);

        ImageUtil.loadLocalImage(ctx, holder.photo, item.getImage());
        // The rank is passed as a format argument of the sign_in_rank string resource.
        holder.rankText.setText(ctx.getString(R.string.sign_in_rank, item.getRank()));
        holder.rankTitle.setText(FlightDisplayUtils.valueOrNoData(item.getRank_name()));
        // Converted to text first, since TextView.setText with an int argument would look up a
        // string resource instead of showing the number.
        holder.signInCount.setText(String.valueOf(item.getCount()));

    }

    @Override
    public SignInRankHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_my_sign_in_rank_info, parent, false);
        return new SignInRankHolder(itemView);
    }

    static class SignInRankHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public CircleImageView photo;
        public TextView rankText;
        public TextView rankTitle;
        public TextView signInCount;

        SignInRankHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name_and_department);
            photo = itemView.findViewById(R.id.iv_photo);
            rankText = itemView.findViewById(R.id.tv_rank);
            rankTitle = itemView.findViewById(R.id.tv_rank_title);
            signInCount = itemView.findViewById(R.id.tv_sign_in_count);

        }
    }
}
