/*
 * Holds lock_id, type and the paging numbers page and pageSize as mutable integers.
 */
package com.jalrebex.supriseble.bean.json

class LimitPswdHistoryJson(lock_id: Int, type: Int,page: Int,pageSize:Int) {
    var  lock_id= lock_id
    var  type= type
    var  page= page
    var  pageSize= pageSize
}
