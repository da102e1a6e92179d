/*
 * Holds the event name that gotoAccountManager logs when the account manager is opened.
 */
package com.calvelio.oneclick.features.account.diagnostics

internal object EventNames {
    const val ACCOUNT_MANAGER = "Account_Manager"
}
