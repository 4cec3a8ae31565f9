/*
 * Displays and edits the times of one process node's entries inside FlightProcessNodeEditActivity.
 * Each bound row shows the node name, a time and its source, and decides whether editing and
 * deleting are offered. The edit button opens a date-time picker that stores the choice only in
 * the item's temporary edit time. The delete button asks for confirmation and then hands the row's
 * position and node data id back to the activity. Every row shares the single ProcessNodeModel
 * passed to the constructor.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import java.util.Calendar;
import java.util.Date;

import com.drakeet.multitype.ItemViewBinder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;

public class ProcessNodeTimeAdapter extends ItemViewBinder<NodeItemModel, ProcessNodeTimeAdapter.NodeTimeViewHolder> {

    /**
     * The activity hosts the picker and the dialogs and performs deletion; processNode provides
     * the name and confirm flag for every row.
     */
    private FlightProcessNodeEditActivity activity;
    private ProcessNodeModel processNode;

    public ProcessNodeTimeAdapter(FlightProcessNodeEditActivity activity, ProcessNodeModel processNode) {
        this.activity = activity;
        this.processNode = processNode;
    }


    @Override
    public void onBindViewHolder(NodeTimeViewHolder holder, final NodeItemModel item) {
        final Context ctx = holder.itemView.getContext();
        // The label is set to the confirm-time text only when the node has confirm enabled;
        // otherwise whatever text the label already holds stays.
        if (processNode.getMConfirmEnable()) {
            holder.label.setText(R.string.confirm_time);
        }

        //只有自己才可以编辑时间
        holder.editLayout.setVisibility(item.getNode_time() != 0 && !item.is_mine() ? View.GONE : View.VISIBLE);
        //列表的节点信息的StartTime大于0,显示"删除"按钮;
        boolean deleteVisible = item.getFrom_time() > 0;
        // Editing is hidden only when a node time already exists and the item is not the user's
        // own; with no time yet, anyone can edit.
        holder.deleteLayout.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        // The delete listener is attached only while the button is visible.
        if (deleteVisible) {
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at click time, not at bind time, so the index is
                    // still correct if rows have moved since binding.
                    showDeleteConfirm(holder.getLayoutPosition(), item.getNode_data_id());
                }
            });
        }

        String from = item.getFromMsg();
        String nodeName = resolveNodeName(item);
        boolean isLowDensity = DensityUtils.isLowDensity(ctx);
        // Text shrinks only on low-density screens, when the node name is longer than six
        // characters and a source text is present.
        boolean isShrinkTextView = isLowDensity && nodeName != null && nodeName.length() > 6 && from != null;
        if (isShrinkTextView) {
            // setTextSize with no unit is in sp, while the else branch restores the pixel sizes
            // saved in the holder. Restoring is needed because a recycled holder may have been
            // shrunk for an earlier item.
            holder.processNodeView.setTextSize(12);
            holder.timeView.setTextSize(12);
        } else {
            holder.processNodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultProcessNodeTextSize);
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTimeTextSize);
        }
        holder.processNodeView.setText(FlightDisplayUtils.valueOrNoData(nodeName));
        // node_time is in seconds and is multiplied by 1000 to get milliseconds for formatting.
        holder.timeView.setText(DateUtil.formatHourMinute(item.getNode_time() * 1000, true));
        holder.fromView.setText(from);

        // Opens the picker for this holder and item; the picker writes its result back into both
        // of them.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(activity, holder, item);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightDisplayUtils.hideKeyboard(activity);
            }
        });
    }

    @Override
    public NodeTimeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_process_node_edit_time, parent, false);
        return new NodeTimeViewHolder(view);
    }

    /**
     * The picker allows 1 January of last year through 31 December of next year. It starts at
     * node_time if positive, else at a positive temporary edit time, else at the current time. For
     * example, node_time 0 and a temporary time of 1700000000 start it at 1700000000000 ms.
     */
    public void showTimePicker(final Context context, final NodeTimeViewHolder holder, final NodeItemModel item) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);

        Calendar selectedDate = Calendar.getInstance();
        long dateMill = item.getNode_time() > 0 ? item.getNode_time() * 1000 : System.currentTimeMillis();
        if (item.getNode_time() <= 0 && item.getTemp_edit_node_time() > 0) {
            dateMill = item.getTemp_edit_node_time() * 1000;
        }
        selectedDate.setTimeInMillis(dateMill);

        // The builder gets the activity as its context; the context parameter is used only for
        // colours and the toast.
        BasePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long timeMill = date.getTime();
                long systemTimeMill = System.currentTimeMillis();
                // The limit is now plus 86,400,000 ms (24 hours). A later choice shows a toast and
                // changes nothing. An earlier one updates the shown time and stores it in seconds
                // as the temporary edit time, and node_time is left unchanged.
                long limitStartTime = systemTimeMill + 1000 * 3600 * 24;
                //如果超过24小时,弹出提示
                if (timeMill - limitStartTime > 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.not_ahead_of_time_one_day), Toast.LENGTH_LONG).show();
                } else {
                    holder.timeView.setText(DateUtil.formatHourMinute(date.getTime(), true));
                    item.setTemp_edit_node_time(date.getTime() / 1000);
                }
            }
        }).setOutSideCancelable(true).setType(new boolean[]{true, true, true, true, true, false}).setRangDate(startDate, endDate).setDate(selectedDate).setCancelColor(context.getResources().getColor(R.color.bg_title)).setSubmitColor(context.getResources().getColor(R.color.bg_title)).isDialog(true).build();
        // Applies the shared dialog styling after build and before show, since it works on the
        // built picker view.
        DatePickerBuilder.Companion.applyDialogStyle(pvTime);
        pvTime.show();
    }

    /**
     * Returns the shared process node's name, so every row shows the same node name whatever item
     * is passed in.
     */
    String resolveNodeName(NodeItemModel item) {
        return processNode.getNode_name();
    }

    /**
     * Confirming calls the activity's delete request with the row position and node data id.
     * Cancel has no listener and only closes the dialog.
     */
    private void showDeleteConfirm(final int layoutPosition, final long nodeDataId) {
        DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.sendDeleteNodeHttpData(layoutPosition, nodeDataId);
            }
        };
        DialogInterface.OnClickListener onCancelListener = null;
        DialogHelper.getInstance().showDialog(activity, null,
                activity.getResources().getString(R.string.confirm_delete_process_node),
                activity.getResources().getString(R.string.confirm), onConfirmListener,
                activity.getResources().getString(R.string.cancel), onCancelListener);
    }


    //================= ViewHolder ==================
    public static class NodeTimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Besides its view references, the holder records the layout's original text sizes so that
         * a shrunk row can be restored.
         */
        TextView label;
        LinearLayout editLayout;
        LinearLayout deleteLayout;
        TextView processNodeView;
        TextView timeView;
        TextView fromView;
        float defaultProcessNodeTextSize;
        float defaultTimeTextSize;

        NodeTimeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            editLayout = itemView.findViewById(R.id.layout_edit);
            deleteLayout = itemView.findViewById(R.id.layout_delete);
            processNodeView = itemView.findViewById(R.id.tv_process_node);
            timeView = itemView.findViewById(R.id.tv_process_node_time);
            fromView = itemView.findViewById(R.id.tv_from);
            // getTextSize returns pixels, which is why the restore path passes COMPLEX_UNIT_PX.
            defaultProcessNodeTextSize = processNodeView.getTextSize();
            defaultTimeTextSize = timeView.getTextSize();
        }
    }
}
