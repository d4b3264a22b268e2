package com.jalrebex.supriseble.base.rxjava

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerUtils {
    // Requests run on the io pool; their results come back on Android's main thread
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer {
        // Apply with compose(). subscribeOn acts wherever it sits in the chain; observeOn moves
        // only what comes after it.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
