/*
 * Lists each GATT characteristic the app works with, pairing its characteristic UUID with the UUID
 * of its service and with flags for which operations it supports. Entries that belong to one
 * service repeat the same service UUID.
 */
package paris.aveine.android.aerator_manager

import java.util.UUID

/**
 * The four booleans say whether the characteristic supports notify, read, write and indicate, in
 * that order; indicate defaults to false, and only BUTTONLESS_DFU sets it.
 */
enum class Characteristics(val uuid: UUID, val serviceUUID: UUID, val notify: Boolean, val read: Boolean, val write: Boolean, val indicate: Boolean = false) {

    AERATION(UUID.fromString("cccdbeef-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdf00d-f631-4720-822b-9b304df77dd6"), true, true, true),

    /**
     * TEMPERATURE_SERVICE is write-only, while the two temperature readings below are read and
     * notify only, all in one service.
     */
    TEMPERATURE_SERVICE(UUID.fromString("cccdaced-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc01d-f631-4720-822b-9b304df77dd6"), false, false, true),
    TEMPERATURE_INTERNAL(UUID.fromString("cccd5ea1-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc01d-f631-4720-822b-9b304df77dd6"), true, true, false),
    TEMPERATURE_EXTERNAL(UUID.fromString("cccd11ed-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc01d-f631-4720-822b-9b304df77dd6"), true, true, false),

    /**
     * RX is read-only and TX is write-only, both in the same diagnostic service.
     */
    DIAGNOSTIC_RX(UUID.fromString("cccd1418-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdbed0-f631-4720-822b-9b304df77dd6"), false, true, false),
    DIAGNOSTIC_TX(UUID.fromString("cccd3945-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdbed0-f631-4720-822b-9b304df77dd6"), false, false, true),

    OS_MODE(UUID.fromString("cccdf1ee-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc001-f631-4720-822b-9b304df77dd6"), false, true, false),
    OS_SYSTEM(UUID.fromString("cccd50fa-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc001-f631-4720-822b-9b304df77dd6"), false, true, false),
    DEVICE_NAME(UUID.fromString("cccd1505-f631-4720-822b-9b304df77dd6"), UUID.fromString("cccdc001-f631-4720-822b-9b304df77dd6"), false, false, true),

    /**
     * Standard Bluetooth Battery Service 0x180F, with the Battery Level 0x2A19 and Battery Power
     * State 0x2A1A characteristics.
     */
    BATTERY_LEVEL(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), true, true, false),
    BATTERY_POWER_STATE(UUID.fromString("00002a1a-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), true, true, false),

    /**
     * Standard Device Information Service 0x180A; each of these string characteristics is
     * read-only.
     */
    HARDWARE_REVISION(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), false, true, false),
    FIRMWARE_REVISION(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), false, true, false),
    MODEL_NUMBER(UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), false, true, false),
    SERIAL_NUMBER(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), false, true, false),
    MANUFACTURER(UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), false, true, false),

    /**
     * serviceUUID here comes from UUID.randomUUID() when the enum loads, so it differs on each run
     * and matches no fixed service; only uuid identifies these DFU entries.
     */
    BUTTONLESS_DFU(UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50"), UUID.randomUUID(), true, false, true, true),

    DFU_CONTROL(UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50"), UUID.randomUUID(), true, false, true),
    /**
     * DFU_PACKET is write-only with no notify, unlike DFU_CONTROL.
     */
    DFU_PACKET(UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50"), UUID.randomUUID(), false, false, true),
}
