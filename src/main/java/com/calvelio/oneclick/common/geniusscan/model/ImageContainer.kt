/*
 * Holds one scanned page: its ids, page order, an optional crop quadrangle, an optional filter,
 * the original and enhanced images and a distortion-correction flag. It travels between Android
 * components as a Parcelable, where the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. It is stored as a JSON string through toJson and the companion's
 * fromJson, which must use the same keys. The quadrangle is held as parcelable QuadrangleData and
 * exposed as a Quadrangle through a wrapping property.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.Quadrangle
import org.json.JSONArray
import org.json.JSONObject

data class ImageContainer(
    val id: String,
    val packageId: String,
    val pageOrder: Int = 0,
    private var quadrangleData: QuadrangleData? = null,
    var filterType: FilterType? = null,
    private val imageOriginal: Image,
    private val imageEnhanced: Image,
    var distortionCorrectionEnabled: Boolean = true
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order one for one. Adding or moving a field on one side
     * only shifts every later read. The two images are required, while the quadrangle data and
     * filter may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readParcelable(QuadrangleData::class.java.classLoader),
        parcel.readSerializable() as FilterType?,
        parcel.readParcelable(Image::class.java.classLoader)!!,
        parcel.readParcelable(Image::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte()
    )

    var quadrangle: Quadrangle?
        get() = quadrangleData?.quadrangle
        set(value) {
            // Assigning null clears the stored quadrangle data instead of wrapping null.
            quadrangleData = value?.let { QuadrangleData(it) }
        }

    val originalImage: Image
        get() {
            return imageOriginal
        }

    val enhancedImage: Image
        get() {
            return imageEnhanced
        }

    /**
     * Rebuilds the container from the quadrangle data's copyDeep and each image's copy(), so the
     * result does not hold this instance's QuadrangleData.
     */
    fun copyDeep(): ImageContainer {
        val quadrangleData = this.quadrangleData?.copyDeep()
        return ImageContainer(
            id,
            packageId,
            pageOrder,
            quadrangleData,
            filterType,
            imageOriginal.copy(),
            imageEnhanced.copy(),
            distortionCorrectionEnabled
        )
    }

    fun enhancedUri(): Uri {
        return imageEnhanced.uri
    }

    fun originalUri(): Uri {
        return imageOriginal.uri
    }

    /**
     * Keys omitted here for a null quadrangle or filter make fromJson give null for those fields.
     */
    fun toJson(): String {
        val jsonObj = JSONObject()
        jsonObj.put("id", id)
        jsonObj.put("packageId", packageId)
        jsonObj.put("pageOrder", pageOrder)
        quadrangle?.let { q ->
            val jsonQuad = JSONArray()
            // The points are flattened into a JSON array of doubles. A Float widened to Double
            // turns back into the same Float in fromJson.
            for (p in q.points) {
                jsonQuad.put(p.toDouble())
            }
            jsonObj.put("quadrangle", jsonQuad)
        }
        // The key is lowercase "filtertype", which fromJson must match.
        filterType?.let { ft ->
            jsonObj.put("filtertype", ft.getCode())
        }
        val jsonOriginal = JSONObject()
        // URIs are stored percent-encoded, and fromJson applies Uri.decode before parsing.
        jsonOriginal.put("uri", Uri.encode(imageOriginal.uri.toString()))
        val jsonEnhanced = JSONObject()
        jsonEnhanced.put("uri", Uri.encode(imageEnhanced.uri.toString()))
        jsonObj.put("original", jsonOriginal)
        jsonObj.put("enhanced", jsonEnhanced)
        jsonObj.put("distortion", distortionCorrectionEnabled)
        return jsonObj.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(packageId)
            writeInt(pageOrder)
            writeParcelable(quadrangleData, flags)
            writeSerializable(filterType)
            writeParcelable(imageOriginal, flags)
            writeParcelable(imageEnhanced, flags)
            // Written as 1 or 0; the reader treats any nonzero byte as true.
            writeByte(if (distortionCorrectionEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageContainer> {
        override fun createFromParcel(parcel: Parcel): ImageContainer {
            return ImageContainer(parcel)
        }

        override fun newArray(size: Int): Array<ImageContainer?> {
            return arrayOfNulls(size)
        }

        fun fromJson(value: String): ImageContainer {
            val jsonObj = JSONObject(value)
            val id = jsonObj.getString("id")
            val packageId = jsonObj.getString("packageId")
            val pageOrder = jsonObj.getInt("pageOrder")
            // A missing key gives null, so the list stays empty.
            val points = jsonObj.opt("quadrangle") as JSONArray?
            var list = mutableListOf<Float>()
            points?.let {
                for (i in 0 until it.length()) {
                    list.add(it.getDouble(i).toFloat())
                }
            }
            // An empty list, whether the key is missing or the array is empty, leaves the page
            // with no quadrangle.
            val quaData = if (list.isNotEmpty()) QuadrangleData(Quadrangle(list.toFloatArray())) else null
            // Maps the stored filter code back to its FilterType
            val filterType = when ((jsonObj.opt("filtertype") as Int?)) {
                0 -> FilterType.NONE
                1 -> FilterType.BLACK_WHITE
                2 -> FilterType.PHOTO
                3 -> FilterType.COLOR
                4 -> FilterType.MONOCHROME
                else -> null
            }
            // The original, enhanced and distortion entries are required; get throws JSONException
            // if any is missing.
            val original = jsonObj.get("original") as JSONObject
            val oriImage = Image(Uri.parse(Uri.decode(original.get("uri") as String)))
            val enhanced = jsonObj.get("enhanced") as JSONObject
            val enImage = Image(Uri.parse(Uri.decode(enhanced.get("uri") as String)))
            val distortion = jsonObj.get("distortion") as Boolean
            return ImageContainer(
                id,
                packageId,
                pageOrder,
                quaData,
                filterType,
                oriImage,
                enImage,
                distortion
            )
        }
    }
}
