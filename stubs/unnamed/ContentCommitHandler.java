package unnamed;

import android.view.View;

/**
 * Stand-in for AndroidX core's commit-content listener of a view (InputConnectionCompat's), as
 * `ContentCommitInputConnection` names it: the view whose receive-content path takes what the keyboard commits.
 */
public final class ContentCommitHandler implements ContentCommitCallback {
    public final View context;

    public ContentCommitHandler(View view) {
        this.context = view;
    }
}
