/*
 * Receives one flight's details as JSON and shows its track. onCreate parses the details, turns
 * every segment into a ModelTrackParam and the current segment into a ModelAreaAircraft, then
 * places FragmentRadar or FragmentAreaMonitor in track_container, chosen by AirdromeFlags. The
 * top-level ModelTrackParam carries the current segment's aircraft number plus the segment params
 * in flight_segments order. FragmentRadar also gets the raw JSON string. The screen closes itself
 * when the extra does not yield a flight with segments.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.amap.api.maps.model.LatLng
import com.zenverio.android.adsb.modules.ModelTrackParam
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import com.zenverio.goms.kmg.module.adsb.view.FragmentRadar
import com.zenverio.goms.kmg.util.AirdromeFlags
import lib.adsb.map.track.TrackTimeUtils

/**
 * 航班轨迹
 * Shows the whole track of a flight opened from its detail screen: every segment becomes one part
 * of the track, drawn by the same map screen the main tab uses (radar for the legacy airport set,
 * area monitor elsewhere) in its flight-detail mode.
 */
class FlightTrackActivity : ActivityBase() {

    companion object {

        private const val KEY_FLIGHT_DETAILS_JSON = "key_flight_details_json"

        /**
         * The details travel as a JSON string extra and are parsed back in onCreate.
         */
        fun start(context: Context, flightDetails: ModelFlightDetails?) {
            val intent = Intent(context, FlightTrackActivity::class.java)
            intent.putExtra(KEY_FLIGHT_DETAILS_JSON, JsonUtils.toJson(flightDetails))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_track)

        val json = intent.getStringExtra(KEY_FLIGHT_DETAILS_JSON)
        // A missing or empty extra gives null without parsing.
        val flightDetails = if (json.isNullOrEmpty()) null else JsonUtils.fromJson(json, ModelFlightDetails::class.java)
        val segments = flightDetails?.flight_segments
        // Without segments there is no track to draw.
        if (flightDetails == null || segments.isNullOrEmpty()) {
            finish()
            return
        }
        // A restored activity keeps the fragment the manager re-created.
        if (savedInstanceState != null) {
            return
        }

        // The plane card shows the current segment, or the first one when none is marked.
        val current = segments.firstOrNull { it.is_current == 1 } ?: segments[0]
        // The plane card is built from the current segment only.
        val aircraft = toAircraft(flightDetails, current)
        val trackParam = ModelTrackParam()
        trackParam.setAircraftNum(current.aircraft_num)
        // One param per segment, in the order the segments arrive.
        trackParam.setSegments(segments.map { toTrackParam(flightDetails, it) })

        val fragment: Fragment = if (AirdromeFlags.isInLegacyAirportSet()) {
            // json is non-null here, since the details were parsed from a non-empty string.
            FragmentRadar.newInstance(trackParam, aircraft, json!!)
        } else {
            FragmentAreaMonitor.newInstance(trackParam, aircraft)
        }
        // replace leaves exactly one fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.track_container, fragment)
            .commit()
    }

    /** One segment as a track part: its airports, times (seconds) and progress. */
    private fun toTrackParam(flightDetails: ModelFlightDetails, segment: ModelFlightDetails.FlightSegmentsBean): ModelTrackParam {
        val dep = segment.forg_info
        val arr = segment.fdst_info
        // A missing airport info or actual time becomes 0; a segment not yet departed, for
        // example, gives 0 here.
        val actualDep = dep?.actual_time ?: 0L
        val actualArr = arr?.actual_time ?: 0L
        val param = ModelTrackParam()
        param.setAircraftNum(segment.aircraft_num)
        param.setFid(segment.fid)
        // Every segment takes the flight number from flight_info, while its id and aircraft come
        // from the segment itself.
        param.setFnum(flightDetails.flight_info?.funm)
        param.setOrg(segment.forg)
        param.setDst(segment.fdst)
        param.setScheduledDeptime(dep?.scheduled_time ?: 0L)
        param.setDepartureActualTime(actualDep)
        param.setArrivalEstimateTime(arr?.estimated_time ?: 0L)
        param.setArrivalActualTime(actualArr)
        // Marked arrived only when the actual arrival time is positive, so 0 gives false.
        param.setArr(actualArr > 0)
        // Start and end times come from the segment's status code and its actual times.
        param.setStartTime(TrackTimeUtils.getStartTime(segment.flight_status_code, actualDep, 0L))
        param.setEndTime(TrackTimeUtils.getEndTime(segment.flight_status_code, actualArr, 0L))
        param.setPercentage(segment.flight_percent)
        // Without airport info the position is left unset.
        if (dep != null) {
            param.setDepPosition(LatLng(dep.airport_lat, dep.airport_lon))
        }
        if (arr != null) {
            param.setArrLatlng(LatLng(arr.airport_lat, arr.airport_lon))
        }
        return param
    }

    /** The plane card data of a segment. */
    private fun toAircraft(flightDetails: ModelFlightDetails, segment: ModelFlightDetails.FlightSegmentsBean): ModelAreaAircraft {
        // flight_info may be null, which leaves the flight number and parking null.
        val info = flightDetails.flight_info
        val dep = segment.forg_info
        val arr = segment.fdst_info
        val aircraft = ModelAreaAircraft()
        aircraft.setFid(segment.fid)
        aircraft.setFnum(info?.funm)
        aircraft.setAircraft_num(segment.aircraft_num)
        aircraft.setAircraft_model(segment.aircraft_model)
        aircraft.setFlight_status_code(segment.flight_status_code)
        aircraft.setIs_segment(segment.is_segment)
        aircraft.setParking(info?.parking)
        aircraft.setForg(segment.forg)
        aircraft.setFdst(segment.fdst)
        // Without airport info the departure fields keep ModelAreaAircraft's own defaults; the
        // arrival side works the same way.
        if (dep != null) {
            aircraft.setForg_cn(dep.airport_name_cn)
            aircraft.setForg_lat(dep.airport_lat)
            aircraft.setForg_lon(dep.airport_lon)
            aircraft.setScheduled_deptime(dep.scheduled_time)
            aircraft.setEstimated_deptime(dep.estimated_time)
            aircraft.setActual_deptime(dep.actual_time)
        }
        if (arr != null) {
            aircraft.setFdst_cn(arr.airport_name_cn)
            aircraft.setFdst_lat(arr.airport_lat)
            aircraft.setFdst_lon(arr.airport_lon)
            aircraft.setScheduled_arrtime(arr.scheduled_time)
            aircraft.setEstimated_arrtime(arr.estimated_time)
            aircraft.setActual_arrtime(arr.actual_time)
        }
        return aircraft
    }
}
