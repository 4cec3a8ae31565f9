/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public final class HistoryFlightBO {
}
