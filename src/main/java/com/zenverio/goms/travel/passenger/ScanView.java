/*
 * Scan screen: a loading indicator, plus whether the code was accepted.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;

public interface ScanView extends LoadingView<ScanPresenterContract> {
    void showScanCode(boolean isValid);
}
