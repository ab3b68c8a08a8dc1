package app.batch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elneto.SppgRepository
import app.session.AuthRepository
import com.dorralin.core.net.model.ProductionBatch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The Produksi screen: the kitchen's batches and the actions on them. */
class BatchViewModel(val repo: SppgRepository, private val prefs: AuthRepository) : ViewModel() {
    data class State(val loading: Boolean = true, val batches: List<ProductionBatch> = emptyList(), val message: String? = null)

    val state = MutableStateFlow(State())

    /** Loads the batches of the paired kitchen (the branch saved at pairing). */
    fun load() {
        viewModelScope.launch {
            state.value = state.value.copy(loading = true)
            repo.loadBatches(prefs.load()[prefs.keyFor("branch")].orEmpty())
                .onSuccess { state.value = state.value.copy(loading = false, batches = it) }
                .onFailure { state.value = state.value.copy(loading = false, message = errorText(it)) }
        }
    }

    /** Runs one repository call; on success shows [successMessage] and reloads the list. */
    fun runAction(successMessage: String, task: suspend () -> Any?) {
        viewModelScope.launch {
            (task() as Result<*>)
                .onSuccess { state.value = state.value.copy(message = successMessage); load() }
                .onFailure { state.value = state.value.copy(message = errorText(it)) }
        }
    }

    fun messageShown() {
        state.value = state.value.copy(message = null)
    }

    private fun errorText(error: Throwable) =
        if (error is java.io.IOException && error !is app.net.ApiException) "Tidak bisa terhubung. Periksa koneksi." else error.message ?: "Terjadi kesalahan."
}
