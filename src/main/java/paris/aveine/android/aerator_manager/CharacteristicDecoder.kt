/*
 * Turns raw byte arrays from the aerator's characteristics into typed values and, for writable
 * ones, typed values back into bytes. Each public property is a LiveCharacteristic that, while it
 * is being built, links itself to the matching entry in the aerator's characteristic cache.
 * Incoming bytes then pass through its decoder, which reports a result through the success
 * callback, a failure through the error callback, or both for an unknown mode byte. Results become
 * the property's value and failures go to its separate error Live. Duplex properties first run an
 * encoder that may reject a value before anything is sent to the Aerator.
 */
package paris.aveine.android.aerator_manager

import java.nio.ByteBuffer
import timber.log.Timber

/**
 * All properties are built in this constructor, and each looks up its cache entry only once, so a
 * characteristic missing from the aerator's cache at that moment is never linked.
 */
class CharacteristicDecoder(aerator: Aerator) {


    /**
     * ===============================================          Mode          ===============================================
     */
    enum class Mode {
        /**
         * Declaration order differs from the byte codes used by decodeOsMode, so the mapping must
         * go through that method and never through ordinal.
         */
        SERVICE,
        DIAGNOSTIC,
        UNKNOWN,
        INIT,
        SETTINGS,
    }

    /**
     * Left at the default mutable = true, so each read() asks the device again.
     */
    val mode = LiveCharacteristic.Readable(
        Characteristics.OS_MODE,
        this::decodeOsMode,
        aerator
    )

    internal fun decodeOsMode(
        bytes: ByteArray,
        success: (Mode) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        // An empty array is a size error; any extra bytes after the first are ignored.
        if (bytes.isNotEmpty()) {
            when (bytes[0].toInt()) {
                0x00 -> success(Mode.INIT)
                0x01 -> success(Mode.DIAGNOSTIC)
                0x02 -> success(Mode.SETTINGS)
                0x03 -> success(Mode.SERVICE)
                else -> {
                    // UNKNOWN is published as the value before the error is raised, so for a byte
                    // such as 0x07 both the value Live and the error Live change.
                    success(Mode.UNKNOWN)
                    error(InvalidDataContent(bytes, Characteristics.OS_MODE))
                }
            }
        } else error(InvalidDataSize(bytes, Characteristics.OS_MODE))
    }

    /**
     * ===============================================          Firmware revision          ===============================================
     */
    val firmware = LiveCharacteristic.Readable(
        Characteristics.FIRMWARE_REVISION,
        this::decodeFirmwareRevision,
        aerator,
        false,
    )

    /**
     * Drops NUL bytes and turns each remaining byte into one character, so "1.2.3" followed by two
     * zero bytes gives Semver("1.2.3"). A string that Semver rejects with SemverException is
     * reported as InvalidDataContent, not as a size error.
     */
    internal fun decodeFirmwareRevision(
        bytes: ByteArray,
        success: (Semver) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty()) {
            try {
                success(Semver(bytes.filter { it.toInt().toChar() != 0.toChar() }.map { it.toInt().toChar() }.joinToString("")))
            } catch (e: Semver.SemverException) {
                error(InvalidDataContent(bytes, Characteristics.FIRMWARE_REVISION))
            }
        } else error(InvalidDataSize(bytes, Characteristics.FIRMWARE_REVISION))
    }

    /**
     * ===============================================          Hardware revision          ===============================================
     */
    val hardware = LiveCharacteristic.Readable(
        Characteristics.HARDWARE_REVISION,
        this::decodeHardwareRevision,
        aerator,
        false,
    )

    /**
     * Same steps as decodeFirmwareRevision, with errors reported against HARDWARE_REVISION.
     */
    internal fun decodeHardwareRevision(
        bytes: ByteArray,
        success: (Semver) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty()) {
            try {
                success(Semver(bytes.filter { it.toInt().toChar() != 0.toChar() }.map { it.toInt().toChar() }.joinToString("")))
            } catch (e: Semver.SemverException) {
                error(InvalidDataContent(bytes, Characteristics.HARDWARE_REVISION))
            }
        } else error(InvalidDataSize(bytes, Characteristics.HARDWARE_REVISION))
    }


    /**
     * ===============================================          Manufacturer          ===============================================
     */
    val manufacturer = LiveCharacteristic.Readable(
        Characteristics.MANUFACTURER,
        this::decodeManufacturer,
        aerator,
        false,
    )

    internal fun decodeManufacturer(
        bytes: ByteArray,
        success: (String) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty()) {
            success(bytes.map { it.toInt().toChar() }.joinToString(""))
        } else error(InvalidDataSize(bytes, Characteristics.MANUFACTURER))
    }

    /**
     * ===============================================          Model Number         ===============================================
     */
    val model = LiveCharacteristic.Readable(
        Characteristics.MODEL_NUMBER,
        this::decodeModelNumber,
        aerator,
        false,
    )

    /**
     * Same byte-to-character conversion as decodeManufacturer.
     */
    internal fun decodeModelNumber(
        bytes: ByteArray,
        success: (String) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty()) {
            success(bytes.map { it.toInt().toChar() }.joinToString(""))
        } else error(InvalidDataSize(bytes, Characteristics.MODEL_NUMBER))
    }

    /**
     * ===============================================          Serial Number          ===============================================
     */
    val serial = LiveCharacteristic.Readable(
        Characteristics.SERIAL_NUMBER,
        this::decodeSerialNumber,
        aerator,
        false,
    )

    /**
     * Same byte-to-character conversion as decodeManufacturer.
     */
    internal fun decodeSerialNumber(
        bytes: ByteArray,
        success: (String) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty()) {
            success(bytes.map { it.toInt().toChar() }.joinToString(""))
        } else error(InvalidDataSize(bytes, Characteristics.SERIAL_NUMBER))
    }

    /**
     * ===============================================          Aeration          ===============================================
     */
    val stdAeration: LiveCharacteristic.Duplex<Int> = LiveCharacteristic.Duplex(
        Characteristics.AERATION,
        this::decodeStdIndexAeration,
        this::encodeStdIndexAeration,
        aerator
    )

    /**
     * Shares the AERATION characteristic with stdAeration, so both link to the same cache entry
     * and each decodes every update with its own scale. A byte from 0x0D to 0x0F sets the value on
     * stdAeration and the error on estlAeration.
     */
    val estlAeration: LiveCharacteristic.Duplex<Int> = LiveCharacteristic.Duplex(
        Characteristics.AERATION,
        this::decodeEstlIndexAeration,
        this::encodeEstlIndexAeration,
        aerator
    )

    companion object {
        // The decode and encode paths below only compare and return the first number of each pair;
        // the second travels alongside unused by them.
        val STD_AERATION_SCALE = arrayOf(
            0x00 to 0, 0x01 to 1, 0x02 to 2, 0x03 to 3, 0x04 to 4, 0x05 to 5,
            0x06 to 6, 0x07 to 7, 0x08 to 8, 0x09 to 9, 0x0A to 10, 0x0B to 12,
            0x0C to 14, 0x0D to 16, 0x0E to 20, 0x0F to 24,
        )

        // Keys run 0x00 to 0x0C, a prefix of the standard keys.
        val ESTL_AERATION_SCALE = arrayOf(
            0x00 to 0, 0x01 to 1, 0x02 to 2, 0x03 to 3, 0x04 to 4, 0x05 to 5,
            0x06 to 6, 0x07 to 7, 0x08 to 8, 0x09 to 9, 0x0A to 10, 0x0B to 11,
            0x0C to 12,
        )
    }

    internal fun decodeStdIndexAeration(
        bytes: ByteArray,
        success: (Int) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        decodeIndexAeration(STD_AERATION_SCALE, bytes, success, error)
    }

    internal fun decodeEstlIndexAeration(
        bytes: ByteArray,
        success: (Int) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        decodeIndexAeration(ESTL_AERATION_SCALE, bytes, success, error)

    }

    internal fun encodeStdIndexAeration(
        data: Int,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        encodeIndexAeration(STD_AERATION_SCALE, data, success, error)
    }

    internal fun encodeEstlIndexAeration(
        data: Int,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        encodeIndexAeration(ESTL_AERATION_SCALE, data, success, error)
    }

    /**
     * Needs exactly one byte, whose value must be a key in the scale; success receives that key
     * itself. For example, [0x0B] gives 11 with either scale, while [0x0E] gives 14 with the
     * standard scale and InvalidDataContent with the ESTL scale.
     */
    internal fun decodeIndexAeration(
        scale: Array<Pair<Int, Int>>,
        bytes: ByteArray,
        success: (Int) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.size == 1) {
            // bytes[0] is a signed Byte, so a byte from 0x80 up becomes negative and matches no
            // key.
            scale.firstOrNull { it.first == bytes[0].toInt() }
                ?.let { success(it.first) }
                ?: error(InvalidDataContent(bytes, Characteristics.AERATION))
        } else error(InvalidDataSize(bytes, Characteristics.AERATION))
    }

    /**
     * Accepts only a value that is a key of the scale and sends it as a single byte: 15 gives
     * [0x0F] with the standard scale but InvalidWrittenData with the ESTL scale.
     */
    internal fun encodeIndexAeration(
        scale: Array<Pair<Int, Int>>,
        data: Int,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (scale.map { it.first }.contains(data)) success(byteArrayOf(data.toByte()))
        else error(InvalidWrittenData("Value $data is not a valid aeration index.", Characteristics.AERATION))
    }

    /**
     * ===============================================          Device name          ===============================================
     */
    val deviceName: LiveCharacteristic.Duplex<String> = LiveCharacteristic.Duplex(
        Characteristics.DEVICE_NAME,
        this::decodeDeviceName,
        this::encodeDeviceName,
        aerator
    )

    /**
     * Never reports an error: there is no size check, an empty array gives an empty string, and
     * String(bytes) decodes with the default charset.
     */
    internal fun decodeDeviceName(
        bytes: ByteArray,
        success: (String) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        success(String(bytes))
    }

    internal fun encodeDeviceName(
        data: String,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        // Allows at most 24 characters. The limit counts String characters, while the bytes sent
        // are the UTF-8 encoding from toByteArray.
        if (data.length < 25) success(data.toByteArray())
        else error(InvalidWrittenData("Name '$data' is too long", Characteristics.DEVICE_NAME))
    }

    /**
     * ===============================================          Battery status          ===============================================
     */
    val batteryStatus = LiveCharacteristic.Readable(
        Characteristics.BATTERY_POWER_STATE,
        this::decodeBatteryPowerState,
        aerator
    )

    /**
     * Built from one byte holding four 2-bit fields, lowest bits first: presence, discharge,
     * charge, level.
     */
    data class BatteryStatus(
        val present: Presence,
        val discharge: Discharge,
        val charge: Charge,
        val level: Level,
    ) {
        // Each constant's value is the 2-bit code it matches, so every code from 0 to 3 has
        // exactly one constant in each enum.
        enum class Presence(val value: Int) { UNKNOWN(0), UNSUPPORTED(1), NOT_PRESENT(2), PRESENT(3) }
        enum class Discharge(val value: Int) { UNKNOWN(0), UNSUPPORTED(1), NOT_DISCHARGING(2), DISCHARGING(3) }
        enum class Charge(val value: Int) { UNKNOWN(0), UNSUPPORTED(1), NOT_CHARGING(2), CHARGING(3) }
        enum class Level(val value: Int) { UNKNOWN(0), UNSUPPORTED(1), GOOD(2), CRITICALLY_LOW(3) }
    }

    /**
     * Only the first byte is read. For example 0xB7 (1011 0111) splits into bits 0-1 = 3 PRESENT,
     * bits 2-3 = 1 UNSUPPORTED, bits 4-5 = 3 CHARGING, bits 6-7 = 2 GOOD.
     */
    internal fun decodeBatteryPowerState(
        bytes: ByteArray,
        success: (BatteryStatus) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.isNotEmpty())
            // Masking with 0x3 after the arithmetic shift removes the sign extension of a negative
            // Byte and limits each field to 0..3, so every !! finds a match.
            success(BatteryStatus(
                BatteryStatus.Presence.values().firstOrNull { it.value == bytes[0].toInt() and 0x3 }!!,
                BatteryStatus.Discharge.values().firstOrNull { it.value == bytes[0].toInt().shr(2) and 0x3 }!!,
                BatteryStatus.Charge.values().firstOrNull { it.value == bytes[0].toInt().shr(4) and 0x3 }!!,
                BatteryStatus.Level.values().firstOrNull { it.value == bytes[0].toInt().shr(6) and 0x3 }!!,
            ))
        else error(InvalidDataSize(bytes, Characteristics.BATTERY_POWER_STATE))
    }

    /**
     * ===============================================          Battery level          ===============================================
     */
    val batteryLevel = LiveCharacteristic.Readable(
        Characteristics.BATTERY_LEVEL,
        this::decodeBatteryLevel,
        aerator
    )

    /**
     * Created on the first access to debouncedBatteryLevel and given this decoder; later accesses
     * reuse the same instance.
     */
    internal val batteryDecoder: Lazy<BatteryDecoder> = lazy { BatteryDecoder(this) }

    val debouncedBatteryLevel get() = batteryDecoder.value.status

    /**
     * Requires exactly one byte, converted with signed toInt.
     */
    internal fun decodeBatteryLevel(
        bytes: ByteArray,
        success: (Int) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.size == 1) success(bytes[0].toInt())
        else error(InvalidDataSize(bytes, Characteristics.BATTERY_LEVEL))
    }

    /**
     * ===============================================          Internal temperature          ===============================================
     */
    val internalTemperature = LiveCharacteristic.Readable(
        Characteristics.TEMPERATURE_INTERNAL,
        this::decodeInternalTemperature,
        aerator
    )

    internal fun decodeInternalTemperature(
        bytes: ByteArray,
        success: (Float) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.size == 4) {
            // The bytes arrive least significant first; reversing them lets ByteBuffer's default
            // big-endian order read them as a 4-byte IEEE 754 float.
            success(ByteBuffer.wrap(bytes.reversedArray()).float)
        } else error(InvalidDataSize(bytes, Characteristics.TEMPERATURE_INTERNAL))
    }

    /**
     * ===============================================          External temperature          ===============================================
     */
    val bottleTemperature = LiveCharacteristic.Readable(
        Characteristics.TEMPERATURE_EXTERNAL,
        this::decodeExternalTemperature,
        aerator
    )

    /**
     * Only the length is checked; the four bytes are passed on undecoded for the caller to
     * interpret.
     */
    internal fun decodeExternalTemperature(
        bytes: ByteArray,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        if (bytes.size == 4) {
            success(bytes)
        }
        else error(InvalidDataSize(bytes, Characteristics.TEMPERATURE_EXTERNAL))
    }

    /**
     * ===============================================          Target temperature          ===============================================
     */
    val targetTemperature = LiveCharacteristic.Duplex(
        Characteristics.TEMPERATURE_SERVICE,
        this::decodeTargetTemperature,
        this::encodeTargetTemperature,
        aerator
    )

    internal fun decodeTargetTemperature(
        bytes: ByteArray,
        success: (Int) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        // Little-endian signed 16-bit: [0x2C, 0x01] is reversed to [0x01, 0x2C] and read as 300,
        // and [0xFF, 0xFF] gives -1.
        if (bytes.size == 2) success(ByteBuffer.wrap(bytes.reversedArray()).short.toInt())
        else error(InvalidDataSize(bytes, Characteristics.TEMPERATURE_SERVICE))
    }

    internal fun encodeTargetTemperature(
        data: Int,
        success: (ByteArray) -> Unit,
        error: (InvalidData) -> Unit
    ) {
        // Writes the low byte first to match decodeTargetTemperature, so 300 becomes [0x2C, 0x01].
        // Bits above 16 are dropped without an error: 70000 (0x11170) is sent as [0x70, 0x11],
        // which decodes back as 4464.
        success(byteArrayOf((data and 0xff).toByte(), ((data shr 8) and 0xff).toByte()))
    }

    /**
     * ===============================================          Parsing errors          ===============================================
     */
    abstract class InvalidData(message: String, val characteristic: Characteristics) : RuntimeException(message)
    /**
     * Raised by encoders when a value is rejected before any write.
     */
    class InvalidWrittenData(val data: Any, characteristic: Characteristics) :
        InvalidData("Unexpected value $data for characteristic ${characteristic.name} cannot be written", characteristic)

    /**
     * Raised when the byte count does not match what the decoder expects; the message includes the
     * actual size.
     */
    class InvalidDataSize(val bytes: ByteArray, characteristic: Characteristics) :
        InvalidData("Incorrect data size for characteristic ${characteristic.name}: ${bytes.size}", characteristic)

    /**
     * Raised when the size is right but the content cannot be mapped to a value.
     */
    class InvalidDataContent(val bytes: ByteArray, characteristic: Characteristics) :
        InvalidData("Unexpected data value for characteristic ${characteristic.name}", characteristic)

    /**
     * ===============================================          Live characteristic tools          ===============================================
     */
    sealed class LiveCharacteristic<T: Any> (
        val characteristic: Characteristics,
        internal val decoder: (ByteArray, (T) -> Unit, (InvalidData) -> Unit) -> Unit,
        internal val aerator: Aerator
    ) : Live<T>() {

        /**
         * Declared before the init block because property initializers and init blocks run in
         * source order, so this Live already exists when the link that may set it is registered.
         */
        val error = Live<InvalidData>()

        /**
         * Passes no mutable argument, so it keeps Readable's default of true.
         */
        class Duplex<T: Any>(
            characteristic: Characteristics,
            decoder: (ByteArray, (T) -> Unit, (InvalidData) -> Unit) -> Unit,
            internal val encoder: (T, (ByteArray) -> Unit, (InvalidData) -> Unit) -> Unit,
            aerator: Aerator
        ) : Readable<T>(characteristic, decoder, aerator) {
            fun write(data: T) {
                // Encodes first and only sends on success. A non-null result from aerator.write is
                // logged, and an encoder rejection goes to error instead of being sent.
                encoder(data, { bytes ->
                    aerator.write(characteristic, bytes)?.also { Timber.e(it) }
                }) { error.value = it }
            }
        }

        /**
         * Represents a characteristic that can be read from the device
         *
         * @property characteristic the characteristic to read/write from in the [Aerator]
         * @property decoder the function to decode the bytes into the value
         * @param aerator The [Aerator] instance to read/write from
         * @param mutable if true, will be read again on each call of [read]; if false, will only be read once
         *
         * @see .read
         */
        open class Readable<T: Any>(
            characteristic: Characteristics,
            decoder: (ByteArray, (T) -> Unit, (InvalidData) -> Unit) -> Unit,
            aerator: Aerator,
            val mutable: Boolean = true
        ) : LiveCharacteristic<T>(characteristic, decoder, aerator) {

            /**
             * Read the value from the BLE Device
             */
            fun read() {
                // Only requests the read; the decoded result arrives later through the cache link
                // set up in init, not from this call. With mutable false, the device is asked only
                // until a value has been stored.
                if (mutable || value == null) aerator.read(characteristic)?.also { Timber.e(it) }
            }
        }

        init {
            // Takes the second element of the cached pair for this UUID and links to it. Null byte
            // updates are skipped, and other updates go through the decoder into value or
            // error.value. If the UUID is absent, nothing is linked.
            aerator.characteristicsCache[characteristic.uuid]?.let { it.second }
                ?.also { chara -> linkTo(chara) { bytes -> bytes?.let { decoder(it, { value = it }, { error.value = it }) } } }
        }

        /**
         * Evaluated on every access by asking the aerator, not cached.
         */
        val supported get() = aerator.supported(characteristic)
    }
}
