package app.delivery.ui

import r6.y_2

class LoadSchoolsCoroutine(
  private val viewModel: DeliveryViewModel,
) : suspend (y_2) -> Unit {

  override suspend fun invoke(scope: y_2) {
    // Clears any old message while busy.
    viewModel.mutableUiState.value =
      viewModel.mutableUiState.value.copy(isLoading = true, message = null)
    // On failure the previous school list is kept and only the message changes.
    viewModel.repo.loadSchools()
      .onSuccess { schools ->
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
          isLoading = false,
          schools = schools,
        )
      }.onFailure { error ->
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
          isLoading = false,
          message = viewModel.errorMessage(error),
        )
      }
  }
}
