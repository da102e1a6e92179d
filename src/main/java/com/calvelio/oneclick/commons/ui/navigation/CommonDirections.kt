/*
 * Groups shared navigation targets in one object; it holds only the legal page command.
 */
package com.calvelio.oneclick.commons.ui.navigation

object CommonDirections {
    val legalPage = LegalPageCommand
}
