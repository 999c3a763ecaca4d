/*
 * Feeds raw bytes and values to an aerator's decoders in a Robolectric sandbox and checks what
 * they publish. The Aerator is built on a GATT connection to a made-up address. The tests then
 * call its characteristic decoder, its diagnostic decoder and a BatteryDecoder directly. Decoders
 * answer either through success and error callbacks or through live values delivered on the main
 * looper, so every check of a live value comes after idle(). Semver ordering and parsing are
 * checked on their own.
 */
package paris.aveine.android.aerator_manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCallback
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AeratorDecodingTest {

    private lateinit var aerator: Aerator

    @Before
    fun connect() {
        val context = RuntimeEnvironment.getApplication()
        // The address only has to be well-formed, and the callback does nothing: the tests call
        // the decoders directly rather than going through GATT events.
        val gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
            .connectGatt(context, false, object : BluetoothGattCallback() {})
        aerator = Aerator(gatt, OperationQueue(), context)
    }

    /**
     * Runs the tasks pending on the main looper, so that values posted by the decoders can be
     * read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A diagnostic frame: 7-byte header (size, command, status at 6), payload, 2 trailing bytes. */
    private fun frame(command: Int, status: Int, vararg payload: Int): ByteArray {
        // size is the length of the whole frame: 7 header bytes, then the payload, then 2 trailing
        // bytes. A 2-byte payload gives 11.
        val size = 9 + payload.size
        return byteArrayOf(size.toByte(), 0, command.toByte(), 0, 0, 0, status.toByte()) +
            payload.map { it.toByte() }.toByteArray() + byteArrayOf(0, 0)
    }

    @Test
    fun characteristicsDecodeFirmwareAndModes() {
        var firmware: Semver? = null
        // The trailing NUL bytes are dropped: the parsed version prints as 1.14.2.
        aerator.characteristics.decodeFirmwareRevision("1.14.2\u0000\u0000".toByteArray(), { firmware = it }, { throw it })
        assertEquals("1.14.2", firmware.toString())

        val modes = mutableListOf<CharacteristicDecoder.Mode>()
        val errors = mutableListOf<CharacteristicDecoder.InvalidData>()
        // The lists are checked only as a whole, in call order: the modes are SERVICE then
        // UNKNOWN, and the errors are a content error then a size error. The size error comes
        // last, as it would from the empty array.
        aerator.characteristics.decodeOsMode(byteArrayOf(0x03), { modes.add(it) }, { errors.add(it) })
        aerator.characteristics.decodeOsMode(byteArrayOf(0x09), { modes.add(it) }, { errors.add(it) })
        aerator.characteristics.decodeOsMode(byteArrayOf(), { modes.add(it) }, { errors.add(it) })
        assertEquals(listOf(CharacteristicDecoder.Mode.SERVICE, CharacteristicDecoder.Mode.UNKNOWN), modes)
        assertTrue(errors[0] is CharacteristicDecoder.InvalidDataContent)
        assertTrue(errors[1] is CharacteristicDecoder.InvalidDataSize)
    }

    @Test
    fun diagnosticFramesSetValuesOrErrors() {
        val diagnostics = aerator.diagnostics
        // The two payload bytes are read low byte first, so 0x10,0x01 gives 0x0110 = 272, and
        // 0x90,0x01 below gives 0x0190 = 400.
        diagnostics.decode(frame(4, 0, 0x10, 0x01))
        diagnostics.decode(frame(13, 0, 0xF8))
        idle()
        assertEquals(272.toShort(), diagnostics.battery.value)
        assertEquals(DiagnosticDecoder.DeepSleepMode.TIMEOUT_1_MINUTE, diagnostics.sleep.value)
        diagnostics.decode(frame(4, 0, 0x90, 0x01))
        idle()
        assertEquals(400.toShort(), diagnostics.battery.value)

        // A non-zero status becomes an error, and status 2 is expected to carry the message
        // "Invalid status: Bad CRC".
        diagnostics.decode(frame(4, 2, 0x10, 0x01))
        idle()
        assertEquals("Invalid status: Bad CRC", diagnostics.error.value?.message)
        // Only one payload byte is sent, where command 4 needs two.
        diagnostics.decode(frame(4, 0, 0x10))
        idle()
        assertTrue(diagnostics.error.value is DiagnosticDecoder.InvalidFramePayloadSize)
        // copyOf(12) pads the 11-byte frame with a zero byte, so the frame's length no longer
        // matches its size byte of 11.
        diagnostics.decode(frame(4, 0, 0x10, 0x01).copyOf(12))
        idle()
        assertTrue(diagnostics.error.value is DiagnosticDecoder.InvalidFrameSize)
    }

    @Test
    fun semverOrdersVersionsAndRejectsOthers() {
        // Each part is compared as a number, 10 > 9, whereas text order would put 1.10.0 first.
        assertTrue(Semver("1.10.0") > Semver("1.9.3"))
        // The pre-release tag is kept in tag but plays no part in compareTo.
        assertEquals(0, Semver("2.2.1-estl").compareTo(Semver("2.2.1")))
        assertEquals("estl", Semver("0.0.0-estl").tag)
        // A two-part version and a non-numeric one must both throw SemverException.
        val rejected = listOf("1.2", "a.b.c").map { runCatching { Semver(it) }.exceptionOrNull() }
        assertTrue(rejected.all { it is Semver.SemverException })
    }

    @Test
    fun batteryLevelOnlyFallsWhileDischarging() {
        val decoder = aerator.characteristics
        val battery = BatteryDecoder(decoder)
        // An empty forever observer keeps batteryStatus observed, and the status is set to
        // discharging before any level arrives.
        decoder.batteryStatus.forever { }
        decoder.batteryStatus.value = CharacteristicDecoder.BatteryStatus(
            CharacteristicDecoder.BatteryStatus.Presence.PRESENT,
            CharacteristicDecoder.BatteryStatus.Discharge.DISCHARGING,
            CharacteristicDecoder.BatteryStatus.Charge.NOT_CHARGING,
            CharacteristicDecoder.BatteryStatus.Level.GOOD
        )
        idle()
        decoder.batteryLevel.value = 70
        idle()
        assertEquals(BatteryDecoder.Companion.BatteryLevel.VERY_GOOD, battery.status.value)
        // The status stays VERY_GOOD after the level rises to 90, then drops to CRITICAL when the
        // level falls to 10.
        decoder.batteryLevel.value = 90
        idle()
        assertEquals(BatteryDecoder.Companion.BatteryLevel.VERY_GOOD, battery.status.value)
        decoder.batteryLevel.value = 10
        idle()
        assertEquals(BatteryDecoder.Companion.BatteryLevel.CRITICAL, battery.status.value)
        // No firmware frame was decoded, so diagnostics.firmware is still null.
        assertNull(aerator.diagnostics.firmware.value)
    }
}
