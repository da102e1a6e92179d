/*
 * Lists each app with its display name, package name and the link fragments it handles. Each
 * constant is Parcelable: its name is written to the parcel and restored through valueOf. The
 * fragment lists reuse KnownUriFragments raw values, so renaming a raw value there also changes
 * the fragments here.
 */
package com.calvelio.oneclick.libraries.configurations.app

import android.os.Parcel
import android.os.Parcelable

enum class OneClickApps (
        val appName: String,
        val packageName: String,
        val appLinkFragments: List<String>,
) : Parcelable {
    /**
     * Apps with an empty fragment list, such as this one, handle none of the known fragments.
     */
    TaxAdvisor(
            "Die Kanzlei",
            "com.calvelio.oneclick.taxadvisor",
            emptyList()
    ),
    Client(
            "Mein Berater",
            "com.calvelio.oneclick.de",
            listOf (
                    KnownUriFragments.Conversations.rawValue,
                    KnownUriFragments.DocumentSharing.rawValue,
            )
    ),
    Employee(
            "Lohnordner",
            "com.calvelio.oneclick.employee.de",
            listOf (
                    KnownUriFragments.MyPaymentDocuments.rawValue,
            )
    ),
    Scan(
            "Scan",
            "com.calvelio.oneclick.receiptUpload",
            listOf(
                    KnownUriFragments.VoucherUpload.rawValue
            )
    ),
    TimeTracker(
            "Zeiterfassung",
            "com.calvelio.timetracker",
            emptyList(),
    ),
    TaxCompanion(
            "Steuerakte",
            "com.calvelio.oneclick.taxcompanion",
            emptyList()
    )
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /**
     * The companion object is itself the creator, named CREATOR as Parcelable expects. A null or
     * unknown name read back makes createFromParcel throw.
     */
    companion object CREATOR : Parcelable.Creator<OneClickApps> {
        override fun createFromParcel(parcel: Parcel): OneClickApps =
                OneClickApps.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<OneClickApps?> = arrayOfNulls(size)
    }
}
