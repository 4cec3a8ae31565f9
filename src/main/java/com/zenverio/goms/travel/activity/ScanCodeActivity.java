/*
 * Has no layout of its own. On creation it opens the zxing CaptureActivity for a result and hands
 * the scanned text to a ScanPresenter. When the outcome comes back through the ScanView callback
 * showScanCode, it opens the result screen and finishes. Cancelling the camera, or any other
 * result, simply finishes this activity.
 */
package com.zenverio.goms.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.passenger.ScanPresenter;
import com.zenverio.goms.travel.passenger.ScanPresenterContract;
import com.zenverio.goms.travel.passenger.ScanView;
import com.google.zxing.client.android.CaptureActivity;

public final class ScanCodeActivity extends ActivityBase implements ScanView {

    /**
     * Request code checked in onActivityResult to recognise the capture screen's reply.
     */
    private final int REQUEST_SCAN_CODE = 123;
    private ScanPresenter scanCodePresenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN_CODE) {
            // The decoded text is read from the "SCAN_RESULT" extra; with no result intent, a null
            // code is submitted.
            String scanCode = data != null ? data.getStringExtra("SCAN_RESULT") : null;

            ScanPresenter scanPresenter = this.scanCodePresenter;
            if (scanPresenter != null) {
                scanPresenter.submitScanCode(scanCode);
            }
        } else {
            // Cancelled or unrelated results close this screen, since it has nothing else to show.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.scanCodePresenter = new ScanPresenter(this);
        startActivityForResult(CaptureActivity.createIntent(this, this.getResources().getString(TravelStrings.scanTitle)), this.REQUEST_SCAN_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScanPresenter scanPresenter = this.scanCodePresenter;
        if (scanPresenter != null) scanPresenter.onClose();
    }

    @Override
    public void setPresenter(ScanPresenterContract presenter) {
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void showScanCode(boolean success) {
        Intent intent = new Intent(this, ScanCodeSuccessAndFailureActivity.class);
        intent.putExtra("isScanCodeSuccess", success);
        startActivity(intent);
        finish();
    }

}
