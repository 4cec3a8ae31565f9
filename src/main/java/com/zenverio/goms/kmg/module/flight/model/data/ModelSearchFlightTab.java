/*
 * Declares an empty final class that has no state or behavior.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

public final class ModelSearchFlightTab {

}
