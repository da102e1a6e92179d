/*
 * Defines string constants naming diagnostic events, currently the user sync event.
 */
package com.calvelio.oneclick.core.datasource.user.diagnostics

object EventNames {
    const val SYNC_USER = "Sync_User"
}
