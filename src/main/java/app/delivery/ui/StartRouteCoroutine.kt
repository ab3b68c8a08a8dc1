/*
 * Finishes the active run, sending the current position when one is available. On success it calls
 * the onPickCancel callback and clears the run id, location and delivered list. On failure the run
 * state is kept and the error is shown.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope

class StartRouteCoroutine(
  private val viewModel: DeliveryViewModel,
  private val runId: String,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiState.value =
      viewModel.uiState.value.copy(isLoading = true, message = null)
    // A failed location lookup yields null, and the run is then finished without coordinates
    // rather than aborted.
    val location = viewModel.gpsEngine.currentLocation().getOrNull()
    viewModel.repo.finishRun(runId, location?.latitude, location?.longitude)
      .onSuccess {
        // Invoked before the state update, and only when finishRun succeeds.
        viewModel.onPickCancel()
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          activeRunId = null,
          runLocation = null,
          delivered = emptyList(),
          message = "Rute selesai.",
        )
      }.onFailure { error ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          message = viewModel.errorMessage(error),
        )
      }
  }
}
