/*
 * Has no fields, so a receiver can act only on its class.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

public final class FlightSettingAirlinesClearEvent {
}
