/*
 * A job that is completed from outside, either with a value through b0 or with an exception
 * through a0.
 */
package kotlinx.coroutines

private class CompletableDeferredImpl<T>(parent: r1?) :
    JobSupport(true), u<T> {
    init { O(parent) }
    override suspend fun await(): T = n() as T
    override fun H(): Boolean = true
    override fun b0(value: T): Boolean = S(value)
    override fun a0(exception: Throwable): Boolean =
        S(z(exception))
}
