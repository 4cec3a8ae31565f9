/*
 * Empty marker that BaseVMObserver posts when a request succeeds or fails.
 */
package com.zenverio.android.base.event;

public final class DismissLoadingEvent {
}
