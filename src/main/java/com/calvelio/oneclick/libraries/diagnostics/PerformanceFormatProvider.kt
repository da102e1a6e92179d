package com.calvelio.oneclick.libraries.diagnostics

import java.util.Locale

/**
 * The base format pads to 8 digits and then trims, so 12 becomes "12ms". Locale.US keeps the
 * digits ASCII.
 */
open class PerformanceFormatProvider
{
	/**
	 * Format the time value
	 *
	 * @param time The time value
	 * @return The formatted string
	 */
	open fun format(time: Long): String = String.format(Locale.US, "%8dms", time).trim { it <= ' ' }
}
