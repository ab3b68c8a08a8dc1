package app.delivery.ui

class DatabaseSupplier(
  private val owner: e1.u_2,
  private val action: Int,
) : kotlin.jvm.internal.j_2<h1.c_2>(0), k6.a_2<h1.c_2> {
  /**
   * Both branches return the same value, whatever the action.
   */
  override fun invoke(): h1.c_2 = when (action) {
    0 -> owner.K().a()
    else -> owner.K().a()
  }
}
