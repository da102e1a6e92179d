/*
 * Enums whose toString gives the lowercase label that is stored; for example, addResult stores
 * Result.Error as error.
 */
package com.calvelio.oneclick.libraries.diagnostics

class EventPropertyValues
{
	enum class FlowType(private val _value: String)
	{
		Unknown("unknown"), IdToken("id_token"), Code("code"), Password("password");

		override fun toString(): String
		{
			return _value
		}
	}

	enum class Result(private val _value: String)
	{
		Success("success"), Error("error"), Canceled("canceled");

		override fun toString(): String
		{
			return _value
		}
	}
}
