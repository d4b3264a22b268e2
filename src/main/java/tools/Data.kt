/*
 * Shared padding constants and a callback that accepts anything and does nothing.
 */
package tools

const val kPadding = 8

const val kDoublePadding = 16


val kBlock: (Any) -> Unit = {}
