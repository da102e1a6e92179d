package com.calvelio.oneclick.core.datasource.common

/**
 * This sealed interface represents every kind of data resource used in the app.
 *
 * Marking it as [sealed] let us enforce the reachability in the app flow, being possible to
 * use an `when` expression instead of `if-else` conditional chains.
 */
sealed interface Resource<T> {

    /**
     * Loading and Error may also carry data, which defaults to null. Only Success requires it,
     * though T itself may be nullable.
     */
    val data: T?

    data class Loading<T>(override val data: T? = null) : Resource<T>

    /**
     * Represents a success resource data.
     *
     * @property data the provided data.
     */
    data class Success<T>(override val data: T) : Resource<T>

    /**
     * Represents an error resource data.
     *
     * @property throwable the error.
     * @property data Optional data if any.
     */
    data class Error<T>(val throwable: Throwable, override val data: T? = null) : Resource<T>
}
