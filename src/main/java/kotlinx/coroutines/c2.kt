/*
 * A list head that is also a job state that is always active, with itself as its list.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.Node
import kotlinx.coroutines.internal.LockFreeLinkedListHead

internal class c2 : LockFreeLinkedListHead(), m1 {
    override val list: c2
        get() = this

    override val isActive: Boolean get() = true

    override fun toString(): String = if (q0.c()) y("Active") else super.toString()

    // Writes "List{state}[...]" with the x1 entries found between this head and itself
    fun y(state: String): String {
        val sb = StringBuilder()
        sb.append("List").append("{").append(state).append("}")
        sb.append("[")
        var first = true
        var node = m() as Node
        // The walk stops when it returns to this head; nodes that are not x1 are not printed but
        // are still followed.
        while (node != this) {
            if (node is x1<*>) {
                if (first) first = false else sb.append(", ")
                sb.append(node)
            }
            node = node.n()
        }
        sb.append("]")
        return sb.toString()
    }
}
