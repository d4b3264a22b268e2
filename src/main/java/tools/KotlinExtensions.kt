/*
 * Converts between dp and px using the system display density, and wraps view lookup and
 * type-checked casts in short generic helpers.
 */
package tools

import android.content.res.Resources
import android.view.View

/**
 * Read once when the file loads, so later density changes do not reach the dp getters.
 */
val density: Float = Resources.getSystem().displayMetrics.density

/**
 * dp转px
 */
val Int.dp: Int get() {
    // 四舍五入
    val scale = density
    // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at density
    // 2.75 gives 27.5 + 0.5, which becomes 28.
    return (this * scale + 0.5f).toInt()
}
val Float.dp: Int get() {
    // 四舍五入
    val scale = density
    return (this * scale + 0.5f).toInt()
}

val Double.dp: Int get() {
    // 四舍五入
    val scale = density
    return (this * scale + 0.5f).toInt()
}

val Number.px: Float get() {
    val scale = Resources.getSystem().displayMetrics.density
    return this.toFloat() / scale
}

fun <T : View> View.get(id: Int): T? {
    return this.findViewById(id)
}

fun <T : View> View.find(id: Int): T? {
    return this.findViewById(id)
}

inline fun <reified T: Any> Any.asType(): T? {
    return this as? T
}

inline fun <reified T: Any> List<*>.asList(): List<T>? {
    // Every element is checked before the unchecked cast, and an empty list passes and comes back
    // as it is.
    return if (this.all { it is T }) this as List<T> else null
}

inline fun <reified T: Any, reified E: Any> Map<*, *>.asMap(): Map<T, E>? {
    return if (this.all { it.key is T && it.value is E }) this as Map<T, E> else null
}

inline fun <reified T: Any, reified E: Any> Any.asMap(): Map<T, E>? {
    return if (this is Map<*, *>) this.asMap() else null
}
