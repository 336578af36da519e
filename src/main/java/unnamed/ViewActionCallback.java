/*
 * Declares callbacks for a view being clicked and for show and hide events.
 */
package unnamed;

import android.view.View;

public interface ViewActionCallback {

	void onViewClicked(View view);

	void onShow();

	void onHide();
}
