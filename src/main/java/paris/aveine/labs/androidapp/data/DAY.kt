/*
 * Numbers the weekdays one to seven, Monday first, with a lookup from number back to day.
 */
package paris.aveine.labs.androidapp.data

enum class DAY(value: Int) {
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    SUNDAY(7);

    var value: Int = value
        internal set

    companion object {
        /**
         * Returns null when no day holds the value, such as 0.
         */
        fun fromValue(value: Int): DAY? {
            return DAY.values().find { it.value == value }
        }
    }
}
