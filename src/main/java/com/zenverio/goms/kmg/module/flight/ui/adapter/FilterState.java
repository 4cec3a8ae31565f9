/*
 * Holds filter settings: a custom parameter, three flags and two per-key boolean maps, each with
 * read and write accessors. It extends MultiTypeAdapter, but none of its own members use adapter
 * behavior. A key that was never set reads as not enabled but allowed. filterEnabled starts true,
 * while selectAll and filterOn start false.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;

import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FilterState extends MultiTypeAdapter {

    public CustomParam customParam;

    private boolean selectAll;
    private boolean filterEnabled = true;
    private boolean filterOn;

    private final HashMap<String, Boolean> allowedKeys = new HashMap<>();
    private final HashMap<String, Boolean> enabledKeys = new HashMap<>();

    /**
     * Returns false for any key never passed to setKeyEnabled.
     */
    public final boolean isKeyEnabled(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Boolean fetch = enabledKeys.get(key);
        return fetch != null ? fetch.booleanValue() : false;
    }

    /**
     * Returns true for any key never passed to setKeyAllowed, so a key counts as allowed until it
     * is explicitly set to false.
     */
    public final boolean isKeyAllowed(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        Boolean fetch = allowedKeys.get(key);
        return fetch != null ? fetch : true;

    }

    public final boolean isSelectAll() {
        return selectAll;
    }

    public final boolean isFilterEnabled() {
        return filterEnabled;
    }

    public final boolean isFilterOn() {
        return filterOn;
    }

    /**
     * The setter rejects null, but the public field can still be assigned directly.
     */
    public final void setCustomParam(CustomParam customParam) {
        Intrinsics.checkParameterIsNotNull(customParam, "<set-?>");
        this.customParam = customParam;
    }

    /**
     * Overwrites any earlier value stored for the same key.
     */
    public final void setKeyEnabled(String key, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        enabledKeys.put(key, enabled);
    }

    public final void setKeyAllowed(String key, boolean allowed) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        allowedKeys.put(key, allowed);
    }

    public final void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public final void setFilterEnabled(boolean enabled) {
        this.filterEnabled = enabled;
    }

    public final void setFilterOn(boolean filterOn) {
        this.filterOn = filterOn;
    }

    public FilterState() {
        super();
    }
}
