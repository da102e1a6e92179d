/*
 * Turns Timber log calls into events. Error and warning logs become ERROR or WARNING events
 * carrying the tag-prefixed message, and info logs are parsed as JSON event messages. Subclasses
 * decide where logEvent sends them.
 */
package com.calvelio.oneclick.libraries.diagnostics

import android.util.Log

import timber.log.Timber

abstract class EventTree : Timber.Tree()
{
	override fun log(priority: Int, tag: String?, message: String, t: Throwable?)
	{
		val tagPrefix = if(tag == null) "" else "$tag: "
		// Other priorities, info text that isn't event JSON, and the throwable argument are all
		// ignored.
		when (priority)
		{
			Log.ERROR ->
			{
				val logProperties = EventProperties()
				logProperties.add(EventPropertyKeys.MESSAGE, tagPrefix + message)
				logEvent(EventMessage(EventNames.ERROR, logProperties, EventPriority.Critical))
			}

			Log.WARN ->
			{
				val logProperties = EventProperties()
				logProperties.add(EventPropertyKeys.MESSAGE, tagPrefix + message)
				logEvent(EventMessage(EventNames.WARNING, logProperties))
			}

			Log.INFO -> {
				val trackable = EventMessage.fromMessage(message)
				if (trackable != null)
				{
					logEvent(trackable)
				}
			}
		}
	}

	protected abstract fun logEvent(eventMessage: EventMessage)
}
