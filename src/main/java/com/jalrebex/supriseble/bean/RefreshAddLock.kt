/*
 * Has no state; not a data class, so two instances never compare equal.
 */
package com.jalrebex.supriseble.bean

 class RefreshAddLock {

}
