/*
 * Event name constants; EventTree uses ERROR and WARNING for log levels.
 */
package com.calvelio.oneclick.libraries.diagnostics

object EventNames
{
	const val CRASH = "Crash"
	const val ERROR = "Error"
	const val WARNING = "Warning"
	const val NO_INTERNET_CONNECTION = "No_Internet_Connection"
}
