/*
 * Forwards events to App Center Analytics. Construction starts the SDK with its Analytics and
 * Crashes services and switches each on or off. Each event that reaches logEvent is turned into a
 * string map and tracked with a numeric flag chosen from its priority.
 */
package com.calvelio.oneclick.libraries.diagnostics

import android.app.Application

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

class AppCenterEventTree(application: Application, appSecret: String, analyticsEnabled: Boolean, crashesEnabled: Boolean) : EventTree()
{
	init
	{
		AppCenter.start(application, appSecret, Analytics::class.java, Crashes::class.java)
		Analytics.setEnabled(analyticsEnabled)
		Crashes.setEnabled(crashesEnabled)
	}

	override fun logEvent(eventMessage: EventMessage)
	{
		val eventProperties = eventMessage.properties
		val mappedProperties= mapProperties(eventProperties)
		// App Center flags: 2 for critical events, 1 for normal ones
		val priority = if(eventMessage.priority == EventPriority.Critical) 2 else 1
		Analytics.trackEvent(eventMessage.name, mappedProperties, priority)
	}

	companion object
	{
		// Returns null rather than an empty map when there are no properties. If two items share a
		// key, the one iterated later overwrites the earlier.
		private fun mapProperties(eventProperties: EventProperties?): Map<String, String>?
		{
			if (eventProperties == null) return null
			val map = mutableMapOf<String, String>()
			for (p in eventProperties.items)
			{
				map[p.key] = p.value
			}
			return map
		}
	}
}
