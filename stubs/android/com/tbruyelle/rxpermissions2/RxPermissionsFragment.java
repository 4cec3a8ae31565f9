// Stand-in for RxPermissions (0.9.x): only what this app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that issues the permission requests and receives their results.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int FIRST_REQUEST_CODE = 42;

    private final Map<Integer, PublishSubject<Boolean>> mPending = new HashMap<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> requestPermissions(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        int requestCode = mNextRequestCode++;
        // Request codes must fit in the lower 16 bits.
        if (mNextRequestCode > 0xFFFF) {
            mNextRequestCode = FIRST_REQUEST_CODE;
        }
        mPending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSubject<Boolean> subject = mPending.remove(requestCode);
        if (subject == null) {
            return;
        }
        // An empty result means the request was interrupted; it counts as not granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
