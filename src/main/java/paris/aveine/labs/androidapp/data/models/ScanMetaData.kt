/*
 * Holds the metadata of a label scan, filled by Gson from hyphenated JSON keys, and passes it
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so both must change together. The three flags travel as single
 * bytes and lose their null state.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * # scanMetaData
 * Metadata attached to a Label Scan object
 */
class ScanMetaData() : Parcelable {

    @SerializedName("scan-id")
    var id: String? = null

    @SerializedName("vintage")
    var vintage: Int? = null

    @SerializedName("cuvee")
    var cuvee: String? = null

    @SerializedName("region-id")
    var region: String? = null

    @SerializedName("domain-id")
    var domain: String? = null

    @SerializedName("appellation-id")
    var appellation: String? = null

    @SerializedName("natural")
    var natural: Boolean? = null

    @SerializedName("organic")
    var organic: Boolean? = null

    @SerializedName("barelled")
    var barelled: Boolean? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // The safe cast keeps vintage null when writeValue stored a null, which readString-style
        // reads could not express for an Int.
        vintage = parcel.readValue(Int::class.java.classLoader) as? Int
        cuvee = parcel.readString()
        region = parcel.readString()
        domain = parcel.readString()
        appellation = parcel.readString()
        // Any nonzero byte reads as true; since writeToParcel writes 0 for both false and null, a
        // null flag comes back as false.
        natural = parcel.readByte() != 0.toByte()
        organic = parcel.readByte() != 0.toByte()
        barelled = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(vintage)
        parcel.writeString(cuvee)
        parcel.writeString(region)
        parcel.writeString(domain)
        parcel.writeString(appellation)
        parcel.writeByte(if (natural == true) 1 else 0)
        parcel.writeByte(if (organic == true) 1 else 0)
        parcel.writeByte(if (barelled == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, delegating to the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ScanMetaData> {
        override fun createFromParcel(parcel: Parcel): ScanMetaData {
            return ScanMetaData(parcel)
        }

        override fun newArray(size: Int): Array<ScanMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
