package com.jalrebex.supriseble.base

/**
 * The cloud's reply: statusCode 200 when the request was served, errno 0 on success.
 */
class BaseBean<T>(var statusCode: Int, var errno: Int, var errmsg: String, var data: T)
