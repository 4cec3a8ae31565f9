// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.listener;

/**
 * Called whenever a wheel of an options picker comes to rest.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
