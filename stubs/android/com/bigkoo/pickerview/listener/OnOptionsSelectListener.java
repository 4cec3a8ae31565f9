// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the positions picked in an options picker.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
