package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.help.AutomaticGlucoseTutorialActivity;

/**
 * Page callback for the streaming tutorial: tracks page changes and updates the next button.
 */
public final class TutorialPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final AutomaticGlucoseTutorialActivity activity;

    public TutorialPageChangeListener(AutomaticGlucoseTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stub
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Stub
    }

    /**
     * Direction is judged against lastPosition before it is overwritten, so landing on the same
     * page counts as next. The last page is count minus one.
     */
    @Override
    public void onPageSelected(final int position) {
        Logger3.debug("Current Item: %s", activity.viewPager.getCurrentItem());
        Logger3.debug("Count: %s", activity.pagerAdapter.getItemCount());

        // Tracking: report the swipe direction
        activity.tracker.event(activity.lastPosition > position
                ? "didSlideToPreviousStreamingTutorialScreen"
                : "didSlideToNextStreamingTutorialScreen").send();

        // Tracking: Record position as the new "last position" that we're at
        activity.lastPosition = position;

        // Tracking: If this is the last item, send tracker that said user swiped to last screen
        if (position == activity.pagerAdapter.getItemCount() - 1) {
            // This fires every time the last page is selected, not only once.
            activity.tracker.event("didCompleteStreamingTutorial").send();
        }

        // With the button hidden, tracking still runs but the button is left untouched.
        if (!activity.nextButtonHidden) {
            // Activity: show next button
            activity.nextButton.setVisibility(View.VISIBLE);

            // Activity: If this is the last slide, let's change Next to "Done" text
            if (position == activity.pagerAdapter.getItemCount() - 1) {
                activity.nextButton.setText(activity.getString(R.string.done));
            } else {
                activity.nextButton.setText(activity.getString(R.string.next));
            }
        }
    }
}
