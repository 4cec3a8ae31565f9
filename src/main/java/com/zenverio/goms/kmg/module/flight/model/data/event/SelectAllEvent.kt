/*
 * Wraps one mutable Boolean, isSelectAll, in a data class that compares by value.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event

data class SelectAllEvent(var isSelectAll: Boolean)
