package com.calvelio.oneclick.libraries.diagnostics

/**
 * One key/value pair of an event; numbers and flags are kept as their string form.
 */
data class EventProperty(val key: String, val value: String)
{
	constructor(key: String, value: Int) : this(key, value.toString())

	constructor(key: String, value: Long) : this(key, value.toString())

	constructor(key: String, value: Boolean) : this(key, value.toString())
}
