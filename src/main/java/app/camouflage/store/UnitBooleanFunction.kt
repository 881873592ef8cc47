package app.camouflage.store

/**
 * A (Boolean) -> Unit that ignores its value.
 */
object UnitBooleanFunction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
