/*
 * Loads the school list into the UI state. At the start it marks loading and clears any message.
 * On success only schools and loading change, so the message stays cleared. On failure the error
 * text is shown and the old school list is kept.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope

class LoadSchoolsCoroutine(
  private val viewModel: DeliveryViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiState.value =
      viewModel.uiState.value.copy(isLoading = true, message = null)
    viewModel.repo.loadSchools()
      .onSuccess { schools ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          schools = schools,
        )
      }.onFailure { error ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          isLoading = false,
          message = viewModel.errorMessage(error),
        )
      }
  }
}
