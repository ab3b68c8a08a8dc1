/*
 * Opens a new distribution run. The request carries the stored token, a name, a manifest built
 * from the loaded schools and the current position. If the response holds a session id, the run
 * becomes active, the delivered list is reset and onPickSchool receives that id. If there is no
 * id, or the request fails, only a message is shown.
 */
package app.delivery.ui

import com.dorralin.core.net.model.ManifestItem
import kotlinx.coroutines.CoroutineScope

class StartRunCoroutine(
  private val viewModel: DeliveryViewModel,
  private val name: String,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiState.value =
      viewModel.uiState.value.copy(isLoading = true, message = null)
    val token = viewModel.appPrefs.token()
    // Each loaded school becomes a manifest entry with 0 as its second value.
    val manifest = viewModel.uiState.value.schools.map { ManifestItem(it.id, 0) }
    // A null location sends null coordinates rather than stopping the run from opening.
    val location = viewModel.gpsEngine.currentLocation().getOrNull()
    // A blank name is replaced, so "  " becomes "Rute distribusi". An empty manifest is sent as
    // null.
    viewModel.repo.openRun(
      token = token,
      name = name.ifBlank { "Rute distribusi" },
      manifest = manifest.takeIf { it.isNotEmpty() },
      lat = location?.latitude,
      lng = location?.longitude,
    ).onSuccess { response ->
      val session = response.session
      val runId = session?.id
      // A successful response without a session or session id is treated like a failure.
      if (runId == null) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          message = "Gagal memulai rute.",
        )
      } else {
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          activeRunId = runId,
          runLocation = response.session?.location,
          delivered = emptyList(),
          message = "Rute dimulai. GPS merekam.",
        )
        // Called only after the state holds the new run id.
        viewModel.onPickSchool(runId)
      }
    }.onFailure { error ->
      viewModel.uiState.value = viewModel.uiState.value.copy(
        isLoading = false,
        message = viewModel.errorMessage(error),
      )
    }
  }
}
