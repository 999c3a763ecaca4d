package paris.aveine.labs.androidapp.ui.view;

/**
 * The callback behind TagCloudLinkView.OnTagDeleteListener. It is declared in Java so that its tag
 * parameter has no Kotlin nullability: implementations may take it as Tag or as Tag?.
 */
public interface OnTagDeleteListener {
    /**
     * Called when the delete mark of a tag is tapped. position is the tag's index in
     * TagCloudLinkView.tags when the tags were last drawn. The cloud neither removes the tag nor
     * redraws: the listener does both.
     */
    void onTagDeleted(Tag tag, int position);
}
