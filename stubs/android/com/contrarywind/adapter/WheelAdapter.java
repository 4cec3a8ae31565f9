// Stand-in for Android-PickerView / WheelView (4.1.x): only what this app calls.
package com.contrarywind.adapter;

/**
 * Supplies the values a {@link com.contrarywind.view.WheelView} shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
