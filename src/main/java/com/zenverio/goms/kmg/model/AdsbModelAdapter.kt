/*
 * Copies flight fields, one by one, between the radar row FlightPlane and the models used by the
 * plane card and the flight details, and keeps no state between calls. convert2ModelArea maps one
 * FlightPlane onto a new ModelAreaAircraft. getFlightPlaneBo builds a FlightPlane from
 * ModelFlightDetails, taking identity and status from flight_info, and the aircraft, airport names
 * and times from one chosen segment.
 */
package com.zenverio.goms.kmg.model

import com.zenverio.goms.kmg.model.json.ModelAreaAircraft
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane

/**
 * Converts between the radar's flight row (FlightPlane) and the models the plane card and the
 * flight details use.
 */
object AdsbModelAdapter {

    /**
     * The plane card's model for a radar flight row. Coordinates, speed and altitude are not part
     * of the row; the caller sets them afterwards.
     */
    @JvmStatic
    fun convert2ModelArea(plane: FlightPlane): ModelAreaAircraft {
        val model = ModelAreaAircraft()
        model.fid = plane.fid
        model.fnum = plane.fnum
        model.aircraft_num = plane.aircraft_num
        model.aircraft_model_short = plane.aircraft_model_short
        model.airlines_pic = plane.airlines_pic
        model.forg = plane.forg
        model.forg_cn = plane.forg_cn
        model.fdst = plane.fdst
        model.fdst_cn = plane.fdst_cn
        model.flight_status_code = plane.flight_status_code
        model.status_text = plane.status_text
        model.scheduled_deptime = plane.scheduled_deptime
        model.scheduled_arrtime = plane.scheduled_arrtime
        model.actual_deptime = plane.actual_deptime
        model.actual_arrtime = plane.actual_arrtime
        model.estimated_deptime = plane.estimated_deptime
        model.estimated_arrtime = plane.estimated_arrtime
        model.estimated_source = plane.estimated_source
        model.parking_num = plane.parking_num
        // parking receives the same parking_num as the field above, so both model fields agree
        // after the conversion.
        model.parking = plane.parking_num
        model.is_vip = plane.is_vip()
        // A null vip_level or aoc_confirm becomes 0; for example, a row with vip_level null gives
        // the card a vip_level of 0.
        model.vip_level = plane.vip_level ?: 0
        model.is_bridge = plane.is_bridge()
        model.aoc_confirm = plane.aoc_confirm ?: 0
        return model
    }

    /**
     * The radar flight row for a flight opened from its details: the flight info plus the current
     * segment (the first segment when none is marked current).
     */
    @JvmStatic
    fun getFlightPlaneBo(details: ModelFlightDetails): FlightPlane {
        val plane = FlightPlane()
        val info = details.flight_info
        val segments = details.flight_segments
        // Picks the first segment whose is_current is 1, and otherwise the first segment. With
        // segments [A(0), B(1)] it picks B, with [A(0), C(0)] it picks A, and a null or empty list
        // gives null.
        val segment = segments?.firstOrNull { it.is_current == 1 } ?: segments?.firstOrNull()
        // Without flight_info, fnum, the status code, parking, the VIP fields and aoc_confirm keep
        // FlightPlane's defaults.
        if (info != null) {
            plane.fid = info.fid
            plane.fnum = info.funm
            plane.forg = info.forg
            plane.fdst = info.fdst
            plane.flight_status_code = info.flight_status_code
            plane.parking_num = info.parking
            // The boolean is_vip is stored as 1 or 0.
            plane.set_vip(if (info.is_vip) 1 else 0)
            plane.vip_level = info.vip_level
            plane.aoc_confirm = info.aoc_confirm
        }
        if (segment != null) {
            // flight_info wins for fid, forg and fdst. The segment fills each of them only when it
            // is still null or empty, for example when flight_info is null or sent an empty forg.
            if (plane.fid.isNullOrEmpty()) {
                plane.fid = segment.fid
            }
            if (plane.forg.isNullOrEmpty()) {
                plane.forg = segment.forg
            }
            if (plane.fdst.isNullOrEmpty()) {
                plane.fdst = segment.fdst
            }
            plane.aircraft_num = segment.aircraft_num
            plane.aircraft_model_short = segment.aircraft_model
            segment.forg_info?.let {
                plane.forg_cn = it.airport_name_cn
                plane.scheduled_deptime = it.scheduled_time
                plane.actual_deptime = it.actual_time
                plane.estimated_deptime = it.estimated_time
            }
            // Arrival times, estimated_source and status_text come only from fdst_info; without
            // fdst_info they stay unset even when forg_info is present.
            segment.fdst_info?.let {
                plane.fdst_cn = it.airport_name_cn
                plane.scheduled_arrtime = it.scheduled_time
                plane.actual_arrtime = it.actual_time
                plane.estimated_arrtime = it.estimated_time
                plane.estimated_source = it.estimated_time_source
                plane.status_text = it.status_text
            }
        }
        return plane
    }
}
