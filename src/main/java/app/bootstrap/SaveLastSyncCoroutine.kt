/*
 * Exposes AuthRepository.setLastSync as a suspend (Long) function that stores epoch milliseconds
 * as an ISO-8601 string, for example 0 becomes "1970-01-01T00:00:00Z".
 */
package app.bootstrap

import app.session.AuthRepository
import java.time.Instant

class SaveLastSyncCoroutine(
    private val repository: AuthRepository,
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(timestampMillis: Long) {
        repository.setLastSync(Instant.ofEpochMilli(timestampMillis).toString())
    }
}
