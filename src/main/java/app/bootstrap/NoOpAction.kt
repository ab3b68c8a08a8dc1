/*
 * A callable that does nothing and returns Unit when invoked.
 */
package app.bootstrap

class NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
