/*
 * Exception that holds a FeatureType as a property and sets no message or cause.
 */
package com.calvelio.oneclick.core.datasource.user.exceptions

import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

class FeatureNotSupportedException(val featureType: FeatureType) : Exception()
