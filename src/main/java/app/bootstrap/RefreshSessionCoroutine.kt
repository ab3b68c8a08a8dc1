/*
 * Exposes AuthRepository.refreshSession as a no-argument suspend function that returns its result.
 */
package app.bootstrap

import app.session.AuthRepository

class RefreshSessionCoroutine(
    private val repository: AuthRepository,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return repository.refreshSession()
    }
}
