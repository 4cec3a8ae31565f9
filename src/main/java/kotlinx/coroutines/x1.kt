package kotlinx.coroutines

// Entry of a c2 list that is tied to the job d
internal abstract class x1<out J : r1>(@JvmField val d: J) : b0(), b1, m1 {
    override val isActive: Boolean get() = true
    override val list: c2? get() = null

    /**
     * Removes this entry through its job d; d must be a JobSupport or the cast throws.
     */
    override fun dispose() {
        (d as JobSupport).k0(this)
    }
}
