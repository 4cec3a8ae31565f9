// Stand-in for Android-PickerView / WheelView (4.1.x): only what this app calls.
package com.contrarywind.listener;

/**
 * Called when a wheel comes to rest on an item.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
