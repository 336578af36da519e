package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults;
import com.torvodor.app.core.App;
import com.torvodor.app.insulinpens.models.InsulinType;
import com.torvodor.app.insulinpens.models.PenInfo;
import com.torvodor.app.ui.common.BaseActivity;
import com.torvodor.app.ui.insulinpens.scan.IPScanFragment;

public final class ActionRunnable implements Runnable {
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
                StrictModeChecker.Policy policy = (StrictModeChecker.Policy) this.target;
                PolicyViolation violation = (PolicyViolation) this.payload;
                pm1.f(policy, "$policy");
                pm1.f(violation, "$violation");
                policy.getClass();
                throw null;

            case 1:
                OneTimeProvider oneTimeProvider = (OneTimeProvider) this.target;
                ValueSource valueSource = (ValueSource) this.payload;
                if (oneTimeProvider.value != OneTimeProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Callback callback;
                synchronized (oneTimeProvider) {
                    callback = oneTimeProvider.pendingCallback;
                    oneTimeProvider.pendingCallback = null;
                    oneTimeProvider.value = valueSource;
                }
                callback.onProvided(valueSource);
                return;

            case 2:
                BaseActivity activity = (BaseActivity) this.target;
                PenScanResults result = (PenScanResults) this.payload;
                String str = BaseActivity.TAG;
                DialogUtils.dismissSafely(activity.penScanDialog, "we only want one across multiple scans in a row");
                DialogUtils.dismissSafely(activity.progressDialogPenScan, "progressDialogPenScan - scan finished");
                Logger3.logWarning("OnError for scan %s", result.status);
                switch (result.status.ordinal()) {
                    case 3:
                    case 4:
                        PenScanManager penScanManager = App.penScanManager;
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
                pm1.f(bottomSheetHelper, "");
                View view = bottomSheetHelper.overlayView;
                if (view != null) {
                    view.setVisibility(8);
                }
                CoordinatorLayout coordinatorLayout = bottomSheetHelper.bottomSheetLayout;
                if (coordinatorLayout != null) {
                    coordinatorLayout.setVisibility(8);
                }
                if (context != null) {
                    BottomSheetHelper.Companion.getClass();
                    Intent intent = new Intent("update_bottom_sheet");
                    LocalBroadcasts.forContext(context).send(intent);
                    return;
                }
                return;

            default:
                IPScanFragment ipScanFragment = (IPScanFragment) this.target;
                PenScanResults penScanResults = (PenScanResults) this.payload;
                int i3 = IPScanFragment.DEFAULT_VALUE;
                pm1.f(ipScanFragment, "");
                pm1.f(penScanResults, "$penScanResults");
                ScanHost scanHost = ipScanFragment.getScanHost();
                if (scanHost != null) {
                    scanHost.setScanActive(false);
                }
                BottomSheetHelper.Companion bottomSheetCompanion = BottomSheetHelper.Companion;
                Context context2 = ipScanFragment.O();
                bottomSheetCompanion.getClass();
                ((BottomSheetHelper.Companion) null).update(context2, false);
                ScreenNavigator navigator = DialogUtils.navControllerOf(ipScanFragment);
                IPScanFragmentDirections.Companion directionsCompanion = IPScanFragmentDirections.Companion;
                PenInfo selectedPen = ((IPScanFragmentArgs) ipScanFragment.navArgs.getValue()).selectedPen;
                InsulinType[] insulinTypes = ((IPScanFragmentArgs) ipScanFragment.navArgs.getValue()).insulinTypes;
                directionsCompanion.getClass();
                pm1.f(insulinTypes, "insulinTypes");
                navigator.navigateTo(new IPScanFragmentDirections.ScanResultDirection(penScanResults, selectedPen, insulinTypes));
                return;
        }
    }
}
