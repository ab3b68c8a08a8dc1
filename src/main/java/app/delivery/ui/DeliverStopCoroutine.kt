package app.delivery.ui

import com.dorralin.core.net.model.School
import r6.y_2

class DeliverStopCoroutine(
  private val viewModel: DeliveryViewModel,
  private val runId: String,
  private val school: School,
  private val porsi: Int,
  private val status: String,
  private val note: String,
  private val lat: Int?,
  private val lng: Int?,
) : suspend (y_2) -> Unit {

  override suspend fun invoke(scope: y_2) {
    // Clears any old message while busy. Both outcomes reset isLoading.
    viewModel.mutableUiState.value =
      viewModel.mutableUiState.value.copy(isLoading = true, message = null)
    viewModel.repo.stopDelivery(
      runId = runId,
      schoolId = school.id,
      porsi = porsi,
      status = status,
      note = note,
      lat = lat,
      lng = lng,
    ).onSuccess {
      // This replaces any earlier entry for the school, so each school appears at most once. For
      // example, re-delivering school 7 with 40 porsi drops its earlier 30 entry.
      val delivered = viewModel.mutableUiState.value.delivered.filterNot { it.schoolId == school.id } +
        DeliveredItem(schoolId = school.id, porsi = porsi)
      viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
        isLoading = false,
        delivered = delivered,
        message = "Bukti terima ${school.name} tersimpan.",
      )
    }.onFailure { error ->
      viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
        isLoading = false,
        message = viewModel.errorMessage(error),
      )
    }
  }
}
