/*
 * Base ViewModel that gives screens four event channels: loading, dismissal, errors and toast
 * text. Subclasses call the protected helpers, which post to these channels, and screens observe
 * the public fields. Nothing here posts to toastMsg, so subclasses set it directly.
 */
package com.zenverio.android.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zenverio.android.base.event.DismissLoadingEvent
import com.zenverio.android.base.event.LoadingEvent

open class LoadingViewModel(application: Application) : AndroidViewModel(application) {
    var loading: SingleLiveEvent<LoadingEvent> = SingleLiveEvent()
    var dismissLoadingEvent: SingleLiveEvent<DismissLoadingEvent> = SingleLiveEvent()
    var exception: SingleLiveEvent<Throwable> = SingleLiveEvent()
    var toastMsg: SingleLiveEvent<String>  = SingleLiveEvent()

    /**
     * With no argument, the posted LoadingEvent carries an empty string.
     */
    protected fun showLoading(loadingString: String = "") {
        loading.postValue(LoadingEvent(loadingString))
    }

    protected fun dismissLoading() {
        dismissLoadingEvent.postValue(DismissLoadingEvent())
    }

    protected fun handleException(e: Throwable) {
        exception.postValue(e)
    }
}
