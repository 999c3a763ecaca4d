/*
 * Room entity for a paired aerator, one row per device address, which is both the primary key and
 * a unique index. The secondary constructors build rows from just an address or from a scanned
 * Aerator. toJsonApi turns the row into a JSON:API request body.
 */
package paris.aveine.labs.androidapp.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.JsonObject

import paris.aveine.android.aerator_manager.Aerator

@Entity(tableName = "aerator_table", indices = [ Index(value = ["address"], unique = true)])
data class AeratorDevice(
	@PrimaryKey var address: String,
	var name: String?,
	var firmware: String?,
	var model: String?,
	var favorite: Boolean,
	@ColumnInfo(name = "last_rssi") var rssi: Short?,
	var serial: String?,
	var updates: Int,
) {

	constructor(address: String) : this(address, null, null, null, false, 0, null, 0)
	/**
	 * Strips the name prefix, so "AVEINE-AER-1234" becomes "1234". A null name stays null, and
	 * every other field starts at its default.
	 */
	constructor(aerator: Aerator) : this(aerator.address, aerator.name?.removePrefix("AVEINE-AER-"), null, null, false, 0, null, 0)

	enum class AeratorModels(val value: String){
		STANDARD("std"),
		ESSENTIAL("estl")
	}

	/**
	 * Returns false when aerator is null, because the non-null address never equals null.
	 */
	fun isAerator(aerator: Aerator?): Boolean {
		return address == aerator?.address
	}

	/**
	 * True only when model is exactly "estl". A null or "std" model gives false.
	 */
	val isEssentiel: Boolean get() {
		return model == AeratorModels.ESSENTIAL.value
	}

	/**
	 * Builds {"data":{"type":"aerators","attributes":{...}}} with no id. Gson writes null name,
	 * firmware, model, rssi or serial as JSON null rather than leaving the key out.
	 */
	fun toJsonApi(): String {
		val root = JsonObject()

		val data = JsonObject()
		data.addProperty("type", "aerators")

		val attributes = JsonObject()
		attributes.addProperty("address", address)
		attributes.addProperty("name", name)
		attributes.addProperty("firmware", firmware)
		attributes.addProperty("model", model)
		attributes.addProperty("favorite", favorite)
		attributes.addProperty("rssi", rssi)
		attributes.addProperty("serial", serial)
		attributes.addProperty("updates", updates)

		data.add("attributes", attributes)
		root.add("data", data)
		return root.toString()
	}

}
