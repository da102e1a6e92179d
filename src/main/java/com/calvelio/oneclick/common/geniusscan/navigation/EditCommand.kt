package com.calvelio.oneclick.common.geniusscan.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object EditCommand {

    private const val ARG_PACKAGE_ID = "packageId"
    private const val ARG_CONTAINER_ID = "containerId"

    /**
     * Registered route to inject into navigation
     */
    const val destination = "scan/edit/{$ARG_PACKAGE_ID}/{$ARG_CONTAINER_ID}"

    /**
     * Declared navigation arguments in to a [EditCommand.destination]
     */
    val arguments: List<NamedNavArgument> = listOf(navArgument(ARG_PACKAGE_ID) {
        // Neither argument is nullable or has a default, so both ids are required.
        type = NavType.StringType
    }, navArgument(ARG_CONTAINER_ID) {
        type = NavType.StringType
    })

    /**
     * Creates a [NavigationCommand] with resolved arguments for Edit section
     *
     * @param packageId the unique id assigned to [ScanPackage] which initiated work flow
     * @param containerId the unique id of the [ImageContainer] that will be affected
     */
    fun create(packageId: String, containerId: String) = object : NavigationCommand {
        // Each id fills a whole path segment, so it must not contain '/' or the route will not
        // match the pattern.
        override val destination = "scan/edit/$packageId/$containerId"
        override val arguments: List<NamedNavArgument> = EditCommand.arguments
    }
}
