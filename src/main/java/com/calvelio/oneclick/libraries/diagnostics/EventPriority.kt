/*
 * Priority levels with the integer codes used in the JSON message form.
 */
package com.calvelio.oneclick.libraries.diagnostics

enum class EventPriority(val value: Int)
{
	Normal(0),
	Critical(1);

	companion object
	{
		private val sLookupValues = HashMap<Int, EventPriority>()
		init
		{
			for (v in values())
			{
				sLookupValues[v.value] = v
			}
		}
		// Unknown codes fall back to Normal rather than failing; 7 gives Normal.
		operator fun get(value: Int): EventPriority
		{
			return if(sLookupValues.containsKey(value))
				sLookupValues[value]!!
			else
				Normal
		}
	}
}
