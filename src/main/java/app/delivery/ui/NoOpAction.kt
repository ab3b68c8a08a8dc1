package app.delivery.ui

/**
 * Singleton zero-argument callback that does nothing and returns Unit.
 */
object NoOpAction : kotlin.jvm.internal.j_2<Unit>(0), k6.a_2<Unit> {
  override fun invoke() = Unit
}
