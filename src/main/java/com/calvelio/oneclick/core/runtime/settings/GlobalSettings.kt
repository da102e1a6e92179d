package com.calvelio.oneclick.core.runtime.settings

/**
 * Marker interface providing common way to access particular group of application settings with any inheritor.
 * **/
interface GlobalSettings
