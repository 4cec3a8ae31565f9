/*
 * Extends BaseView with a method to show or hide loading.
 */
package com.zenverio.goms.travel;

public interface LoadingView<T> extends BaseView<T> {
    void setLoadingIndicator(boolean active);
}
