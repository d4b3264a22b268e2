/*
 * Integer codes kept in one companion object, each naming a lock operation such as opening, reset,
 * time update, sync, or adding and deleting cards, fingerprints and passwords.
 */
package com.jalrebex.supriseble.bluetooth

class JalrebexConts {
    companion object {
        val JalreBex_HANDLER_OPEN_LOCK = 0x01
        val JalreBex_HANDLER_ADMIN_ADMIN = 0x02
        val JalreBex_HANDLER_RESET = 0x03
        val JalreBex_HANDLER_UPDATE_TIME = 0x04
        val JalreBex_HANDLER_UPDATE_PSWD = 0x05
        val JalreBex_HANDLER_ADD_FINGER = 0x06
        val JalreBex_HANDLER_STAART_ADD_CARD = 0x07
        val JalreBex_HANDLER_ADD_CARD = 0x08
        val JalreBex_HANDLER_DELET_CARD = 0x09
        val JalreBex_HANDLER_SIGN_CARD = 10
        val JalreBex_HANDLER_DELETE_FINGER = 11
        val JalreBex_HANDLER_ADD_PSWD = 12
        /**
         * Codes 1 to 15 are each used once; 13 and 14 are held below under the CosLOCK names.
         */
        val JalreBex_HANDLER_DELETE_PSWD = 15
        val CosLOCK_HANDLER_SYNC = 13
        val CosLOCK_HANDLER_DELETE_LIMIT_PWD = 14
    }
}
