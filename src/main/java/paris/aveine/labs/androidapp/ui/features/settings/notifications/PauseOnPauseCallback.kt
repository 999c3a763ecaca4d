package paris.aveine.labs.androidapp.ui.features.settings.notifications

/**
 * Observes the seen updates sent on pause only so that they run; the result is not used.
 */
internal object PauseOnPauseCallback : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
    }
}
