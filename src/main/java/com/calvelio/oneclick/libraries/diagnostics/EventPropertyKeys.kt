/*
 * String keys for event properties. EventProperties helpers use EXCEPTION, RESULT, FLOW_TYPE and
 * OS_VERSION, and EventTree stores log text under MESSAGE.
 */
package com.calvelio.oneclick.libraries.diagnostics

object EventPropertyKeys
{
	const val BEGIN = "begin"
	const val COUNT = "count"
	const val END	= "end"
	const val EVENT_TYPE = "event_type"
	const val FLOW_TYPE = "flow_type"
	const val LOCK	= "lock"
	const val EXCEPTION = "exception"
	const val MESSAGE	= "message"
	const val MEMBER_ID = "member_id"
	const val MEMBER_NAME = "member_name"
	const val PERFORMANCE = "timing"
	const val RESULT	= "result"
	const val SOURCE	= "source"
	const val TAG	= "tag"
	const val TYPE	= "type"
	const val ORGANIZATION_ID = "organization_id"
	const val ORGANIZATION_NAME = "organization_name"
	const val OS_VERSION = "os_version"
}
