package com.zenverio.android.util

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Thread switching for requests: work on the io scheduler, results on the main thread. The other
 * names are kept for the callers that use them; they all do the same.
 */
object RxUtils {

    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> schedule(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @JvmStatic
    fun <T> switchThread(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @JvmStatic
    fun <T> wrap(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @JvmStatic
    fun <T> wrapRequest(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @JvmStatic
    fun <T> rx(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @JvmStatic
    fun <T> observableIO2Main(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getSystemService(context: Context, name: String): T = context.getSystemService(name) as T
}

fun <T> Observable<T>.applySchedulers(): Observable<T> = RxUtils.applySchedulers(this)

fun <T> Observable<T>.ioToMain(): Observable<T> = RxUtils.applySchedulers(this)
