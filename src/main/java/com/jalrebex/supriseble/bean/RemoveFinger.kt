/*
 * Wraps a single fingerprint id; as a plain class it uses reference equality.
 */
package com.jalrebex.supriseble.bean

class RemoveFinger(var fingerprint_id: Int) {
}
