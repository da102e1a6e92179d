/*
 * Collects key/value event properties in a set through chainable add methods, each returning the
 * same instance. Helpers store error messages, result and flow labels, and the OS version under
 * fixed keys. The set is exposed read-only through items and rendered by toString as key=value
 * pairs inside braces.
 */
package com.calvelio.oneclick.libraries.diagnostics

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections

class EventProperties
{
	private val properties = mutableSetOf<EventProperty>()

	fun addAll(items: Set<EventProperty>): EventProperties
	{
		properties.addAll(items)

		return this
	}

	fun add(key: String, value: String?): EventProperties
	{
		// A null value is replaced with an empty value, so no stored value is null.
		return this.add(EventProperty(key, value ?: ""))
	}

	fun add(key: String, value: Int): EventProperties
	{
		return this.add(EventProperty(key, value))
	}

	fun add(key: String, value: Long): EventProperties
	{
		return this.add(EventProperty(key, value))
	}

	fun add(key: String, value: Boolean): EventProperties
	{
		return this.add(EventProperty(key, value))
	}

	fun add(eventProperty: EventProperty): EventProperties
	{
		// The set does not merge entries by key, so callers can end up with several entries for
		// one key.
		properties.add(eventProperty)
		return this
	}

	fun addError(throwable: Throwable): EventProperties
	{
		// A throwable without a message is recorded as Unknown.
		val message = throwable.message ?: "Unknown"
		return this.addError(message)
	}

	fun addError(message: String): EventProperties
	{
		return this.add(EventPropertyKeys.EXCEPTION, message)
	}

	fun addResult(result: EventPropertyValues.Result): EventProperties
	{
		return this.add(EventPropertyKeys.RESULT, result.toString())
	}

	// Adds two entries: the exception message and the error result.
	fun addErrorResult(throwable: Throwable): EventProperties
	{
		return this.addError(throwable).addResult(EventPropertyValues.Result.Error)
	}

	fun addErrorResult(message: String): EventProperties
	{
		return this.addError(message).addResult(EventPropertyValues.Result.Error)
	}

	fun addSuccessResult(): EventProperties
	{
		return this.addResult(EventPropertyValues.Result.Success)
	}

	fun addFlowType(flowType: EventPropertyValues.FlowType): EventProperties
	{
		return this.add(EventPropertyKeys.FLOW_TYPE, flowType.toString())
	}

	fun addOSVersion(osVersion: String): EventProperties
	{
		return this.add(EventPropertyKeys.OS_VERSION, osVersion)
	}

	//region Utility methods

	operator fun get(key: String): EventProperty?
	{
		// Linear scan over the set; with repeated keys it returns whichever match iterates first,
		// and null when there is none.
		for (prop in properties)
		{
			if (prop.key == key)
			{
				return prop
			}
		}
		return null
	}

	private fun getStackTraceString(t: Throwable): String
	{
		val sw = StringWriter(256)
		val pw = PrintWriter(sw, false)
		t.printStackTrace(pw)
		pw.flush()
		return sw.toString()
	}

	//endregion

	val items: Set<EventProperty>
		get() = Collections.unmodifiableSet(properties)

	override fun toString(): String
	{
		// An empty set gives an empty string rather than {}. Entries a=1 and b=2 give {a=1;b=2} in
		// set iteration order, because the counter adds separators only between entries.
		if (properties.isEmpty()) return ""
		val str = StringBuilder("{")
		val limit = properties.size
		var index = 0
		for (p in properties)
		{
			++index
			str.append(p.key).append("=").append(p.value)
			if (index < limit)
			{
				str.append(";")
			}
		}
		str.append("}")
		return str.toString()
	}
}
