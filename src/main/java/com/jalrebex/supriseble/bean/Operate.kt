/*
 * Pairs an operation's name with an image given as an Int.
 */
package com.jalrebex.supriseble.bean

data class Operate(var name: String,var img: Int)
