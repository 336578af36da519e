/*
 * Handles a long press in the insulin pen list. It reads whether the user accepted the pen
 * consent, schedules a consent-response upload with that answer, then launches a coroutine in the
 * fragment's lifecycle scope for the first pen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.jaldalin.penabstractionservice.nfc.results.PenData;
import com.torvodor.app.jobs.ConsentResponseUploadJob;
import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PenLongClickListener implements View.OnLongClickListener {
    public final InsulinPenListFragment fragment;
    public final List pens;

    public PenLongClickListener(InsulinPenListFragment insulinPenListFragment, List list) {
        this.fragment = insulinPenListFragment;
        this.pens = list;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean z;
        InsulinPenListFragment insulinPenListFragment = this.fragment;
        List list = this.pens;
        Context context = insulinPenListFragment.getContext();
        SharedPreferences preferences = SharedPreferencesHelper.getPreferences(context, false);
        // Missing preferences count as not accepted, so the upload job is still scheduled, with
        // false.
        if (preferences != null) {
            z = preferences.getBoolean("did_user_accept_novo", false);
        } else {
            z = false;
        }
        Logger3.log("didAcceptNovo=" + z);
        Logger3.log("About to perform upload");
        ConsentResponseUploadJob.Companion.schedule(insulinPenListFragment.getContext(), ConsentResponseUploadJob.ConsentType.PEN, z, false);
        // Only the first pen is used; an empty list throws here, after the upload job is already
        // scheduled.
        PenData penData = (PenData) list.get(0);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(insulinPenListFragment), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new PenUploadAction(penData, null));
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
