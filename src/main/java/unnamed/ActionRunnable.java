/*
 * Runs one of several deferred UI actions on a target object with a payload, picked by the case
 * number given at construction. Each case casts the target and payload to the types that case
 * expects, so the number and the two objects must be passed as a matching set or a
 * ClassCastException follows. The pen scan error case closes the scan dialogs, then either asks
 * the shared scan manager for a new scan or hands the result to the activity. The bottom sheet
 * case hides its views and broadcasts an update, and the default case turns scanning off and
 * navigates to the scan result screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults;
import com.torvodor.app.core.App;
import com.torvodor.app.insulinpens.models.InsulinType;
import com.torvodor.app.insulinpens.models.PenInfo;
import com.torvodor.app.ui.common.BaseActivity;
import com.torvodor.app.ui.insulinpens.scan.IPScanFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 3 takes the default navigation branch.
     */
    public final int caseId;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
                Violation violation = (Violation) this.payload;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                policy.getClass();
                throw null;

            case 1:
                // The deferred provider is given its value once; its waiting handlers then run with it.
                ((DeferredHolder<Object>) this.target).set(((DependencyProvider<?>) this.payload).get());
                return;

            case 2:
                BaseActivity activity = (BaseActivity) this.target;
                PenScanResults result = (PenScanResults) this.payload;
                String str = BaseActivity.TAG;
                // Both dialogs are dismissed before branching, so every outcome, retry or error,
                // starts with no scan dialog showing.
                DialogUtils.dismissSafely(activity.penScanDialog, "we only want one across multiple scans in a row");
                DialogUtils.dismissSafely(activity.progressDialogPenScan, "progressDialogPenScan - scan finished");
                Logger3.logWarning("OnError for scan %s", result.getPenScanError());
                // Error ordinals 3 and 4 retry with a callback built with false, and 6 to 8 retry
                // with one built with true; 9 and every other value end the scan. For example,
                // ordinal 7 requests a fresh scan in the activity's scan context with a retry
                // callback built with true.
                switch (result.getPenScanError().ordinal()) {
                    case 3:
                    case 4:
                        PenScanManager penScanManager = App.penScanManager;
                        // With no scan manager the retry is skipped silently: no new scan starts,
                        // the error handler does not run, and the in-progress flag is left as it
                        // was.
                        if (penScanManager == null) {
                            break;
                        } else {
                            penScanManager.requestScan(activity.scanContext, new ScanRetryCallback(activity, false));
                            break;
                        }
                    case 6:
                    case 7:
                    case 8:
                        PenScanManager penScanManager2 = App.penScanManager;
                        if (penScanManager2 == null) {
                            break;
                        } else {
                            penScanManager2.requestScan(activity.scanContext, new ScanRetryCallback(activity, true));
                            break;
                        }
                    case 9:
                        InsulinPenBottomSheet.Companion.getClass();
                        // The shared in-progress flag is cleared before the result goes to the
                        // activity, so any code that reads the flag sees the scan as over.
                        InsulinPenBottomSheet.isScanInProgress = false;
                        activity.handleScanError(result);
                        return;
                    default:
                        InsulinPenBottomSheet.Companion.getClass();
                        InsulinPenBottomSheet.isScanInProgress = false;
                        activity.handleScanError(result);
                        return;
                }
                return;

            case 3:
                BottomSheetHelper bottomSheetHelper = (BottomSheetHelper) this.target;
                Context context = (Context) this.payload;
                Intrinsics.checkNotNullParameter(bottomSheetHelper, "");
                View view = bottomSheetHelper.overlayView;
                if (view != null) {
                    // 8 is View.GONE, so the overlay and the sheet take no layout space; each view
                    // is skipped when it is null.
                    view.setVisibility(8);
                }
                CoordinatorLayout coordinatorLayout = bottomSheetHelper.bottomSheetLayout;
                if (coordinatorLayout != null) {
                    coordinatorLayout.setVisibility(8);
                }
                // The update broadcast needs a context; with null the views are still hidden, but
                // no receiver is told.
                if (context != null) {
                    BottomSheetHelper.Companion.getClass();
                    Intent intent = new Intent("update_bottom_sheet");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return;
                }
                return;

            default:
                IPScanFragment ipScanFragment = (IPScanFragment) this.target;
                PenScanResults penScanResults = (PenScanResults) this.payload;
                Intrinsics.checkNotNullParameter(ipScanFragment, "");
                Intrinsics.checkNotNullParameter(penScanResults, "$penScanResults");
                // Scanning is turned off on the host, if there is one, before leaving, so no
                // further scan starts from this screen during the navigation.
                InsulinPenHost scanHost = ipScanFragment.providePenHost();
                if (scanHost != null) {
                    scanHost.setScanEnabled(false);
                }
                BottomSheetHelper.Companion bottomSheetCompanion = BottomSheetHelper.Companion;
                Context context2 = ipScanFragment.requireContext();
                bottomSheetCompanion.getClass();
                bottomSheetCompanion.update(context2, false);
                NavController navigator = NavHostFragment.findNavController(ipScanFragment);
                IPScanFragmentDirections.Companion directionsCompanion = IPScanFragmentDirections.Companion;
                // The scan result travels together with the pen and insulin types taken from this
                // fragment's own navigation arguments; a null insulin type array fails the check
                // before navigating.
                PenInfo selectedPen = ipScanFragment.getNavArgs().getSelectedPen();
                InsulinType[] insulinTypes = ipScanFragment.getNavArgs().getInsulinTypes();
                directionsCompanion.getClass();
                Intrinsics.checkNotNullParameter(insulinTypes, "insulinTypes");
                navigator.navigate(new IPScanFragmentDirections.ScanResultDirection(penScanResults, selectedPen, insulinTypes));
                return;
        }
    }
}
