/*
 * Turns diagnostic response frames from the aerator's DIAGNOSTIC_RX characteristic into observable
 * Live values, one per reported quantity. At construction, when the characteristic cache holds an
 * entry, every Live is linked to the cached bytes through linkTo with a mapping that runs decode
 * on non-null bytes. decode checks the length, then the status byte, then the declared size, and
 * only after that chooses a parser by command byte. Malformed input is reported by assigning an
 * InvalidFrame subclass to error, never by throwing.
 */
package paris.aveine.android.aerator_manager

class DiagnosticDecoder(aerator: Aerator) {
	/**
	 * Keeps the raw frame so observers of error can look at the exact bytes that failed; decode
	 * assigns these exceptions to error rather than throwing them.
	 */
	abstract class InvalidFrame(val bytes: ByteArray, message: String): RuntimeException(message)

	class InvalidFrameStatus(bytes: ByteArray, status: String):
		InvalidFrame(bytes, "Invalid status: $status")

	class InvalidFrameSize(bytes: ByteArray, reason: String):
		InvalidFrame(bytes, reason)

	class InvalidFrameCommand(bytes: ByteArray, command: Int):
		InvalidFrame(bytes, "Invalid command: $command")

	class InvalidFramePayloadSize(bytes: ByteArray, command: Int, payload: ByteArray?, expectedSize: Int):
		InvalidFrame(bytes, "Invalid payload size ${payload?.size} instead of $expectedSize for command '$command': '${payload?.joinToString { "%02x".format(it) }}'")

	class InvalidFramePayload(bytes: ByteArray, command: Int, payload: ByteArray?):
		InvalidFrame(bytes, "Invalid payload for command '$command': '${payload?.joinToString { "%02x".format(it) }}'")

	val firmware = Live<String>()
	val charge = Live<Boolean>()
	val bottle = Live<Boolean>()
	val battery = Live<Short>()

	val internal = Live<Int>()
	val external = Live<Int>()

	val serial = Live<String>()

	val accelerometer = Live<Boolean>()

	val touchpad = Live<Boolean>()
	val touchpadTip = Live<Boolean>()
	val touchpadX = Live<Short>()
	val touchpadY = Live<Short>()
	val touchpadPressure = Live<Byte>()

	val sleep = Live<DeepSleepMode>()

	enum class TemperatureUnit { CELSIUS, FAHRENHEIT }
	val farhenheit = Live<TemperatureUnit>()

	val error = Live<RuntimeException>()

	init {
		// Linking happens only when the cache has an entry for DIAGNOSTIC_RX; the frame bytes are
		// the second element of that entry, and without an entry no Live is linked.
		aerator.characteristicsCache.get(Characteristics.DIAGNOSTIC_RX.uuid)?.second?.let { bytes ->
			val vars = arrayOf(
				firmware, charge, bottle, battery,
				internal, external,
				serial,
				accelerometer,
				touchpad, touchpadTip, touchpadX, touchpadY, touchpadPressure,
				sleep,
				farhenheit,
				error
			)

			// Every Live, error included, gets the same mapping; decode does not depend on which
			// Live triggered it and sets the affected fields itself.
			vars.forEach { v -> v.linkTo(bytes) { value -> value?.let { decode(it) } } }
		}
	}

	/**
	 * Frame layout as read below: bytes 0-1 give the total length in little-endian order, byte 2
	 * the command, byte 6 the status, and the payload runs from byte 7 up to but not including the
	 * last two bytes, so 9 bytes is the smallest frame accepted.
	 */
	internal fun decode(bytes: ByteArray) {
		if (bytes.size < 9) {
			error.value = InvalidFrameSize(bytes, "size is lower than minimum of 9")
			return
		}

		// Both bytes are masked to stay unsigned; for example 0x0A,0x00 gives 10 and 0x01,0x01
		// gives 1 + 256 = 257.
		val size = (bytes[0].toInt() and 0x00FF) + (bytes[1].toInt() and 0x00FF) * 256
		val command = bytes[2]
		val status = bytes[6]

		// Status 0 is the only success code; any value not listed falls through to a generic
		// unknown-status error.
		val exception: InvalidFrame? = when (status.toInt()) {
			1 -> InvalidFrameStatus(bytes, "Timeout")
			2 -> InvalidFrameStatus(bytes, "Bad CRC")
			3 -> InvalidFrameStatus(bytes, "Bad Command")
			4 -> InvalidFrameStatus(bytes, "Bad Parameter")
			7 -> InvalidFrameStatus(bytes, "Not executed")
			0 -> null
			else -> InvalidFrameStatus(bytes, "Unknown status $status")
		}

		// The status is checked before the size, so a failed frame reports its status even when
		// its length is also wrong.
		if (exception != null) {
			// process possible status errors
			error.value = exception
		} else if (size != bytes.size) {
			error.value = InvalidFrameSize(bytes, "size does not match declared size")
		} else {
			// payload sits between the 7-byte header and the 2 trailing bytes
			val payload = if (size > 8) bytes.sliceArray(7 .. size-3) else null
			when (command.toInt()) {
				1 -> if (payload != null)
					firmware.value = String(payload, Charsets.UTF_8)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				3 -> if (payload != null) {
					if (payload.size == 1) {
						// Bit 0 carries the bottle flag and bit 1 the charge flag, so 0x03 sets
						// both true and 0x02 sets only charge.
						bottle.value = (payload[0].toInt() and 0x01) == 0x01
						charge.value = (payload[0].toInt() and 0x02) == 0x02
					} else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 1)
				} else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				4 -> if (payload != null) {
					if (payload.size == 2)
						// Low byte first: 0x10,0x0E gives 16 + 14 * 256 = 3600.
						battery.value = ((payload[0].toInt() and 0x00FF) + payload[1] * 256).toShort()
					else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 2)
				} else
						error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				5 -> if (payload != null)
					if (payload.size == 1)
						accelerometer.value = (payload[0].toInt() and 0x00FF) != 0
					else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 1)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				6 -> if (payload != null) {
					if (payload.size == 2) {
						// Both readings are masked to unsigned values in 0..255.
						internal.value = payload[0].toInt() and 0x00FF
						external.value = payload[1].toInt() and 0x00FF
					} else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 2)
				} else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				7 -> if (payload != null) {
					if (payload.size == 1) {
						touchpad.value = (payload[0].toInt() and 0x00FF) != 0
					} else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 1)
				} else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				// The serial is decoded as UTF-8 without any length check.
				10 -> if (payload != null) serial.value = String(payload, Charsets.UTF_8)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				12 -> if (payload != null)
					if (payload.size == 6) {
						// Byte 0 is the tip flag, bytes 1-2 and 3-4 are X and Y in little-endian
						// order, and byte 5 is the pressure kept as a raw signed byte; X bytes
						// 0x2C,0x01 give 44 + 256 = 300.
						touchpadTip.value = payload[0].toInt() and 0x00FF != 0
						touchpadX.value = ((payload[2].toInt() and 0x00FF) * 256 + (payload[1].toInt() and 0x00FF)).toShort()
						touchpadY.value = ((payload[4].toInt() and 0x00FF) * 256 + (payload[3].toInt() and 0x00FF)).toShort()
						touchpadPressure.value = payload[5]
					} else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 6)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				13 -> if (payload != null)
					if (payload.size == 1)
						// payload[0].toInt() is sign-extended, so each constant is converted the
						// same way through toByte().toInt() for the comparison to match; any other
						// byte maps to UNKNOWN.
						sleep.value = when(payload[0].toInt()) {
							0xFF.toByte().toInt() -> DeepSleepMode.DISABLED
							0xFE.toByte().toInt() -> DeepSleepMode.TIMEOUT_5_MINUTES
							0xFC.toByte().toInt() -> DeepSleepMode.TIMEOUT_2_MINUTES
							0xF8.toByte().toInt() -> DeepSleepMode.TIMEOUT_1_MINUTE
							0xF0.toByte().toInt() -> DeepSleepMode.TIMEOUT_10_SECONDS
							else -> DeepSleepMode.UNKNOWN
						}
					else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 1)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				15 -> if (payload != null)
					if (payload.size == 1)
						// Only a zero byte selects Celsius; every other value selects Fahrenheit.
						farhenheit.value = when(payload[0].toInt()) {
							0x00 -> TemperatureUnit.CELSIUS
							else -> TemperatureUnit.FAHRENHEIT
						}
					else
						error.value = InvalidFramePayloadSize(bytes, command.toInt(), payload, 1)
				else
					error.value = InvalidFramePayload(bytes, command.toInt(), payload)
				else -> {
					// Commands without a branch here, for example 2, 8, 11 and 14, are reported as
					// invalid.
					error.value = InvalidFrameCommand(bytes, command.toInt())
				}
			}
		}
	}

	enum class DeepSleepMode {
		DISABLED, TIMEOUT_10_SECONDS, TIMEOUT_1_MINUTE, TIMEOUT_2_MINUTES, TIMEOUT_5_MINUTES, UNKNOWN,
	}
}
