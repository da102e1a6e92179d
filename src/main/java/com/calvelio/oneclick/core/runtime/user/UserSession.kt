package com.calvelio.oneclick.core.runtime.user

import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Hold the current logged user and user repository.
 */
interface UserSession {
    val user: User

    fun <TRepository : Any> getRepository(cls: KClass<TRepository>): TRepository?

    suspend fun endSession()

    /**
     * Get user with account data in I/O dispatcher, using user.keys.userId as id.
     *
     * @return [AocUserWithData]
     * @throws Exception [UserRepository] not found, user-id not found, error reading data, etc.
     */
    suspend fun getUserWithData(): AocUserWithData = withContext(Dispatchers.IO) {
        // A missing repository throws.
        val userRepository = getRepository(UserRepository::class)
            ?: throw Exception("UserRepository not found")
        userRepository.getUserWithData(user.keys.userId)
    }

    /**
     * A missing repository gives an empty flow rather than an error. Emissions with null data are
     * dropped and repeated equal values suppressed.
     */
    val userWithDataAsFlow: Flow<AocUserWithData> get() {
        val userRepository = getRepository(UserRepository::class)
        return if (userRepository != null) {
            userRepository
                .getUserWithDataAsFlow(user.keys.userId)
                .filter { it.data != null }
                .map { it.data!! }
                .distinctUntilChanged()
        } else {
            emptyFlow()
        }
    }

    /**
     * Get user with account data in I/O dispatcher, using user.keys.userId as id.
     *
     * @return [AocUserWithData] or null if can't read user data.
     */
    suspend fun getUserWithDataOrNull(): AocUserWithData? = withContext(Dispatchers.IO) {
        // Unlike getUserWithData, a missing repository yields null instead of throwing.
        val userRepository = getRepository(UserRepository::class)
            ?: return@withContext null
        userRepository.getUserWithDataOrNull(user.keys.userId)
    }
}
