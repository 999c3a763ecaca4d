/*
 * Pairs an optional firmware version with an optional hardware version; each factory fills in one
 * preset hardware version, 0.0.0-estl, 0.0.0 or 3.0.0.
 */
package paris.aveine.android.aerator_manager

data class VersionSpecification(
        val firmware: Semver? = null,
        val hardware: Semver? = null
        ) {

    companion object {
        fun estl(firmware : Semver? = null) = VersionSpecification(firmware, Semver("0.0.0-estl"))
        fun std(firmware : Semver? = null) = VersionSpecification(firmware, Semver("0.0.0"))
        fun gz(firmware : Semver? = null) = VersionSpecification(firmware, Semver("3.0.0"))
    }
}
