/*
 * Gathers app ids as compile-time string constants under one object, so code can name an app
 * instead of repeating a raw id string. Because each is a const val, the compiler inlines its
 * value at every use site, so a changed value only takes effect in callers that are recompiled.
 */
package com.calvelio.oneclick.core.datasource.user.rights

/**
 * Ids of the apps known to the client.
 */
object KnownAppIds {

    const val AbsencesEmployee = "0ef0fe28-8a4b-44f4-8751-64f95f551b80"

    const val AbsencesEmployer = "fa88972e-9bea-4f38-89bc-83984ca81477"

    const val DocumentUpload = "07de68af-8768-46fd-b26b-d18fb25f65b1"

    const val Documents = "080f72d5-8a6a-4c54-b10d-5648b6f093e2"

    const val DocumentsEmployee = "fb3844ba-627e-4a03-b4ec-94d0fad1ca70"

    const val HybridPayroll = "08dc71c1-258f-416e-9099-b34cb00cac1d"

    const val InstantReports = "ea69e702-dceb-4e65-8e0a-30ac7a6080e4"

    const val PayrollAG = "1933b322-096d-474b-bc2c-40c7a74e74f9"

    const val PayrollAN = "cb40297b-d82d-4bff-881a-4dd66574e580"

    const val PayrollDomain = "71f5b8d0-b8d6-4aaa-85a9-fb859069a549"

    const val TaxCompanion = "142318a7-9344-4c1e-8f1e-c7fff25d32d8"

    const val TimeTrackerEmployee = "6982bbf5-a6a7-4f80-bcf7-ccf2882fc57f"

    const val TimeTrackerEmployer = "2282fdc8-f852-425f-9c3c-6c49dbfc8617"
}
