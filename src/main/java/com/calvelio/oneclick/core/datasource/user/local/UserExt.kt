package com.calvelio.oneclick.core.datasource.user.local

import com.calvelio.oneclick.core.database.user.entities.User

private const val PROPERTY_KEY_IDENTITY = "identity"
private const val PROPERTY_VALUE_TRUE = "true"

/** Only save whether this is the identityUser (inside the properties of a user). */
var User.isIdentityUser: Boolean
    get() = properties?.get(PROPERTY_KEY_IDENTITY) == PROPERTY_VALUE_TRUE
    set(value) {
        // Removes any existing identity entry, re-adds it only when value is true, and stores null
        // instead of an empty map.
        properties = properties
            ?.filterKeys { key -> key != PROPERTY_KEY_IDENTITY }
            .orEmpty()
            .toMutableMap()
            .apply { if (value) set(PROPERTY_KEY_IDENTITY, PROPERTY_VALUE_TRUE) }
            .takeIf { it.isNotEmpty() }
    }
