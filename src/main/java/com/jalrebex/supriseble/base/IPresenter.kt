/*
 * attachView binds the view that detachView later releases; V is an in-parameter.
 */
package com.jalrebex.supriseble.base

interface IPresenter<in V : IBaseView> {
    fun attachView(mRootView: V)

    fun detachView()
}
