/*
 * Runtime exception that wraps either a cause plus an Int code, or a message turned into a cause.
 */
package com.jalrebex.supriseble.base.rxjava.exception

class ApiException : RuntimeException {
    private var code: Int? = null

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    constructor(message: String) : super(Throwable(message))
}
