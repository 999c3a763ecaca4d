package paris.aveine.labs.androidapp.ui.view

/**
 * One tag of a TagCloudLinkView. The cloud shows text; id is only carried for the caller.
 */
class Tag(val id: Int, val text: String)
