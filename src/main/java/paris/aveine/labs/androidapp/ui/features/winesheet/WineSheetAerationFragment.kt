package paris.aveine.labs.androidapp.ui.features.winesheet

/**
 * Bundle key for the wine argument, private to this file.
 */
private const val ARG_WINE = "wine"
