/*
 * Wraps one card id; as a plain class, equality is by reference.
 */
package com.jalrebex.supriseble.bean

class SynCard(var card_id: Int) {

}
