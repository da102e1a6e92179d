package com.calvelio.oneclick.libraries.diagnostics

import com.calvelio.oneclick.libraries.diagnostics.logger.EventLogger
import com.calvelio.oneclick.libraries.diagnostics.logger.EventPerformanceLogger
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger
import com.calvelio.oneclick.libraries.diagnostics.logger.MessageLogger
import com.calvelio.oneclick.libraries.diagnostics.logger.MessagePerformanceLogger
import com.calvelio.oneclick.libraries.diagnostics.logger.log
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.EventRxLogger
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.EventRxPerformanceLogger
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.MessageRxLogger
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.MessageRxPerformanceLogger
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.RxLogger
import com.calvelio.oneclick.libraries.diagnostics.rxlogger.RxPerformanceLogger

import java.util.concurrent.atomic.AtomicReference

import timber.log.Timber

/**
 * As a singleton, this object holds one set of user values for the whole process, and every method
 * here reads that same set.
 */
object TimberUtil {

    /**
     * Field to store user specific values.
     */
    private val sUserPropertyValues = AtomicReference<UserPropertyValues?>()

    /**
     * This is a setup function to set the user values across the library.
     * This will store it in a static field so that it becomes accessible across the library.
     */
    fun setUserValues(userValues: UserPropertyValues?) {
        // The value is shared by every caller in the process, and AtomicReference makes the new
        // value visible to other threads. Passing null clears it, so later events carry only the
        // properties their callers supply.
        sUserPropertyValues.set(userValues)
    }

    /**
     * Posts a message that is the given [name] and [properties] at info level priority.
     * It acts as the wrapper to *e[info].
     */
    fun event(tag: String, name: String, properties: EventProperties? = null, priority: EventPriority = EventPriority.Normal) {
        // User properties are merged when the message is built, so the event reflects whichever
        // values were set at the moment of this call and not when the properties were created.
        val message = EventMessage(name, properties.addUserProperties(), priority).toMessage()

        // 4 is the android.util.Log.INFO level, which matches the info priority this method
        // describes. Timber.tag applies only to the next log call, so the tag has to be set on
        // this same chain.
        Timber.tag(tag).log(4, message)
    }

    /**
     * Posts [block] that is decorated with the logs that is based on the given [priority], [tag], and [message].
     * It acts as the wrapper to *log.
     */
    suspend fun <T> log(priority: Int, tag: String, message: String, block: suspend () -> T): T =
        MessageLogger(priority, tag, message).log(block)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    suspend fun <T> event(tag: String, name: String, block: suspend () -> T): T = event(tag, name, null, block)

    /**
     * It returns the [Logger] that is based on the given [tag], [name], and [properties].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    fun eventLogger(
            tag: String, name: String, properties: EventProperties? = null
    ): Logger = EventLogger(tag, name, properties)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name] and [properties].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    suspend fun <T> event(tag: String, name: String, properties: EventProperties?, block: suspend () -> T): T =
        eventLogger(tag, name, properties).log(block)

    /**
     * It returns the [Logger] that is based on the given [priority], [tag], and [message].
     * It acts as the wrapper to TimberKt [perf].
     */
    fun perfLogger(priority: Int, tag: String, message: String): Logger =
        MessagePerformanceLogger(priority, tag, message)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [priority], [tag], and [message].
     * It acts as the wrapper to TimberKt [perf].
     */
    suspend fun <T> perf(priority: Int, tag: String, message: String, block: suspend () -> T): T =
        perfLogger(priority, tag, message).log(block)

    /**
     * It returns the [Logger] that is based on the given [tag], [name] and [properties].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    fun eventPerfLogger(
            tag: String, name: String, properties: EventProperties? = null
    ): Logger = EventPerformanceLogger(tag, name, properties.addUserProperties())

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    suspend fun <T> eventPerf(tag: String, name: String, block: suspend () -> T): T =
        eventPerf(tag, name, null, block)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name] and [properties].
     * It provides default info level priority. It acts as the wrapper to *e[info].
     */
    suspend fun <T> eventPerf(tag: String, name: String, properties: EventProperties?, block: suspend () -> T): T =
        eventPerfLogger(tag, name, properties).log(block)

    /**
     * It returns the [Logger] that is based on the given [tag], [name], [performanceFormatProvider],
     * and [properties]. It provides default info level priority. It acts as the wrapper to *e[info].
     */
    fun eventPerfFileLogger(
            tag: String, name: String, performanceFormatProvider: FilePerformanceFormatProvider, properties: EventProperties?
    ): Logger = EventPerformanceLogger(tag, name, properties, performanceFormatProvider)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name],
     * [performanceFormatProvider]. It provides default info level priority.
     * It acts as the wrapper to *e[info].
     */
    suspend fun <T> eventPerfFile(tag: String, name: String, performanceFormatProvider: FilePerformanceFormatProvider, block: suspend () -> T): T =
        eventPerfFile(tag, name, performanceFormatProvider, null, block)

    /**
     * Posts [block] that is decorated with the logs that is based on the given [name], [properties]
     * and [performanceFormatProvider]. It provides default info level priority.
     * It acts as the wrapper to *e[info].
     */
    suspend fun <T> eventPerfFile(tag: String, name: String, performanceFormatProvider: FilePerformanceFormatProvider, properties: EventProperties?, block: suspend () -> T): T =
        eventPerfFileLogger(tag, name, performanceFormatProvider, properties).log(block)

    /**
     * It returns the [RxLogger] that is based on the given [priority], [tag], and [message].
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     */
    fun logRx(priority: Int, tag: String, message: String): RxLogger =
        MessageRxLogger(priority, tag, message)

    /**
     * It returns the [RxLogger] that is based on the given [tag], and [name],
     * to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     */
    fun eventRx(tag: String, name: String): RxLogger = eventRx(tag, name, null)

    /**
     * It returns the [RxLogger] that is based on the given [tag], [name] and [properties],
     * to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *event.
     */
    fun eventRx(tag: String, name: String, properties: EventProperties?): RxLogger =
            EventRxLogger(tag, name, properties.addUserProperties())


    /**
     * It returns the [RxPerformanceLogger] that is based on the given [priority], [tag], and [message]..
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *.perf.
     */
    fun perfRx(priority: Int, tag: String, message: String): RxPerformanceLogger =
        MessageRxPerformanceLogger(priority, tag, message)

    /**
     * It returns the [RxPerformanceLogger] that is based on the given [tag] and [name]..
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *.eventPerf.
     */
    fun eventPerfRx(tag: String, name: String): RxPerformanceLogger = eventPerfRx(tag, name, null)

    /**
     * It returns the [RxPerformanceLogger] that is based on the given [tag], [name] and [properties]..
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *.eventPerf.
     */
    fun eventPerfRx(tag: String, name: String, properties: EventProperties?): RxPerformanceLogger =
            EventRxPerformanceLogger(tag, name, properties.addUserProperties())

    /**
     * It returns the [RxPerformanceLogger] that is based on the given [tag], [name] and [performanceFormatProvider].
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *.eventPerfFile.
     */
    fun eventPerfFileRx(
            tag: String, name: String, performanceFormatProvider: FilePerformanceFormatProvider
    ): RxPerformanceLogger = eventPerfFileRx(tag, name, performanceFormatProvider, null)

    /**
     * It returns the [RxPerformanceLogger] that is based on the given [tag], [name], [properties]
     * and [performanceFormatProvider].
     * This is to give lazy invocation or to ease the boilerplate effort to get the Single or Completable.
     * This acts as the wrapper to the *.eventPerfFile.
     */
    fun eventPerfFileRx(
            tag: String, name: String, performanceFormatProvider: FilePerformanceFormatProvider, properties: EventProperties?
    ): RxPerformanceLogger = EventRxPerformanceLogger(tag, name, properties.addUserProperties(), performanceFormatProvider)

    /**
     * This utility function is create to autofill user specific values to add in event properties
     * for each event call such as:
     *
     * organization_id
     * organization_name
     * member_id
     * member_name
     *
     */
    private fun EventProperties?.addUserProperties(): EventProperties? {
        // The values are read once into a local, so a setUserValues call from another thread
        // partway through cannot mix ids from one user with names from another. When no values
        // were ever set, or they were cleared with null, the receiver comes back unchanged, which
        // may still be null.
        val values = sUserPropertyValues.get() ?: return this

        // When user values exist but the caller passed no properties, a fresh instance is created
        // so the user fields are still attached to the event.
        val properties = this ?: EventProperties()

        // apply hands back the same instance it was given, so when the caller passed properties,
        // the user fields end up on the caller's own object and not on a copy.
        return properties.apply {
            // Both ids are non-null in UserPropertyValues, so they are added on every call while
            // values are set, even when empty or blank.
            add("organization_id", values.organizationId)
                    .add("member_id", values.memberId)

            // Add organization_name
            if (!values.organizationName.isNullOrBlank()) {
                // Null, empty and whitespace-only names are left out, so the event never carries a
                // blank organization_name key.
                add("organization_name", values.organizationName)
            }

            // Member name
            if (!values.memberName.isNullOrBlank()) {
                // member_name follows the same rule as organization_name: it is added only when it
                // has non-blank text.
                add("member_name", values.memberName)
            }
        }
    }
}
