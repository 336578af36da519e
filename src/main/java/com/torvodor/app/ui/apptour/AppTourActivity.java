/*
 * Runs the tour with two page views that take turns. onCreate loads the page texts and shows the
 * first; each click on the next button calls showNextPage. That either ends the tour, or swaps the
 * views and plays the page fade together with the animation's progress.
 */
package com.torvodor.app.ui.apptour;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.SplashActivity;

import java.util.regex.Pattern;

import unnamed.AppTourAnimatorListener;
import unnamed.AppTourAnimatorListener2;

/**
 * The app tour: its pages follow one another, each fading in over the last while the tour's animation moves on; after
 * the last page the tour is done and the app's start goes on.
 */
public class AppTourActivity extends AppCompatActivity {
    public static final Pattern PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)$");
    public static final String EXTRA_REPORT_AUTH = "report_newyu_auth";

    public LottieAnimationView animationView;
    public View incomingView;
    public View outgoingView;
    public String[] pages;
    /**
     * Index of the page shown; 0 at start, the page onCreate sets.
     */
    public int page;

    public static Intent createIntent(Context context, boolean reportAuth) {
        return new Intent(context, AppTourActivity.class).putExtra(EXTRA_REPORT_AUTH, reportAuth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tour);
        animationView = findViewById(R.id.tour_animation);
        incomingView = findViewById(R.id.tour_page_a);
        outgoingView = findViewById(R.id.tour_page_b);
        pages = getResources().getStringArray(R.array.app_tour_pages);
        ((TextView) incomingView).setText(pages[0]);
        Button next = findViewById(R.id.tour_next);
        next.setOnClickListener(v -> showNextPage());
    }

    public void showNextPage() {
        if (page == pages.length - 1) {
            App.appTourState.setDone();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        page++;
        // The views swap roles, so the page just shown stays under the other as it fades in with
        // the new text.
        View shown = incomingView;
        incomingView = outgoingView;
        outgoingView = shown;
        ((TextView) incomingView).setText(pages[page]);
        incomingView.setAlpha(0f);
        // Progress runs from the previous page's share to the new one's; with 4 pages, going to
        // page 2 runs from 1/3 to 2/3. A one-page tour takes the done branch on its first click,
        // so this never divides by zero.
        ValueAnimator progress = ValueAnimator.ofFloat((page - 1f) / (pages.length - 1), (float) page / (pages.length - 1));
        progress.addUpdateListener(new AppTourAnimatorListener(this));
        Animator fade = ObjectAnimator.ofFloat(incomingView, View.ALPHA, 0f, 1f);
        fade.addListener(new AppTourAnimatorListener2(this));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(progress, fade);
        set.start();
        // From the last page, the next click takes the done branch above.
        if (page == pages.length - 1) {
            ((Button) findViewById(R.id.tour_next)).setText(R.string.app_tour_done);
        }
    }
}
