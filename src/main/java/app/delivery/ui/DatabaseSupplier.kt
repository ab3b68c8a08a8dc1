/*
 * Supplies view-model creation extras taken from the fragment's host activity. Both action
 * branches return the same value. requireActivity throws if the fragment is not attached.
 */
package app.delivery.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class DatabaseSupplier(
  private val owner: Fragment,
  private val action: Int,
) : kotlin.jvm.internal.Lambda<CreationExtras>(0), () -> CreationExtras {
  override fun invoke(): CreationExtras = when (action) {
    0 -> owner.requireActivity().defaultViewModelCreationExtras
    else -> owner.requireActivity().defaultViewModelCreationExtras
  }
}
