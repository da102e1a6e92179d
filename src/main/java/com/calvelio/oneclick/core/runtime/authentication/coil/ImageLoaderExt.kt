/*
 * Evicts images from a Coil loader's caches, either one user's two avatars or everything. Each
 * cache may be absent, and then its step is skipped. Eviction by plain URL matches the keys set on
 * avatar requests.
 */
package com.calvelio.oneclick.core.runtime.authentication.coil

import coil.ImageLoader
import coil.memory.MemoryCache
import com.calvelio.oneclick.core.runtime.user.User

/**
 * Removes both `user` and `organization` avatar entries from the image caches.
 */
fun ImageLoader.removeAvatarCache(user: User) {
    this.diskCache?.remove(user.avatarUrl)
    this.diskCache?.remove(user.organizationAvatarUrl)
    this.memoryCache?.remove(MemoryCache.Key(user.avatarUrl))
    this.memoryCache?.remove(MemoryCache.Key(user.organizationAvatarUrl))
}

fun ImageLoader.clearCache() {
    diskCache?.clear()
    memoryCache?.clear()
}
