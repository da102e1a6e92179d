package com.calvelio.oneclick.core.runtime.authentication.identity

/**
 * User-specified authentication data for login.
 */
interface LoginData
