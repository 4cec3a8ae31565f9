/*
 * Lets a view receive its presenter; the default implementation ignores it.
 */
package com.zenverio.goms.travel;

/**
 * MVP模式中V层的基类
 */
public interface BaseView<T> {
    default void setPresenter(T presenter) {
    }
}
