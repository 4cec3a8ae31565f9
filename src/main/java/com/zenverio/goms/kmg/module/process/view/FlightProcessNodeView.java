/*
 * Renders one process node as a name view and a time view and handles taps on both. A tap on the
 * name hands the node to OnNodeClickListener. A tap on the time records the current time through
 * ProcessNodeHelper when the node has no time yet, and otherwise deletes the node's delete item.
 * Both paths update the model from the response, re-render it, fire the two-way binding change
 * listener and forward the new process description to StateListListener. Models arrive through the
 * nodeModel binding adapter or setNodeModel, and listeners through the other adapters.
 */
package com.zenverio.goms.kmg.module.process.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.util.ProcessNodeHelper;

import java.util.HashMap;

/**
 * One node row of the new process screen: node name and recorded time. Tapping the name hands the
 * node to the click callback; the time button records the current time when the node has none and
 * deletes the user's last record otherwise. After a change the node model is written back through
 * data binding and the new process states go to the result listener.
 */
public class FlightProcessNodeView extends LinearLayout {

    /**
     * Tap on a node; the host opens the node editor.
     */
    public interface OnNodeClickListener {
        void onNodeClick(View node, ProcessNodeModel processNode);
    }

    private final TextView tvNodeName;
    private final TextView tvNodeTime;
    /**
     * Each view has its own helper instance, and every record and delete request goes through it.
     */
    private final ProcessNodeHelper repository = new ProcessNodeHelper();
    private ProcessNodeModel nodeModel;
    private OnNodeClickListener clickListener;
    private ProcessNodeHelper.StateListListener resultListener;
    /**
     * Set by the nodeModelAttrChanged adapter; while it is null, changes are not reported back to
     * the binding.
     */
    private InverseBindingListener changeListener;

    public FlightProcessNodeView(Context context) {
        this(context, null);
    }

    public FlightProcessNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_flight_process_node, this, true);
        tvNodeName = findViewById(R.id.tvProcessNodeName);
        tvNodeTime = findViewById(R.id.tvProcessNodeTime);
        // Taps that come before a model and listener are bound are ignored.
        tvNodeName.setOnClickListener(v -> {
            if (clickListener != null && nodeModel != null) {
                clickListener.onNodeClick(FlightProcessNodeView.this, nodeModel);
            }
        });
        tvNodeTime.setOnClickListener(v -> onTimeClick());
    }

    @BindingAdapter("nodeModel")
    public static void bindNodeModel(FlightProcessNodeView view, ProcessNodeModel model) {
        view.setNodeModel(model);
    }

    /**
     * Two-way binding calls this after changeListener fires, so the bound property receives the
     * same model instance, now modified.
     */
    @InverseBindingAdapter(attribute = "nodeModel")
    public static ProcessNodeModel fetchNodeModel(FlightProcessNodeView view) {
        return view.nodeModel;
    }

    @BindingAdapter("nodeModelAttrChanged")
    public static void bindDataBinding(FlightProcessNodeView view, InverseBindingListener listener) {
        view.changeListener = listener;
    }

    @BindingAdapter("nodeClickListener")
    public static void bindClickListener(FlightProcessNodeView view, OnNodeClickListener listener) {
        view.clickListener = listener;
    }

    @BindingAdapter("nodeResultListener")
    public static void bindResultListener(FlightProcessNodeView view, ProcessNodeHelper.StateListListener listener) {
        view.resultListener = listener;
    }

    /**
     * A null model clears both texts but leaves the colours, backgrounds and enabled state of the
     * previous model.
     */
    public void setNodeModel(ProcessNodeModel model) {
        this.nodeModel = model;
        if (model == null) {
            tvNodeName.setText(null);
            tvNodeTime.setText(null);
            return;
        }
        Context context = getContext();
        // The model recomputes its current/last item and its time before any getter below reads
        // them, so this order must be kept.
        model.initCurrLastNodeItem();
        model.initNodeTime();
        tvNodeName.setText(model.getNodeName(context, ProcessNodeModel.FLIGHT_PROCESS));
        tvNodeName.setTextColor(model.getNodeNameColor(context));
        // a timed node's name is white (getNodeNameColor): it stands on the time's ground, as the time does
        tvNodeName.setBackgroundResource(model.getNodeTimeBackground());
        tvNodeTime.setText(model.getNodeTime(context));
        tvNodeTime.setTextColor(model.getNodeTimeColor(context));
        tvNodeTime.setBackgroundResource(model.getNodeTimeBackground());
        // A disabled time view takes no touch clicks; onTimeClick repeats the isEnable check.
        tvNodeTime.setEnabled(model.isEnable());
    }

    private void onTimeClick() {
        // The model is captured once, so the request callbacks work on this node even if the view
        // is rebound in the meantime.
        final ProcessNodeModel model = nodeModel;
        Activity activity = findActivity(getContext());
        // Without an Activity in the context chain no request is sent, since the helper calls and
        // the toasts are given that Activity.
        if (model == null || activity == null || !model.isEnable()) {
            return;
        }
        // A time of 0 or less means nothing is recorded yet, so the tap records; any positive time
        // makes it a delete.
        if (model.getNodeTime() <= 0) {
            recordNode(activity, model);
        } else {
            deleteNode(activity, model);
        }
    }

    private void recordNode(final Activity activity, final ProcessNodeModel model) {
        // The process and node ids form the first map, and the node info and the time form the
        // second.
        HashMap<String, Object> necessary = repository.buildDeleteNodeParams(model.getProcess_id(), model.getNode_id());
        // The time is in seconds by integer division: 1234567 ms becomes 1234.
        HashMap<String, Object> normal = repository.buildAddNodeParams(model.getNode_info(), System.currentTimeMillis() / 1000, null, 0);
        repository.addProcessNode2(activity, necessary, normal, new ProcessNodeHelper.ProcessNodeListener() {
            @Override
            public void onAddSuccess(AddNodeResponseModel response) {
                if (response != null) {
                    model.setNode_status(response.getNode_status());
                    model.onAddNode(response.getNode_data_info());
                    if (resultListener != null) {
                        resultListener.onStatesLoaded(response.getProcess_desc());
                    }
                }
                // The success toast and re-render happen even for a null response, in which case
                // the model keeps its old status and items.
                Toast.makeText(activity, activity.getString(R.string.record_success), Toast.LENGTH_SHORT).show();
                onNodeChanged(model);
            }

            @Override
            public void onDeleteSuccess(ModelDeleteNodeResponse response) {
            }

            @Override
            public void onError() {
                // On failure the unchanged model is rendered again, so the view matches the model
                // after the failed attempt.
                setNodeModel(model);
            }
        });
    }

    private void deleteNode(final Activity activity, final ProcessNodeModel model) {
        // Without a delete item the tap only shows a long toast and sends no request.
        final NodeItemModel deleteItem = model.getDeleteItem();
        if (deleteItem == null) {
            Toast.makeText(activity, activity.getString(R.string.can_not_delete_other_people_node), Toast.LENGTH_LONG).show();
            return;
        }
        repository.deleteProcessNode2(activity, model.getProcess_id(), deleteItem.getNode_data_id(), new ProcessNodeHelper.ProcessNodeListener() {
            @Override
            public void onAddSuccess(AddNodeResponseModel response) {
            }

            @Override
            public void onDeleteSuccess(ModelDeleteNodeResponse response) {
                // The entry is removed from the node's list before the model is re-derived, so the
                // next current/last item comes from what remains.
                if (model.getNode_list() != null) {
                    model.getNode_list().remove(deleteItem);
                }
                if (response != null) {
                    model.setNode_status(response.getNode_status());
                    Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    if (resultListener != null) {
                        resultListener.onStatesLoaded(response.getProcess_desc());
                    }
                }
                // This is cleared even for a null response, before the model is recomputed in
                // onNodeChanged.
                model.setLastNodeItem(null);
                onNodeChanged(model);
            }

            @Override
            public void onError() {
                setNodeModel(model);
            }
        });
    }

    /**
     * Shared ending of record and delete: initAfterAddOrDeleteNodeTime runs first, then the view
     * re-renders from the model. Only after that does the change listener let two-way binding pull
     * the model back through fetchNodeModel.
     */
    private void onNodeChanged(ProcessNodeModel model) {
        model.initAfterAddOrDeleteNodeTime();
        setNodeModel(model);
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until it meets an Activity; a
     * base context that is not a wrapper ends the loop and yields null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
