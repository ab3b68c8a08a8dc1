/*
 * Singleton zero-argument callable that does nothing and returns Unit.
 */
package app.delivery.ui

object NoOpAction : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
  override fun invoke() = Unit
}
