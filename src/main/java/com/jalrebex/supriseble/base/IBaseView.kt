/*
 * A presenter reports a failure to its view through the text given to showError.
 */
package com.jalrebex.supriseble.base

interface IBaseView {
    fun showError(msg: String)
}
