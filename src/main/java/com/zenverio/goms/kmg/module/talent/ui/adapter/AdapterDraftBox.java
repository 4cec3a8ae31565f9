/*
 * Shows draft tasks as swipeable rows in a single-view-type list, where each row is bound to one
 * TaskDetailModel through data binding. The adapter registers one DraftItemProvider, and
 * getItemType returns the same type constant that the provider declares, so every item is drawn by
 * that provider. On each bind the provider fills in the qualification line, the level color, and
 * the status text and background, which it looks up in TalentDataCache. A tap on the row body
 * opens TaskDetailActivity. A tap on the delete icon only hands the task id to the
 * OnDraftDeleteListener set through setListener, and the adapter itself does not remove the row.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.swip.SwipeLayout;
import com.zenverio.goms.kmg.talent.cache.TalentDataCache;
import com.zenverio.goms.kmg.databinding.TaskDetailBinding;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.module.talent.ui.TaskDetailActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class AdapterDraftBox extends BaseProviderMultiAdapter<TaskDetailModel> {

    public static final Companion Companion = new Companion(null);
    /**
     * Type key shared by getItemType and DraftItemProvider.getItemViewType; the two must stay
     * equal, or items would have no provider to draw them.
     */
    private static final int TYPE_2 = 18;
    /**
     * Stays null until setListener is called; while it is null, delete taps do nothing.
     */
    private OnDraftDeleteListener listener;

    public AdapterDraftBox() {
        // Passes null as the initial data, so the list starts empty until data is supplied to the
        // adapter.
        super(null);
        // The single provider is registered here, and the item type it handles is TYPE_2.
        addItemProvider(new DraftItemProvider());
    }

    public final OnDraftDeleteListener getListener() {
        return this.listener;
    }

    public final void setListener(OnDraftDeleteListener onDraftDeleteListener) {
        Intrinsics.checkParameterIsNotNull(onDraftDeleteListener, "listener");
        this.listener = onDraftDeleteListener;
    }

    @Override
    protected int getItemType(List<? extends TaskDetailModel> list, int position) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        return TYPE_2;
    }

    /**
     * Gets only the task id of the tapped row; removing the item from the data and refreshing the
     * list is up to the implementer.
     */
    public interface OnDraftDeleteListener {
        void deleteTask(String taskId);
    }

    /**
     * Inner (non-static) class, so its click handlers can reach the enclosing adapter's current
     * listener at tap time.
     */
    public final class DraftItemProvider extends BaseItemProvider<TaskDetailModel> {
        /**
         * Overwritten on every convert call, so it refers only to the row bound most recently and
         * must not be read from click handlers.
         */
        private TaskDetailBinding binding;

        @Override
        public int getItemViewType() {
            return TYPE_2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_draf_box;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, final TaskDetailModel taskDetailModel) {
            Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
            Intrinsics.checkParameterIsNotNull(taskDetailModel, "item");
            View view = baseViewHolder.itemView;
            // Binds the existing item view on every convert rather than caching per holder; a null
            // result ends in the NPE thrown just below.
            this.binding = (TaskDetailBinding) DataBindingUtil.bind(view);
            TaskDetailBinding taskDetailBinding = this.binding;
            if (taskDetailBinding == null) {
                Intrinsics.throwNpe();
            }
            taskDetailBinding.setTaskDetail(taskDetailModel);
            TaskDetailBinding taskDetailBinding2 = this.binding;
            if (taskDetailBinding2 == null) {
                Intrinsics.throwNpe();
            }
            // Recycled rows may have been left swiped open, so each bind resets the swipe to
            // closed before showing the new item.
            taskDetailBinding2.swipeLayout.close();
            TaskDetailBinding taskDetailBinding3 = this.binding;
            if (taskDetailBinding3 == null) {
                Intrinsics.throwNpe();
            }
            SwipeLayout swipeLayout = taskDetailBinding3.swipeLayout;
            Intrinsics.checkExpressionValueIsNotNull(swipeLayout, "binding!!.swipeLayout");
            // Swiping is re-enabled on every bind so the delete action is available on each row.
            swipeLayout.setSwipeEnabled(true);
            Collection<String> qualifications_name = taskDetailModel.getQualifications_name();
            // With a null or empty qualification list this text view is cleared.
            if (!(qualifications_name == null || qualifications_name.isEmpty())) {
                TaskDetailBinding taskDetailBinding4 = this.binding;
                if (taskDetailBinding4 == null) {
                    Intrinsics.throwNpe();
                }
                TextView textView = taskDetailBinding4.personText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding!!.tvTaskItemQualification");
                StringBuilder sb = new StringBuilder();
                sb.append(getContext().getResources().getString(R.string.qualifications_name));
                List<String> qualifications_name2 = taskDetailModel.getQualifications_name();
                // The names are joined with "、" and no prefix or suffix; limit -1 means no cap, so
                // "..." never appears. For example, ["A","B"] gives the label string followed by
                // "A、B".
                sb.append(qualifications_name2 != null ? CollectionsKt.joinToString(qualifications_name2, "、", "", "", -1, "...", null) : null);
                textView.setText(sb.toString());
            } else {
                this.binding.personText.setText("");
            }
            TaskDetailBinding taskDetailBinding5 = this.binding;
            if (taskDetailBinding5 == null) {
                Intrinsics.throwNpe();
            }
            TextView textView2 = taskDetailBinding5.timeText;
            // The text color comes from the task level, and the color mapping is owned by
            // TalentDataCache.
            textView2.setTextColor(TalentDataCache.Companion.getInstance().getLevelColor(taskDetailModel.getLevel(), getContext()));
            TaskDetailBinding taskDetailBinding6 = this.binding;
            if (taskDetailBinding6 == null) {
                Intrinsics.throwNpe();
            }
            TextView textView3 = taskDetailBinding6.priceText;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "binding!!.tvTaskItemStatus");
            // The status background and the status text below are both derived from
            // getTask_status, so the two stay in step for one status value.
            textView3.setBackground(TalentDataCache.Companion.getInstance().getStatusBackground(taskDetailModel.getTask_status(), getContext()));
            TaskDetailBinding taskDetailBinding7 = this.binding;
            if (taskDetailBinding7 == null) {
                Intrinsics.throwNpe();
            }
            TextView textView4 = taskDetailBinding7.priceText;
            Intrinsics.checkExpressionValueIsNotNull(textView4, "binding!!.tvTaskItemStatus");
            textView4.setText(TalentDataCache.Companion.getInstance().getTaskStatusText(taskDetailModel.getTask_status(), getContext()));
            TaskDetailBinding taskDetailBinding8 = this.binding;
            if (taskDetailBinding8 == null) {
                Intrinsics.throwNpe();
            }
            // Captures the item model rather than the shared binding, so the tap opens the task
            // that this row showed when it was bound.
            taskDetailBinding8.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = DraftItemProvider.this.getContext();
                    // Boolean.TRUE is passed with the task id for every draft row.
                    context.startActivity(TaskDetailActivity.Companion.getIntent(DraftItemProvider.this.getContext(),
                            taskDetailModel != null ? taskDetailModel.getTask_id() : null, Boolean.TRUE));
                }
            });
            TaskDetailBinding taskDetailBinding9 = this.binding;
            if (taskDetailBinding9 == null) {
                Intrinsics.throwNpe();
            }
            // The delete icon reads the adapter's listener at tap time, so a listener set after
            // binding still receives the tap.
            taskDetailBinding9.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnDraftDeleteListener onDraftDeleteListener = AdapterDraftBox.this.getListener();
                    if (onDraftDeleteListener != null) {
                        onDraftDeleteListener.deleteTask(taskDetailModel.getTask_id());
                    }
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
