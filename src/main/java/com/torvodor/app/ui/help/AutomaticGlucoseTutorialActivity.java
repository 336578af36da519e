/*
 * Shows the streaming tutorial's pages in a ViewPager2, built by TutorialPagerAdapter from a
 * string-array resource. The next button moves forward one page, and on the last page it closes
 * the activity; swiping also changes pages. A TutorialPageChangeListener, given this activity, is
 * registered for page changes. lastPosition and nextButtonHidden are never written in this class.
 */
package com.torvodor.app.ui.help;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.jaldalin.app.gb.R;

import unnamed.Analytics;
import unnamed.TutorialPageChangeListener;

/**
 * The streaming tutorial: its pages are swiped or stepped through with the next button, which turns to "Done" on the
 * last page and then closes the tutorial.
 */
public class AutomaticGlucoseTutorialActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TutorialPagerAdapter pagerAdapter;
    public Button nextButton;
    public final Analytics tracker = new Analytics();
    public int lastPosition;
    public boolean nextButtonHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        viewPager = findViewById(R.id.tutorial_pager);
        nextButton = findViewById(R.id.tutorial_next);
        pagerAdapter = new TutorialPagerAdapter(getResources().getStringArray(R.array.automatic_glucose_tutorial_pages));
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new TutorialPageChangeListener(this));
        nextButton.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            // The last index is the item count minus one. With 5 pages, a click on index 4
            // finishes the activity, and a click on index 3 moves to 4.
            if (position == pagerAdapter.getItemCount() - 1) {
                finish();
            } else {
                viewPager.setCurrentItem(position + 1);
            }
        });
    }
}
