/*
 * Shows the flights for an air route or for a corridor limit in one screen, chosen by the
 * "page_type" extra. The two static launchers delegate to Companion, which builds the Intent
 * extras that initView later reads back. onCreate sets the theme, inflates the layout and runs
 * initView. initView sets the title and, for a corridor limit, fills and shows the update-time and
 * message sections with a hide/show toggle. When both a query type and a query value are
 * non-empty, it places a FlightLimitDisplayFragment in the limitDisplayFragment container;
 * setAffectedFlightNumber lets a caller update the affected-flight count text.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.AirdromeFlags;

import kotlin.jvm.internal.Intrinsics;

public final class CorridorAndAirRouteFlightActivity extends ActivityBase {

    public static final String QUERY_TYPE_CORRIDOR_OF_AIR_ROUTE = "point";
    public static final String QUERY_TYPE_AIR_ROUTE = "route";

    public static final Companion Companion = new Companion();

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public static final void airRouteLauncher(Context context, String queryType, String queryValue) {
        Companion.launchAirRoute(context, queryType, queryValue);
    }

    public static final void corridorLauncher(Context context, String limitId, String limitMessage, long millis) {
        Companion.launchCorridorLimit(context, limitId, limitMessage, millis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use the dark or light FIDS style.
        setTheme(AirdromeFlags.isDarkFidsTheme() ? R.style.FidsDarkStyle : R.style.FidsLightStyle);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corridor_and_air_route_flight);
        initView();
    }

    private void initView() {
        // A missing or unrecognised page type leaves both query fields null, so the title stays
        // unchanged and no fragment is added.
        String pageType = getIntent().getStringExtra("page_type");

        String queryType = null;
        String queryValue = null;
        if (pageType != null) {
            switch (pageType) {
                case "air_route_type":
                    queryType = getIntent().getStringExtra("query_type");
                    queryValue = getIntent().getStringExtra("query_value");
                    TextView titleName = findViewById(ViewIds.titleLayout).findViewById(R.id.title_name);
                    titleName.setText(queryValue);
                    break;
                case "corridor_limit_type":
                    // Corridor-limit pages always query by "point_id", using the limit id as the
                    // value.
                    queryType = "point_id";
                    queryValue = getIntent().getStringExtra("limit_id");

                    // A missing update time defaults to 0, which is still formatted as "MM/dd
                    // HH:mm" rather than hidden.
                    long millis = getIntent().getLongExtra("message_update_time", 0);
                    ((TextView) findViewById(ViewIds.tvUpdateTime)).setText(DateUtil.formatTime("MM/dd HH:mm", millis));

                    String limitMessage = getIntent().getStringExtra("limit_message");
                    ((TextView) findViewById(ViewIds.tvLimitMessage)).setText(limitMessage == null ? "" : limitMessage);

                    (findViewById(ViewIds.numberAndTimeLayout)).setVisibility(View.VISIBLE);
                    (findViewById(ViewIds.limitMessageLayout)).setVisibility(View.VISIBLE);
                    TextView titleName2 = findViewById(ViewIds.titleLayout).findViewById(R.id.title_name);
                    titleName2.setText(getString(R.string.limit_content));

                    // The toggle is wired only on the corridor-limit page, after both sections
                    // have been made visible.
                    showSwitchButton();
                    break;
            }
        }

        // Both values must be non-null and non-empty; for example, an air route launched with an
        // empty queryValue gets an empty title and no flight fragment.
        boolean queryTypeValid = queryType != null && queryType.length() > 0;
        boolean queryValueValid = queryValue != null && queryValue.length() > 0;
        if (queryTypeValid && queryValueValid) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.limitDisplayFragment,
                            FlightLimitDisplayFragment.FlightLimitDisplayFactory.newInstance(queryType, queryValue))
                    .commit();
        }
    }

    /**
     * Flips the label: text equal to "hide" becomes "show", and any other text, including the
     * layout's initial text, becomes "hide".
     */
    private void setRightButtonText(TextView rightButton) {
        rightButton.setText(rightButton.getText().toString().equals(getString(R.string.hide)) ? getString(R.string.show) :
                getString(R.string.hide));
    }

    /**
     * The first flip sets the label to "hide" to match the sections that were just shown, unless
     * the initial text was already "hide".
     */
    private void showSwitchButton() {
        TextView rightButton = findViewById(ViewIds.titleLayout).findViewById(R.id.title_text_right);
        setRightButtonText(rightButton);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                setRightButtonText(rightButton);
                // The label is flipped before it is read, so after a tap "hide" means the sections
                // are now visible and "show" means they are gone.
                int visibility = rightButton.getText().toString().equals(getString(R.string.hide)) ? View.VISIBLE : View.GONE;
                (findViewById(ViewIds.numberAndTimeLayout)).setVisibility(visibility);
                (findViewById(ViewIds.limitMessageLayout)).setVisibility(visibility);
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Throws if any argument is null; the extras written here are the ones read by initView's
         * "air_route_type" branch.
         */
        public final void launchAirRoute(Context context, String queryType, String queryValue) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(queryType, "queryType");
            Intrinsics.checkParameterIsNotNull(queryValue, "queryValue");
            Intent intent = new Intent(context, CorridorAndAirRouteFlightActivity.class);
            intent.putExtra("page_type", "air_route_type");
            intent.putExtra("query_type", queryType);
            intent.putExtra("query_value", queryValue);
            context.startActivity(intent);
        }

        /**
         * Throws if context, limitId or limitMessage is null; millis is stored as the update time
         * that initView formats.
         */
        public final void launchCorridorLimit(
                Context context,
                String limitId,
                String limitMessage,
                long millis) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(limitId, "limitId");
            Intrinsics.checkParameterIsNotNull(limitMessage, "limitMessage");
            Intent intent = new Intent(context, CorridorAndAirRouteFlightActivity.class);
            intent.putExtra("page_type", "corridor_limit_type");
            intent.putExtra("limit_id", limitId);
            intent.putExtra("limit_message", limitMessage);
            intent.putExtra("message_update_time", millis);
            context.startActivity(intent);
        }
    }

    /**
     * The count is passed as a string into the affected_flight_number format resource.
     */
    public final void setAffectedFlightNumber(int count) {
        TextView tvAffectedFlightNumber = findViewById(ViewIds.tvAffectedFlightNumber);
        tvAffectedFlightNumber.setText(getString(R.string.affected_flight_number, String.valueOf(count)));
    }

}
