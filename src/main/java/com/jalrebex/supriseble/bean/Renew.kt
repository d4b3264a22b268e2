/*
 * Renewal option: id, type and unit price held as a Double.
 */
package com.jalrebex.supriseble.bean

class Renew(var renew_id: Int,var type : Int,var unit_price : Double) {
}
