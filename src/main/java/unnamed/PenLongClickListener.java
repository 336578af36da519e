package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jaldalin.penabstractionservice.nfc.results.PenData;
import com.torvodor.app.jobs.ConsentResponseUploadJob;
import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment;

import java.util.List;

/**
 * Long press sends the stored pen consent answer, then starts an upload for the first pen in the
 * list.
 */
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
        Context context = insulinPenListFragment.O();
        SharedPreferences preferences = SharedPreferencesHelper.getPreferences(context, false);
        // Missing preferences count as no consent, the same as an unset key.
        if (preferences != null) {
            z = preferences.getBoolean("did_user_accept_novo", false);
        } else {
            z = false;
        }
        Logger3.log("didAcceptNovo=" + z);
        Logger3.log("About to perform upload");
        ConsentResponseUploadJob.Companion.enqueue(insulinPenListFragment.O(), ConsentResponseUploadJob.ConsentType.PEN, z, false);
        // Only the first pen is used, so the list must not be empty.
        PenData penData = (PenData) list.get(0);
        CoroutineLauncher.launch(LifecycleScopes.of(insulinPenListFragment), null, new PenUploadAction(penData, null), 3);
        // Returning true marks the long click as handled.
        return true;
    }
}
