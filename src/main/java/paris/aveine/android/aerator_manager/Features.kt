/*
 * Associates each feature with an array of VersionSpecification constraints, one entry per
 * firmware family, built with std, estl or gz and sometimes given a Semver.
 */
package paris.aveine.android.aerator_manager

enum class Features(val constraints: Array<VersionSpecification>) {
	/**
	 * Here estl() takes no version, unlike the estl entries of TRUE_BATTERY_LEVEL and TRUE_SERIAL.
	 */
	DIAGNOSTIC_TOUCHSCREEN(arrayOf(
		VersionSpecification.std(Semver("1.3.0")),
		VersionSpecification.estl()
	)),
	DEEP_SLEEP(arrayOf(
		VersionSpecification.std(Semver("1.4.1")),
		VersionSpecification.estl()
	)),
	TRUE_BATTERY_LEVEL(arrayOf(
		VersionSpecification.std(Semver("1.7.0")),
		VersionSpecification.estl(Semver("2.2.0"))
	)),
	ESTL_AERATION( arrayOf(
		VersionSpecification.estl()
	)),
	STD_AERATION(arrayOf(
		VersionSpecification.std()
	)),
	TRUE_SERIAL(arrayOf(
		VersionSpecification.std(Semver("1.7.1")),
		VersionSpecification.estl(Semver("2.2.1"))
	)),
	DEVICE_NAME(arrayOf(
		VersionSpecification.std(Semver("1.11.0"))
	)),
	FARHENHEIT_MODE(arrayOf(
		VersionSpecification.std(Semver("1.9.0"))
	)),
	TEMPERATURE(arrayOf(
		VersionSpecification.std(Semver("1.9.0"))
	)),
	/**
	 * The only feature with a gz entry; it lists a version for all three families.
	 */
	STANDBY_MODE(arrayOf(
		VersionSpecification.std(Semver("1.14.0")),
		VersionSpecification.estl(Semver("2.7.0")),
		VersionSpecification.gz(Semver("3.0.2"))
	))
}
