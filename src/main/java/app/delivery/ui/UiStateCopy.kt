package app.delivery.ui

import com.dorralin.core.net.model.School

/** The named copy the delivery coroutines use; the Java UiState has only the masked static copy. */
fun UiState.copy(
  isLoading: Boolean = loading,
  schools: List<School> = this.schools,
  activeRunId: String? = this.activeRunId,
  runLocation: String? = this.runLocation,
  delivered: List<DeliveredStop> = this.delivered,
  message: String? = this.message,
) = UiState(isLoading, schools, activeRunId, runLocation, delivered, message)
