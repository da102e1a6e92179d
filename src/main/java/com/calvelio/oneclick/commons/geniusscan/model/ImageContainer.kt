/*
 * Holds one scanned page: its ids, its position in the package, an optional corner quadrangle and
 * filter, the original and enhanced images, and the distortion flag. The SDK quadrangle is kept
 * wrapped in QuadrangleData so the whole container can be written as a Parcelable. The accessors
 * unwrap it on read and wrap it on write. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR routes unparcelling to that constructor.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.Quadrangle

data class ImageContainer(
    val id: String,
    val packageId: String,
    val pageOrder: Int = 0,
    private var quadrangle: QuadrangleData? = null,
    private var filterType: FilterType? = null,
    private val imageOriginal: Image,
    private val imageEnhanced: Image,
    var distortionCorrectionEnabled: Boolean = true
) : Parcelable {
    // The SDK quadrangle is stored as parcelable QuadrangleData
    fun getQuadrangle(): Quadrangle? = quadrangle?.quadrangle

    /**
     * Passing null clears the stored quadrangle instead of wrapping a null.
     */
    fun setQuadrangle(value: Quadrangle?) {
        quadrangle = if (value != null) QuadrangleData(value) else null
    }

    fun getFilterType(): FilterType? = filterType

    fun setFilterType(value: FilterType?) {
        filterType = value
    }

    val originalImage: Image
        get() = imageOriginal

    val enhancedImage: Image
        get() = imageEnhanced

    /**
     * Fields must come back in writeToParcel's order. The !! calls throw if id, packageId or
     * either image is null. A nonzero byte means distortion correction is on.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readParcelable(QuadrangleData::class.java.classLoader),
        source.readSerializable() as FilterType?,
        source.readParcelable(Image::class.java.classLoader)!!,
        source.readParcelable(Image::class.java.classLoader)!!,
            source.readByte() != 0.toByte()
    )

    /**
     * Builds a new container. The quadrangle goes through its own copyDeep and each image through
     * copy(). The ids, order, filter and flag are passed as they are.
     */
    fun copyDeep(): ImageContainer = ImageContainer(
            id,
            packageId,
            pageOrder,
            quadrangle?.copyDeep(),
            filterType,
            imageOriginal.copy(),
            imageEnhanced.copy(),
            distortionCorrectionEnabled
    )
    fun enhancedUri(): Uri = imageEnhanced.uri
    fun originalUri(): Uri = imageOriginal.uri

    override fun describeContents(): Int = 0

    /**
     * Write order must stay in step with the Parcel constructor, or every later field would be
     * read into the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(packageId)
        writeInt(pageOrder)
        writeParcelable(quadrangle, flags)
        writeSerializable(filterType)
        writeParcelable(imageOriginal, flags)
        writeParcelable(imageEnhanced, flags)
        writeByte((if (distortionCorrectionEnabled) 1 else 0).toByte())
    }

    /**
     * Android looks up a Creator under the name CREATOR to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<ImageContainer> {
        override fun createFromParcel(source: Parcel): ImageContainer = ImageContainer(source)
        override fun newArray(size: Int): Array<ImageContainer?> = arrayOfNulls(size)
    }
}
