/*
 * Shows one process node as a row with a name, a warning icon, a single/double bridge switch and
 * an editable list of time entries, and reports user edits back through InverseBindingListener
 * callbacks. The constructor inflates the layout, wires a MultiTypeAdapter over the shared
 * timeList with ProcessTimeAdapter as the binder for TimeModel rows, and then applies the initial
 * values from XML attributes. Outside code reaches the private state through the public static
 * *For methods, which route through accessor to the *Of methods and then to the private getters
 * and setters. The bridge popup and the adapter callbacks store their new values before firing the
 * matching listeners, so a listener that reads back sees the update.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.common.adapter.ProcessTimeAdapter;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.dialog.ListPopup;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ElectronicTimeItemView extends LinearLayout {

    /**
     * Shared stateless instance that every *For method delegates to.
     */
    public static final ElectronicTimeItemViewAccessor accessor =
            new ElectronicTimeItemViewAccessor(null);
    /**
     * Bridge count held as a float; null and the -1 default from XML both display as the single
     * bridge.
     */
    private Float bridge;
    /**
     * Only the value 4 shows the bridge switch; null and the -1 default from XML hide it.
     */
    private Integer nodeType;
    /**
     * Fired after the user picks a bridge type, once the new bridge has been stored.
     */
    private InverseBindingListener bridgeListener;
    /**
     * Fired last in a bridge choice, after bridgeEdited has been set true.
     */
    private InverseBindingListener autoListener;
    /**
     * Fired on both kinds of change reported by the time adapter, after edited is set true.
     */
    private InverseBindingListener editListener;
    /**
     * Fired only for list-level changes (onTimeListChanged), after the edit listener.
     */
    private InverseBindingListener nodeListener;
    /**
     * Set true by a bridge choice; it is cleared only by writing false or null through
     * setIsBridgeEdited.
     */
    private boolean bridgeEdited;
    /**
     * Set true by either adapter callback; a null write stores false.
     */
    private boolean edited;
    /**
     * Only Boolean.TRUE allows a bridge choice; null counts as no permission.
     */
    private Boolean permissionEnabled;
    /**
     * This is the same instance handed to recyclerAdapter.setItems, so it is only cleared and
     * refilled, never replaced.
     */
    private final ArrayList<ElectronicProcessModel.TimeModel> timeList;
    private MultiTypeAdapter recyclerAdapter;
    private ProcessTimeAdapter timeAdapter;
    /**
     * Raw map from view id to child view, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    private final Float getBridge() {
        return this.bridge;
    }

    /**
     * Truncates the float toward zero before comparing, so 2.0 and 2.9 both give the double
     * bridge, while 1.0, 3.0, -1.0 and null give the single bridge.
     */
    private final String getBridgeText() {
        Float bridge = this.bridge;
        Integer bridgeCount;
        if (bridge != null) {
            bridgeCount = (int) bridge.floatValue();
        } else {
            bridgeCount = null;
        }

        String text;
        if (bridgeCount != null && bridgeCount == 2) {
            text = this.getContext().getString(R.string.double_bridge);
        } else {
            text = this.getContext().getString(R.string.single_bridge);
        }

        return text;
    }

    /**
     * Order matters: onSelect maps index 0 to one bridge and any other index to two, so the single
     * entry must stay first.
     */
    private final ArrayList<String> getBridgeTypeList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(this.getContext().getString(R.string.single_bridge));
        list.add(this.getContext().getString(R.string.double_bridge));
        return list;
    }

    private final boolean isNodeTypeSwitchable() {
        Integer nodeType = this.nodeType;
        return nodeType != null && nodeType == 4;
    }

    /**
     * Returns a fresh copy, so a caller that changes it does not alter the list the adapter
     * displays.
     */
    private final ArrayList<ElectronicProcessModel.TimeModel> getTimeList() {
        ArrayList<ElectronicProcessModel.TimeModel> list = new ArrayList<>();
        list.addAll(this.timeList);
        return list;
    }

    /**
     * Also refreshes the tvSwitch text, so the label follows every stored value.
     */
    private final void setBridge(Float bridge) {
        this.bridge = bridge;
        TextView switchView = (TextView) this.findCachedView(R.id.tvSwitch);
        switchView.setText(this.getBridgeText());
    }

    /**
     * Visibility is recomputed on every call, but a click listener is attached only on calls where
     * the type is 4; each such call replaces the previous listener.
     */
    private final void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
        TextView switchView = (TextView) this.findCachedView(R.id.tvSwitch);
        switchView.setVisibility(this.isNodeTypeSwitchable() ? View.VISIBLE : View.GONE);
        if (this.isNodeTypeSwitchable()) {
            ((TextView) this.findCachedView(R.id.tvSwitch)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // A new popup is built on each click, anchored on tvSwitch, and is given the
                    // two labels plus the current label.
                    ListPopup popup = new ListPopup();
                    TextView anchor = (TextView) ElectronicTimeItemView.this.findCachedView(R.id.tvSwitch);
                    popup.show(anchor, getBridgeTypeList(), getBridgeText(), new ListPopup.ItemSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            // Permission is checked when an item is picked, not when the popup
                            // opens, so a user without permission still sees the list but only
                            // gets a toast.
                            if (Boolean.TRUE.equals(getPermissionEnabledOf(ElectronicTimeItemView.this))) {
                                // The first entry is the single bridge, any other the double bridge.
                                byte bridgeCount = 1;
                                if (position != 0) {
                                    bridgeCount = 2;
                                }

                                // Stored before the bridge listener fires so that it reads the new
                                // value; for example, position 1 stores 2.0f and shows the
                                // double-bridge label.
                                setBridgeOf(ElectronicTimeItemView.this, (float) bridgeCount);
                                InverseBindingListener listener = getBridgeListenerOf(ElectronicTimeItemView.this);
                                if (listener != null) {
                                    listener.onChange();
                                }

                                // Set after the bridge listener has run, so that listener still
                                // sees the previous flag; the auto listener fires next and sees
                                // true.
                                assignBridgeEdited(ElectronicTimeItemView.this, true);
                                listener = getAutoListenerOf(ElectronicTimeItemView.this);
                                if (listener != null) {
                                    listener.onChange();
                                }
                            } else {
                                // On denial the stored bridge and both flags stay unchanged.
                                ToastUtil.showToastDebounced(ElectronicTimeItemView.this.getContext()
                                        .getString(R.string.no_permission_for_node));
                            }

                        }
                    });
                }
            });
        }

    }

    private final void setNodeName(String nodeName) {
        TextView nodeNameView = (TextView) this.findCachedView(R.id.tvNodeName);
        nodeNameView.setText(FlightDisplayUtils.valueOrNoData(nodeName));
    }

    private final void setPermissionEnable(Boolean enabled) {
        this.permissionEnabled = enabled;
        // Keeps the flag read by the bridge popup and the adapter's time editing switch on the
        // same value.
        this.timeAdapter.setTimeEditEnable(enabled);
    }

    private final void setIsAuto(Boolean auto) {
        // Only forwarded to the adapter; the view keeps no copy of it.
        this.timeAdapter.setEnterProcessHint(auto);
    }

    /**
     * Refills in place because the adapter holds this exact list; a null argument leaves it empty,
     * and notifyDataSetChanged then redraws every row.
     */
    private final void setTimeList(ArrayList<ElectronicProcessModel.TimeModel> list) {
        this.timeList.clear();
        if (list != null) {
            this.timeList.addAll(list);
        }

        this.recyclerAdapter.notifyDataSetChanged();
    }

    private final boolean isEdited() {
        return this.edited;
    }

    private final boolean isBridgeEdited() {
        return this.bridgeEdited;
    }

    private final void setIsEdited(Boolean edited) {
        // A null write stores false, so the primitive flag always has a value.
        this.edited = edited != null ? edited : false;
    }

    private final void setIsBridgeEdited(Boolean bridgeEdited) {
        this.bridgeEdited = bridgeEdited != null ? bridgeEdited : false;
    }

    private final void setHasInvalid(Boolean hasInvalid) {
        ImageView warningView = (ImageView) this.findCachedView(R.id.imgWarning);
        // Only Boolean.TRUE shows the warning; false and null hide it.
        warningView.setVisibility(Boolean.TRUE.equals(hasInvalid) ? View.VISIBLE : View.GONE);
    }

    // Looks up a child view once and keeps it by id.
    public View findCachedView(int id) {
        // Created on first use, so the constructor can call this right after inflating.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored too, but a null entry reads as a miss, so a missing view is
        // looked up again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public ElectronicTimeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must exist before setItems below, which receives this instance.
        timeList = new ArrayList<>();
        // Inflates into this view before any findCachedView call, which is needed for those
        // lookups to find the children.
        LayoutInflater.from(context).inflate(R.layout.view_electronic_time_item, this, true);
        this.recyclerAdapter = new MultiTypeAdapter();
        this.timeAdapter = new ProcessTimeAdapter();
        // The adapter shows timeList directly; ProcessTimeAdapter binds each TimeModel row.
        this.recyclerAdapter.setItems(this.timeList);
        this.recyclerAdapter.register(ElectronicProcessModel.TimeModel.class, this.timeAdapter);
        this.timeAdapter.setOnTimeChangeListener(new ProcessTimeAdapter.OnTimeChangeListener() {
            @Override
            public void onTimeListChanged() {
                setEditedOf(ElectronicTimeItemView.this, true);
                InverseBindingListener listener = getEditListenerOf(ElectronicTimeItemView.this);
                if (listener != null) {
                    listener.onChange();
                }

                listener = getNodeListenerOf(ElectronicTimeItemView.this);
                if (listener != null) {
                    listener.onChange();
                }

            }

            @Override
            public void onTimeValueChanged() {
                setEditedOf(ElectronicTimeItemView.this, true);
                InverseBindingListener listener = getEditListenerOf(ElectronicTimeItemView.this);
                if (listener != null) {
                    listener.onChange();
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        recyclerView.setAdapter(this.recyclerAdapter);
        // The values below are read by styleable index, each with its own default.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ElectronicTimeItemView);

        try {
            // Node type is applied before bridge, and both write tvSwitch; setPermissionEnable
            // needs timeAdapter, which exists by now.
            this.setNodeType(typedArray.getInt(5, -1));
            this.setBridge(typedArray.getFloat(2, -1.0F));
            this.setHasInvalid(typedArray.getBoolean(3, false));
            this.setNodeName(typedArray.getString(4));
            this.setPermissionEnable(typedArray.getBoolean(6, true));
            this.setIsAuto(typedArray.getBoolean(0, false));
            this.setIsEdited(typedArray.getBoolean(1, false));
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a setter throws.
            typedArray.recycle();
        }

    }

    /**
     * Each *For method is a public static entry point that goes through accessor to the matching
     * *Of method, which reaches the private member.
     */
    public static final Float getBridgeFor(ElectronicTimeItemView view) {
        return accessor.readBridge(view);
    }

    public static final void setBridgeFor(ElectronicTimeItemView view, Float value) {
        accessor.writeBridge(view, value);
    }

    public static final void setBridgeListenerFor(ElectronicTimeItemView view, InverseBindingListener value) {
        accessor.writeBridgeListener(view, value);
    }

    public static final void setHasInvalidFor(ElectronicTimeItemView view, Boolean value) {
        accessor.writeHasInvalid(view, value);
    }

    public static final void setAutoFor(ElectronicTimeItemView view, Boolean value) {
        accessor.writeAuto(view, value);
    }

    public static final void setBridgeEditedFor(ElectronicTimeItemView view, Boolean value) {
        accessor.writeBridgeEdited(view, value);
    }

    public static final void setAutoListenerFor(ElectronicTimeItemView view, InverseBindingListener value) {
        accessor.writeAutoListener(view, value);
    }

    public static final void setEditedFor(ElectronicTimeItemView view, Boolean value) {
        accessor.writeEdited(view, value);
    }

    public static final void setEditListenerFor(ElectronicTimeItemView view, InverseBindingListener value) {
        accessor.writeEditListener(view, value);
    }

    public static final void setNodeNameFor(ElectronicTimeItemView view, String value) {
        accessor.writeNodeName(view, value);
    }

    public static final void setNodeTypeFor(ElectronicTimeItemView view, Integer value) {
        accessor.writeNodeType(view, value);
    }

    public static final void setPermissionEnableFor(ElectronicTimeItemView view, Boolean value) {
        accessor.writePermissionEnable(view, value);
    }

    public static final void setTimeListFor(ElectronicTimeItemView view, ArrayList<ElectronicProcessModel.TimeModel> value) {
        accessor.writeTimeList(view, value);
    }

    public static final void setNodeListenerFor(ElectronicTimeItemView view, InverseBindingListener value) {
        accessor.writeNodeListener(view, value);
    }

    public static final ArrayList<ElectronicProcessModel.TimeModel> getTimeListFor(ElectronicTimeItemView view) {
        return accessor.readTimeList(view);
    }

    public static final boolean isBridgeEditedFor(ElectronicTimeItemView view) {
        return accessor.readBridgeEdited(view);
    }

    public static final boolean isEditedFor(ElectronicTimeItemView view) {
        return accessor.readEdited(view);
    }

    /**
     * The *Of methods reach the private fields and setters; the inner listeners also call them
     * directly.
     */
    public static final Boolean getPermissionEnabledOf(ElectronicTimeItemView view) {
        return view.permissionEnabled;
    }

    public static final void setPermissionEnableOf(ElectronicTimeItemView view, Boolean value) {
        view.setPermissionEnable(value);
    }

    public static final InverseBindingListener getBridgeListenerOf(ElectronicTimeItemView view) {
        return view.bridgeListener;
    }

    public static final void setBridgeListenerOf(ElectronicTimeItemView view, InverseBindingListener listener) {
        view.bridgeListener = listener;
    }

    /**
     * Writes the primitive field directly, without the null-to-false step that setBridgeEditedOf
     * gets from setIsBridgeEdited.
     */
    public static final void assignBridgeEdited(ElectronicTimeItemView view, boolean value) {
        view.bridgeEdited = value;
    }

    public static final InverseBindingListener getAutoListenerOf(ElectronicTimeItemView view) {
        return view.autoListener;
    }

    public static final void setAutoListenerOf(ElectronicTimeItemView view, InverseBindingListener listener) {
        view.autoListener = listener;
    }

    public static final InverseBindingListener getEditListenerOf(ElectronicTimeItemView view) {
        return view.editListener;
    }

    public static final void setEditListenerOf(ElectronicTimeItemView view, InverseBindingListener listener) {
        view.editListener = listener;
    }

    public static final InverseBindingListener getNodeListenerOf(ElectronicTimeItemView view) {
        return view.nodeListener;
    }

    public static final void setNodeListenerOf(ElectronicTimeItemView view, InverseBindingListener listener) {
        view.nodeListener = listener;
    }

    public static final boolean isBridgeEditedOf(ElectronicTimeItemView view) {
        return view.isBridgeEdited();
    }

    public static final void setBridgeEditedOf(ElectronicTimeItemView view, Boolean value) {
        view.setIsBridgeEdited(value);
    }

    public static final boolean isEditedOf(ElectronicTimeItemView view) {
        return view.isEdited();
    }

    public static final void setEditedOf(ElectronicTimeItemView view, Boolean value) {
        view.setIsEdited(value);
    }

    public static final void setAutoOf(ElectronicTimeItemView view, Boolean value) {
        view.setIsAuto(value);
    }

    public static final void setNodeNameOf(ElectronicTimeItemView view, String value) {
        view.setNodeName(value);
    }

    public static final void setNodeTypeOf(ElectronicTimeItemView view, Integer value) {
        view.setNodeType(value);
    }

    public static final void setBridgeOf(ElectronicTimeItemView view, Float value) {
        view.setBridge(value);
    }

    public static final String getBridgeTextOf(ElectronicTimeItemView view) {
        return view.getBridgeText();
    }

    public static final ArrayList<String> getBridgeTypeListOf(ElectronicTimeItemView view) {
        return view.getBridgeTypeList();
    }

    public static final ArrayList<ElectronicProcessModel.TimeModel> getTimeListOf(ElectronicTimeItemView view) {
        return view.getTimeList();
    }

    public static final void setHasInvalidOf(ElectronicTimeItemView view, Boolean value) {
        view.setHasInvalid(value);
    }

    public static final void setTimeListOf(ElectronicTimeItemView view, ArrayList<ElectronicProcessModel.TimeModel> value) {
        view.setTimeList(value);
    }

    public static final Float getBridgeOf(ElectronicTimeItemView view) {
        return view.getBridge();
    }

    /**
     * Every method forwards to the matching static *Of method of the outer class and adds no
     * checks of its own.
     */
    public static final class ElectronicTimeItemViewAccessor {
        public final Float readBridge(ElectronicTimeItemView view) {
            return ElectronicTimeItemView.getBridgeOf(view);
        }

        public final void writeBridge(ElectronicTimeItemView view, Float value) {
            ElectronicTimeItemView.setBridgeOf(view, value);
        }

        public final void writeBridgeListener(ElectronicTimeItemView view,
                                              InverseBindingListener value) {
            ElectronicTimeItemView.setBridgeListenerOf(view, value);
        }

        public final void writeHasInvalid(ElectronicTimeItemView view, Boolean value) {
            ElectronicTimeItemView.setHasInvalidOf(view, value);
        }

        public final void writeAuto(ElectronicTimeItemView view, Boolean value) {
            ElectronicTimeItemView.setAutoOf(view, value);
        }

        public final void writeBridgeEdited(ElectronicTimeItemView view,
                                            Boolean value) {
            ElectronicTimeItemView.setBridgeEditedOf(view, value);
        }

        public final void writeAutoListener(ElectronicTimeItemView view,
                                            InverseBindingListener value) {
            ElectronicTimeItemView.setAutoListenerOf(view, value);
        }

        public final void writeEdited(ElectronicTimeItemView view, Boolean value) {
            ElectronicTimeItemView.setEditedOf(view, value);
        }

        public final void writeEditListener(ElectronicTimeItemView view,
                                            InverseBindingListener value) {
            ElectronicTimeItemView.setEditListenerOf(view, value);
        }

        public final void writeNodeName(ElectronicTimeItemView view,
                                        String value) {
            ElectronicTimeItemView.setNodeNameOf(view, value);
        }

        public final void writeNodeType(ElectronicTimeItemView view,
                                        Integer value) {
            ElectronicTimeItemView.setNodeTypeOf(view, value);
        }

        public final void writePermissionEnable(ElectronicTimeItemView view,
                                                Boolean value) {
            ElectronicTimeItemView.setPermissionEnableOf(view, value);
        }

        public final void writeTimeList(ElectronicTimeItemView view,
                                        ArrayList<ElectronicProcessModel.TimeModel> value) {
            ElectronicTimeItemView.setTimeListOf(view, value);
        }

        public final void writeNodeListener(ElectronicTimeItemView view,
                                            InverseBindingListener value) {
            ElectronicTimeItemView.setNodeListenerOf(view, value);
        }

        public final ArrayList<ElectronicProcessModel.TimeModel> readTimeList(ElectronicTimeItemView view) {
            return ElectronicTimeItemView.getTimeListOf(view);
        }

        public final boolean readBridgeEdited(ElectronicTimeItemView view) {
            return ElectronicTimeItemView.isBridgeEditedOf(view);
        }

        public final boolean readEdited(ElectronicTimeItemView view) {
            return ElectronicTimeItemView.isEditedOf(view);
        }

        private ElectronicTimeItemViewAccessor() {
        }

        /**
         * The argument is ignored; this defers to the private constructor, and the shared instance
         * passes null.
         */
        public ElectronicTimeItemViewAccessor(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
