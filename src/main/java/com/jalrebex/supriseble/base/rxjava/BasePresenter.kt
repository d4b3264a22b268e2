/*
 * Holds the attached view and every Rx subscription a request adds, so detachView drops the view
 * and cancels outstanding work together. checkViewAttached throws until attachView has run.
 */
package com.jalrebex.supriseble.base.rxjava

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.base.rxjava.exception.ExceptionHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<V : IBaseView> : IPresenter<V> {
    // A field, so getMRootVIew() below is the only getter
    @JvmField
    var mRootVIew: V? = null

    private val compositeDisposable = CompositeDisposable()

    fun getMRootVIew(): V? = mRootVIew

    override fun attachView(mRootView: V) {
        this.mRootVIew = mRootView
    }

    override fun detachView() {
        mRootVIew = null
        // clear() disposes every added subscription but leaves the container usable, so the
        // presenter can be attached and used again.
        compositeDisposable.clear()
    }

    fun checkViewAttached() {
        if (mRootVIew == null) throw IllegalStateException("Please call attachView before requesting data")
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun throwException(e: Throwable): String = ExceptionHandler.handleException(e)
}
