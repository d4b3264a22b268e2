/*
 * Holds uid, lock_id and the paging numbers page and pageSize, all as mutable integers.
 */
package com.jalrebex.supriseble.bean.json

class OpenLockHistoryJson(uid: Int, lock_id: Int,page: Int,pageSize:Int) {
    var uid = uid
    var lock_id = lock_id
    var  page= page
    var  pageSize= pageSize
}
