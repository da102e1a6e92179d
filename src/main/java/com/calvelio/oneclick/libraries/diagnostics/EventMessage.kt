/*
 * Holds a named event with optional properties and a priority, and converts it to and from JSON
 * text so events can travel inside log messages. toMessage writes an object with Event, Priority
 * and Properties keys, where Properties is an array of single-key objects. fromMessage reads the
 * same shape back and yields null for malformed input.
 */
package com.calvelio.oneclick.libraries.diagnostics

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EventMessage(val name:String, val properties:EventProperties?, eventPriority:EventPriority? = null)
{
	companion object
	{
		private const val JSON_EVENT = "Event"
		private const val JSON_PRIORITY = "Priority"
		private const val JSON_PROPERTIES = "Properties"

		// Returns null when the text is not JSON, lacks Event, or lacks or mistypes Priority,
		// since getInt throws then. An unknown code maps to Normal: {"Event":"X","Priority":5}
		// gives priority Normal and no properties.
		fun fromMessage(message: String): EventMessage?
		{
			val json:JSONObject
			try
			{
				json = JSONObject(message)
			}
			catch (jse: JSONException)
			{
				return null
			}

			if (!json.has(JSON_EVENT)) return null

			try
			{
				val event = json.getString(JSON_EVENT)
				val priority = EventPriority[json.getInt(JSON_PRIORITY)]
				val jsonProperties = if(json.has(JSON_PROPERTIES)) json.getJSONArray(JSON_PROPERTIES) else null

				val messageProperties:EventProperties? =
				if(jsonProperties != null)
				{
					val size = jsonProperties.length()
					// An empty array yields null properties, not an empty set, so props is
					// non-null whenever the loop body runs.
					val props = if(size > 0) EventProperties() else null
					for(index in 0 until size)
					{
						val propertyObject = jsonProperties.getJSONObject(index)

						for(key in propertyObject.keys())
						{
							val value = propertyObject.getString(key)
							props!!.add(key, value)
						}
					}
					props
				}
				else null

				return EventMessage(event, messageProperties, priority)

			}
			catch (e: JSONException)
			{
				e.printStackTrace()
				return null
			}
		}
	}

	/**
	 * Omitted priority defaults to Normal.
	 */
	val priority:EventPriority = eventPriority ?: EventPriority.Normal

	/**
	 * Returns null only if a put throws, after printing the stack trace.
	 */
	fun toMessage(): String?
	{
		try
		{
			val eventObject = JSONObject()
			eventObject.put(JSON_EVENT, name)
			eventObject.put(JSON_PRIORITY, priority.value)

			if (properties != null)
			{
				val propertiesArray = JSONArray()
				for (property in properties.items)
				{
					val propertyObject = JSONObject()
					propertyObject.put(property.key, property.value)
					propertiesArray.put(propertyObject)
				}
				eventObject.put(JSON_PROPERTIES, propertiesArray)
			}

			return eventObject.toString()
		}
		catch (jse: JSONException)
		{
			jse.printStackTrace()
		}

		return null
	}
}
