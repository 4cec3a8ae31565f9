/*
 * Binds each IceNodeModel to a list row showing its time and name, with a horizontal pager of
 * coloured background pages. The node time decides the row background and which page the pager
 * starts on. Every later page change is reported to an optional listener with the row's current
 * adapter position and the bound item.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.kmg.data.IceNodeModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.CustomerViewPager;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 除冰任务节点适配器.
 */
public final class NodeAdapter extends ItemViewBinder<IceNodeModel, NodeAdapter.NodeViewHolder> {

    /**
     * May be null; each callback checks it first.
     */
    private final NodeActionListener listener;

    public NodeAdapter(NodeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final NodeViewHolder holder, IceNodeModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        Context context = holder.itemView.getContext();
        // A positive time picks the first left-side drawable, while a null, zero or negative time
        // picks the second.
        LinearLayout llNodeTime = holder.itemView.findViewById(ViewIds.llNodeTime);
        llNodeTime.setBackgroundResource(item.getTime() != null && item.getTime() > 0 ?
                R.drawable.shape_bg_47ccc4_left :
                R.drawable.shape_bg_bebebe_left);

        TextView tvNodeTime = holder.itemView.findViewById(ViewIds.tvNodeTime);
        // Time is in seconds and is scaled to milliseconds for formatting, so 90 becomes 90000. A
        // null time is passed as 0.
        tvNodeTime.setText(DateUtil.formatSmartTime(item.getTime() != null ? item.getTime() * 1000 : 0, "HH:mm", true));

        TextView tvNodeName = holder.itemView.findViewById(ViewIds.tvNodeName);
        tvNodeName.setText(FlightDisplayUtils.valueOrNoData(item.getName()));

        setupPager(context, holder, item);
    }

    private void setupPager(Context context, final NodeViewHolder holder, final IceNodeModel item) {
        // A fresh adapter is made on every bind, so a recycled row never keeps the page state of
        // the item it showed before.
        NodePagerAdapter pagerAdapter = new NodePagerAdapter(context);
        CustomerViewPager viewPager = holder.itemView.findViewById(ViewIds.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollEnable(true);
        long time = item.getTime() != null ? item.getTime() : 0;
        // A null or non-positive time starts on page 0; any positive time starts on page 1.
        int currentItem = time <= 0 ? 0 : 1;
        // The starting page is set before the listener below is attached, so this first selection
        // is not reported to it.
        viewPager.setCurrentItemWithoutListener(currentItem);
        viewPager.setOnMyPageChangeListener(new CustomerViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // The position is read when the event fires, not at bind time, so it reflects
                    // where the row is now.
                    listener.onNodeSelected(holder.getAdapterPosition(), item);
                }
            }

            @Override
            public void onPageDeselected(int position) {
                if (listener != null) {
                    listener.onNodeDeselected(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public NodeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.item_ice_node, parent, false);

        return new NodeViewHolder(root);
    }

    /**
     * Caches no child views; onBindViewHolder looks each one up by id on every bind.
     */
    public static final class NodeViewHolder extends RecyclerView.ViewHolder {

        public NodeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

    }

    public interface NodeActionListener {

        void onNodeSelected(int position, IceNodeModel model);

        void onNodeDeselected(int position, IceNodeModel model);
    }

    public static final class NodePagerAdapter extends PagerAdapter {

        private final Context context;

        /**
         * One background per page, 17 in all: one distinct first page, then two drawables
         * alternating. getCount returns this length.
         */
        private final int[] drawableIds;

        public NodePagerAdapter(Context context) {
            super();
            this.context = context;

            drawableIds = new int[]{
                    R.drawable.shape_bg_bebebe_right,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff,
                    R.drawable.shape_bg_47ccc4_right_8dp,
                    R.drawable.shape_bg_3f95ff
            };
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Intrinsics.checkParameterIsNotNull(container, "container");
            Intrinsics.checkParameterIsNotNull(object, "object");
            // The object is the ImageView that instantiateItem added and returned for this
            // position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return drawableIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Intrinsics.checkParameterIsNotNull(container, "container");
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(drawableIds[position]);
            // Both -1 sizes are MATCH_PARENT, so each page fills the pager.
            container.addView(imageView, -1, -1);
            imageView.setClickable(true);
            imageView.setEnabled(true);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(object, "o");
            // An identity check is enough because instantiateItem uses the page view itself as its
            // key.
            return view == object;
        }

    }

}
