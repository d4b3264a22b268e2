/*
 * Wraps a single mac_id value, copied into one mutable property.
 */
package com.jalrebex.supriseble.bean.json

class GetServerTimeJson(mac_id: String)  {
    var mac_id = mac_id
}
