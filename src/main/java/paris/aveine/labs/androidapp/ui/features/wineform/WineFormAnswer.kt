package paris.aveine.labs.androidapp.ui.features.wineform

/**
 * One suggestion of an autocomplete field: the id of the item found and the name shown for it.
 * Either may be null when the search result lacks it.
 */
class WineFormAnswer(val id: String?, val name: String?)
