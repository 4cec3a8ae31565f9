/*
 * Loads the task list and sends receive and cancel requests for a task key, publishing results
 * through LiveData. loadTasks posts a loading event, asks TaskManager for the list and posts a
 * dismiss event on both success and error, pushing the list to tasksLiveData only on success.
 * receiveDemand2 and cancelDemand2 each build an IDemandApi from a Retrofit instance for the
 * airport-specific base URL on every call. Receiving also removes the matching task from the held
 * list and broadcasts a NewTaskEvent.
 */
package com.zenverio.goms.task.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenverio.android.base.LoadingViewModel
import com.zenverio.android.base.event.DismissLoadingEvent
import com.zenverio.android.base.event.LoadingEvent
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.task.NewTaskEvent
import com.zenverio.goms.task.TaskManager
import com.zenverio.goms.task.TaskStrings
import com.zenverio.goms.task.cache.TimeCache
import com.zenverio.goms.task.config.ApiUrlProvider
import com.zenverio.goms.task.model.Task
import com.zenverio.goms.task.model.api.IDemandApi
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

class TaskViewModel(application: Application) : LoadingViewModel(application) {

    val tasksLiveData = MutableLiveData<ArrayList<Task>>()
    val cancelResultLiveData: MutableLiveData<Boolean> = MutableLiveData()

    @JvmOverloads
    fun loadTasks(refresh: Boolean = true) {
        loading.postValue(LoadingEvent("", null))
        RxUtils.applySchedulers(TaskManager.getInstance().loadDemandList(refresh))
            .subscribe(object : Consumer<List<Task>> {
                override fun accept(value: List<Task>) {
                    dismissLoadingEvent.postValue(DismissLoadingEvent())
                    // The list is stored as an ArrayList, so receiveDemand2 can later remove
                    // entries from it in place.
                    tasksLiveData.postValue(value as ArrayList<Task>)
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    dismissLoadingEvent.postValue(DismissLoadingEvent())
                }
            })
    }

    fun receiveDemand2(key: String) {
        val params = HashMap<String, Any>()
        // The userId field carries the token from TimeCache, not a separate user id.
        params.put("userId", TimeCache.getInstance().getToken())
        params.put("key", key)
        val api =
            HttpManager.getRetrofit(ApiUrlProvider.getBaseUrl()
            ).create(IDemandApi::class.java)
        val observable = api.receiveDemand(params)
        RxUtils.applySchedulers<Any>(observable)
            .subscribe(object : com.zenverio.android.base.BaseVMObserver<Any?>(this, false) {
                override fun onSuccess(t: Any?) {
                    super.onSuccess(t)
                    val currentTasks = tasksLiveData.value
                    if (currentTasks != null) {
                        // Only the first task whose TaskBO key equals the received key is removed;
                        // tasks with a null TaskBO never match.
                        var afterTask: Task? = null
                        for (task in currentTasks) {
                            if (task.getTaskBO()?.getKey() == key) {
                                afterTask = task
                                break
                            }
                        }
                        afterTask?.let { currentTasks.remove(it) }
                    }
                    // The same list object, now shortened, is reposted so observers refresh; if no
                    // list had been loaded, null is posted.
                    tasksLiveData.postValue(currentTasks)
                    EventBus.getDefault().post(NewTaskEvent())

                    toastMsg.postValue(getApplication<Application>().getString(TaskStrings.receive_success))
                }
            })
    }

    fun cancelDemand2(key: String) {
        val params = HashMap<String, Any>()
        params.put("taskKey", key)
        val api =
            HttpManager.getRetrofit(ApiUrlProvider.getBaseUrl()
            ).create(IDemandApi::class.java)
        val observable = api.cancelDemand(params)
        RxUtils.applySchedulers<Any>(observable)
            .subscribe(object : com.zenverio.android.base.BaseVMObserver<Any?>(this, false) {
                override fun onSuccess(t: Any?) {
                    super.onSuccess(t)
                    // cancelResultLiveData receives true only on success; this method does not
                    // change tasksLiveData.
                    cancelResultLiveData.postValue(true)
                }
            })
    }
}
