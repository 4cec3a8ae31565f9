/*
 * Holds the fixed tables behind the flight list's tab and sort choices. It keeps a title for each
 * tab key, a text for each sort key, and the ordered sort keys offered on each tab. The shared
 * instance is built once through Holder, and Marker2 forwards lookups to it. A caller takes a tab
 * key, gets its sort keys with getSortKeysForTab, then turns each into text with getSortLabel;
 * every sort key listed in tabSorts has an entry in sortLabels.
 */
package com.zenverio.goms.kmg.airport.select;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.acdm.R;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class FlightSortFilter {
    public static final Marker2 Companion = new Marker2(null);
    private static final String TAG = FlightSortFilter.class.getSimpleName();
    /**
     * Setting this field loads Holder, which runs the constructor, so BaseApplication.getContext()
     * must already return a usable Context the first time any static member here is touched; the
     * strings are read only then.
     */
    public static final FlightSortFilter instance = Holder.INSTANCE.getInstance();
    private final Map<String, String> labels;
    private Map<String, String> sortLabels;
    private Map<String, ? extends List<String>> tabSorts;

    private FlightSortFilter() {
        Context context = BaseApplication.getContext();
        // Tab key to tab title; the in_ and out_ variants of all, delay and cancel share one
        // string each, so only the key tells them apart.
        this.labels = MapsKt.mapOf(new Pair<>("in_all", context.getString(R.string.place_all)), new Pair<>("in_delay", context.getString(R.string.flight_status_4)), new Pair<>("in_cancel", context.getString(R.string.flight_status_3)), new Pair<>("abnoraml", context.getString(R.string.alternate_return)), new Pair<>("arrived", context.getString(R.string.already_arrive_port)), new Pair<>("out_all", context.getString(R.string.place_all)), new Pair<>("locally", context.getString(R.string.on_ground)), new Pair<>("out_delay", context.getString(R.string.flight_status_4)), new Pair<>("out_delaying", context.getString(R.string.estimate_delay)), new Pair<>("out_delayed", context.getString(R.string.already_delayed)), new Pair<>("out_cancel", context.getString(R.string.flight_status_3)), new Pair<>("departured", context.getString(R.string.already_leave_port)));
        // Sort key to its display text; a key missing here makes getSortLabel return an empty
        // string, so a sort key added to tabSorts needs an entry here too.
        this.sortLabels = MapsKt.mapOf(new Pair<>("default", context.getString(R.string.sort_by_default)), new Pair<>("scheduled_arrtime_asc", context.getString(R.string.sort_by_scheduled_arrtime_asc)), new Pair<>("scheduled_arrtime_desc", context.getString(R.string.sort_by_scheduled_arrtime_desc)), new Pair<>("estimated_arrtime_asc", context.getString(R.string.sort_by_estimated_arrtime_asc)), new Pair<>("estimated_arrtime_desc", context.getString(R.string.sort_by_estimated_arrtime_desc)), new Pair<>("delay_time_desc", context.getString(R.string.sort_by_delay_time_desc)), new Pair<>("actual_arrtime_asc", context.getString(R.string.sort_by_actual_arrtime_asc)), new Pair<>("actual_arrtime_desc", context.getString(R.string.sort_by_actual_arrtime_desc)), new Pair<>("scheduled_deptime_asc", context.getString(R.string.sort_by_scheduled_deptime_asc)), new Pair<>("scheduled_deptime_desc", context.getString(R.string.sort_by_scheduled_deptime_desc)), new Pair<>("zw_deptime_asc", context.getString(R.string.sort_by_zw_deptime_asc)), new Pair<>("estimated_deptime_asc", context.getString(R.string.sort_by_estimated_deptime_asc)), new Pair<>("estimated_deptime_desc", context.getString(R.string.sort_by_estimated_deptime_desc)), new Pair<>("actual_deptime_asc", context.getString(R.string.sort_by_actual_deptime_asc)), new Pair<>("actual_deptime_desc", context.getString(R.string.sort_by_actual_deptime_desc)), new Pair<>("ctot_asc", context.getString(R.string.sort_by_ctot_asc)));
        // Per tab, the sort keys offered, in order; the tab keys match those of labels. in_all,
        // in_delay, in_cancel, abnoraml and arrived list arrtime keys, the other seven list
        // deptime keys, and ctot_asc appears only on out_delaying.
        this.tabSorts = MapsKt.mapOf(new Pair<>("in_all", CollectionsKt.listOf(new String[]{"default", "scheduled_arrtime_asc", "scheduled_arrtime_desc"})), new Pair<>("in_delay", CollectionsKt.listOf(new String[]{"estimated_arrtime_asc", "estimated_arrtime_desc", "delay_time_desc"})), new Pair<>("in_cancel", CollectionsKt.listOf(new String[]{"scheduled_arrtime_asc", "scheduled_arrtime_desc"})), new Pair<>("abnoraml", CollectionsKt.listOf(new String[]{"scheduled_arrtime_asc", "scheduled_arrtime_desc"})), new Pair<>("arrived", CollectionsKt.listOf(new String[]{"actual_arrtime_asc", "actual_arrtime_desc"})), new Pair<>("out_all", CollectionsKt.listOf(new String[]{"default", "scheduled_deptime_asc", "scheduled_deptime_desc", "zw_deptime_asc"})), new Pair<>("locally", CollectionsKt.listOf(new String[]{"estimated_deptime_asc", "estimated_deptime_desc", "zw_deptime_asc"})), new Pair<>("out_delay", CollectionsKt.listOf(new String[]{"estimated_deptime_asc", "estimated_deptime_desc", "zw_deptime_asc"})), new Pair<>("out_cancel", CollectionsKt.listOf(new String[]{"scheduled_deptime_asc", "scheduled_deptime_desc"})), new Pair<>("departured", CollectionsKt.listOf(new String[]{"actual_deptime_asc", "actual_deptime_desc", "delay_time_desc"})), new Pair<>("out_delaying", CollectionsKt.listOf(new String[]{"ctot_asc", "zw_deptime_asc", "scheduled_deptime_asc"})), new Pair<>("out_delayed", CollectionsKt.listOf(new String[]{"actual_deptime_desc", "actual_deptime_asc"})));
    }

    /**
     * Runs the private constructor; Holder calls it with null to build the shared instance.
     */
    public FlightSortFilter(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * For example "out_delaying" gives [ctot_asc, zw_deptime_asc, scheduled_deptime_asc]; an
     * unknown tab key is logged and yields null, so callers must check before iterating.
     */
    public final List<String> getSortKeysForTab(String tabKey) {
        Intrinsics.checkParameterIsNotNull(tabKey, "tabKey");
        if (this.tabSorts.containsKey(tabKey)) {
            return this.tabSorts.get(tabKey);
        }
        Logger.log(TAG, "tabSortMap does not contain key:" + tabKey);
        return null;
    }

    /**
     * For example "ctot_asc" gives the sort_by_ctot_asc string; an unknown key is logged and
     * yields "" rather than null.
     */
    public final String getSortLabel(String sortKey) {
        Intrinsics.checkParameterIsNotNull(sortKey, "sortKey");
        if (this.sortLabels.containsKey(sortKey)) {
            String label = this.sortLabels.get(sortKey);
            if (label != null) {
                return label;
            }
            // Reached only when the key is present with a null value; throwNpe raises a
            // NullPointerException instead of returning null.
            Intrinsics.throwNpe();
            throw null;
        }
        Logger.log(TAG, "sortMap does not contain key:" + sortKey);
        return "";
    }

    /**
     * Entries iterate in the order written in the constructor, since mapOf keeps insertion order.
     */
    public final Map<String, String> getTabLabels() {
        return this.labels;
    }

    /**
     * Gives static-style access through Companion by forwarding to the shared instance; there is
     * no forwarder for getTabLabels.
     */
    public static final class Marker2 {
        private Marker2() {
        }

        public Marker2(DefaultConstructorMarker marker) {
            this();
        }

        public final List<String> getSortKeysForTab(String tabKey) {
            return instance.getSortKeysForTab(tabKey);
        }

        public final String getSortLabel(String sortKey) {
            return instance.getSortLabel(sortKey);
        }
    }

    /**
     * Its field is created once, when Holder is first loaded during FlightSortFilter's static
     * setup.
     */
    private static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private static final FlightSortFilter instance = new FlightSortFilter(null);

        private Holder() {
        }

        public final FlightSortFilter getInstance() {
            return instance;
        }
    }
}
