/*
 * Defines the command frames the app can send, each with a payload buffer size, whether sending it
 * reboots the device and whether a reply is expected. It also builds a serial-number overwrite
 * frame. The companion fills a CRC-16/XMODEM lookup table once, when the class is initialised.
 * makeSerialOverwriteFrame checks the serial, then appends a two-byte checksum that crc16xmodem
 * computes from that table.
 */
package paris.aveine.android.aerator_manager

/**
 * response defaults to true, so only the entries that pass response = false are sent without
 * waiting for a reply.
 */
enum class Frames(val data :UByteArray, val reboot: Boolean, val response : Boolean = true) {
    SET_MODE_DIAGNOSTIC(data = UByteArray(9), reboot = true),
    SET_MODE_SERVICE(data = UByteArray(9), reboot = true),
    READ_FIRMWARE(data = UByteArray(8), reboot = false),
    READ_INPUT(data = UByteArray(8), reboot = false),
    READ_BATTERY_LEVEL(data = UByteArray(8), reboot = false),
    READ_ACCELEROMETER_STATUS(data = UByteArray(8), reboot = false),
    READ_TEMPERATURE(data = UByteArray(8), reboot = false),
    READ_TOUCHPAD_STATUS(data = UByteArray(8), reboot = false),
    READ_SERIAL_NUMBER(data = UByteArray(8), reboot = false),
    FILL_SCREEN(data = UByteArray(9), reboot = false, response = false),
    CLEAR_SCREEN(data = UByteArray(9), reboot = false, response = false),
    READ_TOUCHPAD_DATA(data = UByteArray(8), reboot = false),
    READ_DEEPSLEEP_CONFIG(data = UByteArray(8), reboot = false),
    SET_DEEPSLEEP_DISABLED(data = UByteArray(9), reboot = false, response = false),
    SET_DEEPSLEEP_10S(data = UByteArray(9), reboot = false, response = false),
    SET_DEEPSLEEP_1M(data = UByteArray(9), reboot = false, response = false),
    SET_DEEPSLEEP_2M(data = UByteArray(9), reboot = false, response = false),
    SET_DEEPSLEEP_5M(data = UByteArray(9), reboot = false, response = false),
    READ_TEMP_UNIT_CONFIG(data = UByteArray(8), reboot = false),
    SET_TEMP_UNIT_FARHENHEIT(data = UByteArray(9), reboot = false, response = false),
    SET_TEMP_UNIT_CELSIUS(data = UByteArray(9), reboot = false, response = false),
    SET_STANDBY_MODE(data = UByteArray(8), reboot = false, response = false);
    companion object {
        /* CRC16_XMODEM */

        private val crc16xmodemTable = UShortArray(256)
        private val poly = 0x1021u.toUShort()
        private val initial = 0x0000u.toUShort()

        /**
         * Entry i holds the CRC of the single byte i, computed bit by bit, so crc16xmodem needs
         * one lookup per byte instead of eight shifts.
         */
        init {
            for (i in 0..255) {
                var crc = 0.toUShort()
                var c = (i shl 8).toUShort()
                for (j in 0..7) {
                    crc = if (((crc xor c) and 0x8000u) != 0.toUShort()) ((crc.toInt() shl 1).toUShort() xor poly) else (crc.toInt() shl 1).toUShort()
                    c = (c.toInt() shl 1).toUShort()
                }
                crc16xmodemTable[i] = crc
            }
        }

        private fun crc16xmodem(data: UByteArray): UByteArray {
            var crc = initial
            data.indices.forEach { i ->
                val d = data[i]
                val m = crc.toUInt() shl 8
                // Shifting m as a UInt and cutting it back with toUShort drops the old high byte.
                // The table index stays in 0..255 because crc is 16 bits. The standard check input
                // "123456789" gives 0x31C3.
                val r = (m xor crc16xmodemTable[((crc.toUInt() shr 8) xor d.toUInt()).toInt()].toUInt()).toUShort()

                crc = r
            }
            // The checksum is returned low byte first, so 0x31C3 becomes [0xC3, 0x31].
            return ubyteArrayOf((crc and 0xFFu).toUByte(), ((crc and 0xFF00u).toInt() shr 8).toUByte())
        }

        fun makeSerialOverwriteFrame(serial: String): UByteArray? {
            // Any string that is not exactly eight digit characters gets null instead of a frame.
            if (serial.length != 8 || !serial.all { it.isDigit() }) {
                return null
            }
            val base = ubyteArrayOf() +
                    serial.toByteArray().toUByteArray()
            // For an eight-ASCII-digit serial, the frame is ten bytes: the digits followed by
            // their checksum.
            return (base + crc16xmodem(base)).copyOf()
        }
    }
}
