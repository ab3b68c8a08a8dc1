/*
 * Records a delivery at one school. It first sets the loading state, then calls stopDelivery with
 * no notes. omprengOut is sent as leftover servings and omprengBack as returned servings. On
 * success the school is marked delivered and a confirmation is shown; on failure the error message
 * is shown.
 */
package app.delivery.ui

import com.dorralin.core.net.model.School
import kotlinx.coroutines.CoroutineScope

class DeliverStopCoroutine(
  private val viewModel: DeliveryViewModel,
  private val runId: String,
  private val school: School,
  private val porsi: Int,
  private val photo: String?,
  private val recipientName: String?,
  private val omprengOut: Int?,
  private val omprengBack: Int?,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiState.value =
      viewModel.uiState.value.copy(isLoading = true, message = null)
    viewModel.repo.stopDelivery(
      runId = runId,
      schoolId = school.id,
      deliveredServings = porsi,
      recipientName = recipientName,
      notes = null,
      leftoverServings = omprengOut,
      returnedServings = omprengBack,
      photo = photo,
    ).onSuccess {
      // Any earlier entry for this school is replaced, so each school appears at most once.
      // Example: [A:10, B:5] with A and porsi 12 gives [B:5, A:12].
      val delivered = viewModel.uiState.value.delivered.filterNot { it.schoolId == school.id } +
        DeliveredStop(school.id, porsi)
      viewModel.uiState.value = viewModel.uiState.value.copy(
        isLoading = false,
        delivered = delivered,
        message = "Bukti terima ${school.name} tersimpan.",
      )
    }.onFailure { error ->
      viewModel.uiState.value = viewModel.uiState.value.copy(
        isLoading = false,
        message = viewModel.errorMessage(error),
      )
    }
  }
}
