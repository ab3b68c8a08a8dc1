package app.delivery.ui

import r6.y_2

class StartRouteCoroutine(
  private val viewModel: DeliveryViewModel,
  private val runId: String,
) : suspend (y_2) -> Unit {

  override suspend fun invoke(scope: y_2) {
    viewModel.mutableUiState.value =
      viewModel.mutableUiState.value.copy(isLoading = true, message = null)
    // A failed location fix sends null coordinates instead of aborting.
    val location = viewModel.gpsEngine.currentLocation().getOrNull()
    viewModel.repo.finishRun(runId, location?.latitude, location?.longitude)
      .onSuccess {
        // On success the run, its location and the delivered list are all cleared.
        viewModel.onPickCancel()
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
          isLoading = false,
          activeRunId = null,
          runLocation = null,
          delivered = emptyList(),
          message = "Rute selesai.",
        )
      }.onFailure { error ->
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
          isLoading = false,
          message = viewModel.errorMessage(error),
        )
      }
  }
}
