/*
 * Holds a three-part version with an optional tag, built from numbers or parsed from a string, and
 * ordered by major, minor and patch in turn. A missing part or a part that is not a number is
 * rethrown as SemverException.
 */
package paris.aveine.android.aerator_manager

open class Semver(val major : Int, val minor : Int, val patch : Int, val tag : String? = null) {


    class SemverException(cause: Throwable): IllegalStateException(cause)

    companion object {

        operator fun invoke(version : String) =
            try {
                // The string is split at every dash, so only the text between the first and second
                // dash becomes the tag: "1.2.3-a-b" gives tag "a".
                val tagSplit = version.split('-')
                val tag = tagSplit.getOrNull(1)
                val numericVersionGroups = tagSplit.first().split('.')
                invoke(numericVersionGroups[0], numericVersionGroups[1], numericVersionGroups[2], tag)
            } catch (e : IndexOutOfBoundsException) {
                throw SemverException(e)
            }

        operator fun invoke(major : String, minor : String, patch : String, tag : String? = null) =
            try {
                Semver(major.toInt(), minor.toInt(), patch.toInt(), tag)
            } catch (e : NumberFormatException) {
                throw SemverException(e)
            }
    }


    operator fun compareTo(other : Semver) : Int {

        val versions = arrayOf(major - other.major, minor - other.minor, patch - other.patch)
        // The tag plays no part, and the first nonzero difference decides: 1.2.3 against 1.4.0
        // gives 2 - 4 = -2.
        return versions.firstOrNull() { version -> version != 0 } ?: 0
    }

    override fun toString(): String {
        return if (tag == null) {
            "$major.$minor.$patch"
        } else {
            "$major.$minor.$patch-$tag"
        }
    }
}
