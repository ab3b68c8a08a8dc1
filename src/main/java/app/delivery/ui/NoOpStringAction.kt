package app.delivery.ui

/**
 * Singleton one-argument callback that ignores the given string.
 */
object NoOpStringAction : kotlin.jvm.internal.j_2<Unit>(1), k6.l_2<String, Unit> {
  override fun invoke(it: String) = Unit
}
