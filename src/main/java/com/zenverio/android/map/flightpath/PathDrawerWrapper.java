package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.AdsbPlane;

/**
 * Wrapper class for wrapping PlaneOverlayItem objects.
 * <p>
 * Extend this class to receive full details of the PlaneOverlayItem you're
 * wrapping, and override any functions you need. The wrapped version is still
 * accessible by using <code>getWrapped()</code>
 * </p>
 */
public class PathDrawerWrapper extends PlaneOverlayItem {

    /**
     * Every override forwards to the wrapped item; the listener is optional, may be null, and only
     * remove, setVisible and update also reach it.
     */
    PlaneOverlayItem wrapped;
    PlaneOverlay listener;

    /**
     * Constructs a wrapper for a PlaneOverlayItem
     *
     * @param wrapped
     *            The PlaneOverlayItem object to wrap
     */
    public PathDrawerWrapper(PlaneOverlayItem wrapped) {
        // The base class is built from the wrapped item's plane, so a null wrapped item fails here
        // with a NullPointerException.
        super(wrapped.getPlane());
        this.wrapped = wrapped;
    }

    @Override
    public Object getData() {
        return wrapped.getData();
    }


    @Override
    public boolean isVisible() {
        return wrapped.isVisible();
    }

    @Override
    public void refresh() {
        wrapped.refresh();
    }

    @Override
    public void remove() {
        // The wrapped item is removed first and the listener second.
        wrapped.remove();

        if (listener != null)
            listener.remove();
    }

    @Override
    public void setLabelFlags(int[] labelFlags) {
        wrapped.setLabelFlags(labelFlags);
    }

    @Override
    public void setVisible(boolean visible) {
        wrapped.setVisible(visible);

        if (listener != null)
            listener.setVisible(visible);
    }

    @Override
    public void update(AdsbPlane plane) {
        wrapped.update(plane);

        if (listener != null)
            listener.update(plane);
    }

    public PlaneOverlay getListener() {
        return listener;
    }

    /**
     * Legacy wrapped-access method.
     *
     * @return This wrapper's wrapped PlaneOverlayItem
     */
    @Deprecated
    public PlaneOverlayItem getWrapped() {
        return wrapped;
    }

    /**
     * Clears the 'overlay listener' that's placed over this class, if there
     * is one.
     */
    public void clearListener() {
        // Removes the old listener from the map before dropping it, so a replaced listener never
        // stays drawn.
        if (listener != null) {
            listener.remove();
            listener = null;
        }
    }

    /**
     * Sets the 'listener' for this class.
     * <p>
     * What this basically does is, anytime the other functions of this class
     * (e.g., setVisible, update, remove) are called, the following function
     * will also be called for the new listener listed here.
     * </p>
     *
     * @param listener The new listener
     */
    public void setListener(PlaneOverlay listener) {
        // The previous listener is removed first; passing null just clears it.
        clearListener();

        this.listener = listener;
    }


}
