package com.zenverio.goms.kmg.airplane.map;

/**
 * Declares what a map overlay subclass must supply: an enabled flag, an update step, a typed value
 * with getter and setter, and a name.
 */
public abstract class MapOverlay<T> {

    public abstract boolean isEnabled();
    public abstract void update();
    public abstract void setValue(T value);
    public abstract T getValue();
    public abstract String getName();
}
