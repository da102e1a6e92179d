/*
 * Appends file size and type to the base timing: 2048 and pdf format 120 as 120ms {SIZE:2048
 * TYPE:pdf}.
 */
package com.calvelio.oneclick.libraries.diagnostics

class FilePerformanceFormatProvider constructor(fileType: String?, fileSize: Long) : PerformanceFormatProvider()
{
	private val formatString = "%1\$s " + String.format("{SIZE:%1\$s TYPE:%2\$s}", fileSize, fileType)
	override fun format(time: Long): String = String.format(formatString, super.format(time))
}
