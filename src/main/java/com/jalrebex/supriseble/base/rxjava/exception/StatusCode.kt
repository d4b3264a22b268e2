package com.jalrebex.supriseble.base.rxjava.exception

object StatusCode {
    /*服务器返回码，具体参数，根据服务器返回来定，例如:
    *  API_SUCCESS      服务器返回请求成功码
    *  INVALIDED_TOKEN  服务器返回token失效*/
    const val API_SUCCESS = 0//请求成功
    /**
     * These are vars, so any caller can reassign them at runtime.
     */
    @JvmField var INVALIDED_TOKEN = 30010 //token失效
    @JvmField var OPERATE_FILE = 302 //文件操作失败
    @JvmField var NODATA = 304 //无数据
    @JvmField var HASDATA = 306 //有数据
    @JvmField var ERROR_NAME_PSWD = 308 //账号密码
    @JvmField var ERROR_PARAM = 310 //参数错误


    //未知的错误
    @JvmField var UNKNOWN_ERROR = 1002
    //Api接口错误
    @JvmField var SERVER_ERROR = 310
    //网络连接超时错误
    @JvmField var NETWORK_ERROR = 1004
    @JvmField var API_ERROR = 1005
}
