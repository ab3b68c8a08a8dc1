/*
 * Singleton callable that ignores its String argument and returns Unit.
 */
package app.delivery.ui

object NoOpStringAction : kotlin.jvm.internal.Lambda<Unit>(1), (String) -> Unit {
  override fun invoke(it: String) = Unit
}
