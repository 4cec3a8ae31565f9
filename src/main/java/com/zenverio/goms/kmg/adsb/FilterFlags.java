/*
 * Holds one serializable filter state: an enabled switch, a bit mask of the flags 1, 4, 8 and 64
 * read and written through paired isFlagN/setFlagN methods, lists of selected and excluded item
 * strings, a default-selected switch and a departure switch. copy produces an independent instance
 * whose lists can be changed without touching the original. equals treats two filters as alike
 * when their lists hold the same strings in any order.
 */
package com.zenverio.goms.kmg.adsb;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 过滤数据, 用来保留位标记
 *
 */
public final class FilterFlags implements Serializable {

    private boolean enabled;

    /**
     * Starts with only bit 0x01 set, so a new instance reports isFlag1 true and the other three
     * flags false, and getSetFlags returns [1].
     */
    private int flags = 1;

    /**
     * getSelectedItems returns this live list, so callers change the filter by editing it in
     * place.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();

    private ArrayList<String> excludedItems = new ArrayList<>();

    private boolean defaultSelected = true;

    /**
     * Whether departures from the home airport are shown and subscribed as well as arrivals. No
     * settings screen changes it, so both directions are shown, as SubParameterBuilder always
     * subscribes them.
     */
    private boolean departure = true;


    /**
     * Two lists match when their sizes agree and every string of value is found in other, whatever
     * the order, so [a, b] matches [b, a].
     */
    private boolean sameContents(List<String> value, List<String> other) {
        if (value.size() != other.size()) return false;
        if (value.isEmpty()) return true;
        for (String str: value) {
            if (!other.contains(str)) return false;
        }
        return true;
    }


    /**
     * Copies every field and rebuilds both lists as new ArrayLists, so adding or removing items on
     * the copy leaves this instance's lists unchanged; the String elements are immutable and are
     * shared.
     */
    public final FilterFlags copy() {
        FilterFlags ff = new FilterFlags();
        ff.flags = flags;
        ff.enabled = enabled;
        ff.selectedItems = new ArrayList<>(selectedItems);
        ff.excludedItems = new ArrayList<>(excludedItems);
        ff.defaultSelected = defaultSelected;
        ff.departure = departure;

        return ff;
    }


    public final boolean isFlag4() {
        return (flags & 0x04) != 0;
    }


    public final boolean isFlag64() {
        return (flags & 0x40) != 0;
    }


    public final ArrayList<String> getSelectedItems() {
        return selectedItems;
    }


    public final ArrayList<String> getExcludedItems() {
        return excludedItems;
    }


    @Override
    public boolean equals(Object other) {

        // Any argument that is not a FilterFlags falls back to Object identity, which is false for
        // such an argument.
        if (other instanceof FilterFlags) {

            FilterFlags f = (FilterFlags) other;
            return f.enabled == enabled && f.flags == flags &&
                    sameContents(f.selectedItems, selectedItems)
                            && sameContents(f.excludedItems, excludedItems) &&
                            f.defaultSelected == defaultSelected;
        } else return super.equals(other);
    }


    public final boolean isFlag8() {
        return (flags & 0x08) != 0;
    }


    public final boolean isFlag1() {
        return (flags & 0x01) != 0;
    }


    public final boolean getDefaultSelected() {
        return defaultSelected;
    }


    @Override
    public int hashCode() {

        int result = this.excludedItems.hashCode();
        byte multiplier = 31;
        result = (result * multiplier + this.flags) * multiplier + this.selectedItems.hashCode();
        result = result * multiplier + Boolean.valueOf(this.defaultSelected).hashCode();
        result = result * multiplier + Boolean.valueOf(this.enabled).hashCode();
        return result;
    }


    /**
     * Tests the four known bits in the fixed order 1, 4, 8, 64 and returns those that are set, in
     * ascending order. For flags = 13 (1 + 4 + 8) the result is [1, 4, 8], and for flags = 0 it is
     * empty.
     */
    public final int[] getSetFlags() {

        ArrayList<Integer> res = new ArrayList<>();
        Iterator iterator = CollectionsKt.listOf(
                1,
                4, 8, 64).iterator();

        while (iterator.hasNext()) {

            int value = ((Number) iterator.next()).intValue();
            if ((flags & value ) != 0 ) {
                res.add(value);
            }
        }

        return CollectionsKt.toIntArray(res);
    }


    public final boolean isDeparture() {
        return departure;
    }


    public final boolean getEnabled() {
        return enabled;
    }


    public final void setFlag4(boolean value) {
        // -5 is the bitwise complement of 4, so the AND clears only bit 0x04 and keeps the other
        // bits. With flags = 13, clearing gives 9 and setting again gives 13.
        flags = (value ? flags | 0x4 : flags & -5);
    }


    public final void setFlag64(boolean value) {
        // -65 is the complement of 0x40, so the AND clears only that bit; the same pattern with -9
        // and -2 clears 0x08 and 0x01 below.
        flags = (value ? flags | 0x40 : flags & -65);
    }


    public final void setFlag8(boolean value) {
        flags = (value ? flags | 0x08 : flags & -9);
    }


    public final void setFlag1(boolean value) {
        flags = (value ? flags | 0x01 :
                flags & -2);
    }


    public final void setDefaultSelected(boolean isDefaultSelected) {
        this.defaultSelected = isDefaultSelected;
    }


    public final void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }
}
