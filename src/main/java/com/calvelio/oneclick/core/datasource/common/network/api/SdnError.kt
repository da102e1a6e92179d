/*
 * Models an error body as decoded by Moshi and derives a display text for the ApiError contract.
 * The message getter prefers a plain string "message". Otherwise it searches the loosely typed
 * "error" object, and along the way it fills logInformation and validationResult when those are
 * still empty, so those two fields can change after message is first read.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdnError(
    @Json(name = "isProcessed") internal val isProcessed: Boolean? = null,
    @Json(name = "code") internal val code: Int? = null,
    @Json(name = "messageType") val messageType: String? = null,
    @Json(name = "message") val rawMessage: Any? = null,
    @Json(name = "additionalInformation") val additionalInformation: String? = null,
    @Json(name = "logInformation") var logInformation: String? = null,
    @Json(name = "validationResult") var validationResult: Map<String, String>? = null,
    @Json(name = "error") val error: Any? = null
) : ApiError {
    override val message: String
        get() {
            // A non-string message, such as an object or list, falls through to the nested search.
            if (rawMessage is String) return rawMessage

            var msgCandidate: String? = null

            error?.let { nested ->
                if (nested is Map<*, *>) {
                    // Any exception inside the search is swallowed, keeping whatever msgCandidate
                    // held at that point.
                    runCatching {
                        // Drops entries with non-string keys or null values so the lookups below
                        // can use plain string keys.
                        val safeNestedMap: Map<String, Any> = nested.entries
                            .mapNotNull { (key, value) ->
                                if (key is String && value != null) {
                                    key to value
                                } else {
                                    null
                                }
                            }
                            .toMap()
                        msgCandidate = safeNestedMap["message"] as? String
                        val nestedError = safeNestedMap["error"]
                        if (nestedError is Map<*, *>) {
                            val safeErrorMap: Map<String, Any> = nestedError.entries
                                .mapNotNull { (key, value) ->
                                    if (key is String && value != null) {
                                        key to value
                                    } else {
                                        null
                                    }
                                }
                                .toMap()
                            // For error = {"message": "", "error": {"message": "Token expired"}}
                            // the outer message is empty, so "Token expired" becomes the result.
                            val nestedMessage = safeErrorMap["message"] as? String
                            if (nestedMessage != null) {
                                if (logInformation.isNullOrEmpty()) {
                                    logInformation = nestedMessage
                                }
                                if (msgCandidate.isNullOrEmpty()) {
                                    msgCandidate = nestedMessage
                                }
                            }
                        }
                        // Only fills validationResult when the body had none; entries whose key or
                        // value is not a String are dropped.
                        if (validationResult == null) {
                            val fieldValidation = safeNestedMap["fieldValidation"]
                            if (fieldValidation is Map<*, *>) {
                                validationResult = fieldValidation.entries
                                    .mapNotNull { (key, value) ->
                                        if (key is String && value is String) {
                                            key to value
                                        } else {
                                            null
                                        }
                                    }
                                    .toMap()
                            }
                        }
                    }
                }
            }

            if (msgCandidate.isNullOrEmpty()) {
                // With code 500 and no text found this yields "Error 500"; without a code,
                // "Unknown error".
                msgCandidate = code?.let { "Error $code" } ?: "Unknown error"
            }

            return msgCandidate.orEmpty()
        }

    /**
     * Prints rawMessage rather than the derived message, so calling it does not run the getter's
     * writes to logInformation and validationResult.
     */
    override fun toString(): String =
        "SdnError(isProcessed=$isProcessed, code=$code, messageType=$messageType, message=$rawMessage, " +
            "additionalInformation=$additionalInformation, logInformation=$logInformation, " +
            "validationResult=$validationResult, error=$error)"
}
