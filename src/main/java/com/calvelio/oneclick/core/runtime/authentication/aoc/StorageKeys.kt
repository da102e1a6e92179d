/*
 * Fixed key strings under which authentication values are saved and read back.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

object StorageKeys {
    const val KEY_TOKEN = "token"
    const val KEY_CREDENTIALS = "credentials"
    const val KEY_USER_ID = "user_id"
    const val KEY_AOC_URL = "aoc_url"
}
