/*
 * Single UnaryFunction class whose integer kind picks one of six UI actions; each action casts
 * target and the invoke argument to the types it needs and returns KotlinUnit.INSTANCE. The
 * actions report an account update error, style a menu item title, handle a web view back tap,
 * reopen the insulin pen list with the scanned pen details, ask a logout view model to navigate,
 * and launch a coroutine for a screen. Kind and target are paired at construction, so a mismatched
 * target shows up as a ClassCastException only when invoke runs.
 */
package unnamed;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.account.AccountActivity;
import com.torvodor.app.ui.account.AccountProfileUpdateActivity;
import com.torvodor.app.ui.common.LogoutActivity;
import com.torvodor.app.ui.common.WebViewActivity;
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity;

public final class ClickActionHandler implements UnaryFunction {

    public final Object target;
    public final int kind;

    public ClickActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Intent intent;
        int kind = this.kind;
        Intent intent2 = null;
        switch (kind) {
            case 0:
                // Kind 0 receives the error as its argument and passes it to handleError, with the
                // activity also serving as the first argument.
                AccountActivity activity = (AccountProfileUpdateActivity) this.target;
                activity.handleError(activity, (Throwable) value);
                return KotlinUnit.INSTANCE;
            case 1:
                StyledMenuHost menuHost = (StyledMenuHost) this.target;
                MenuItem menu = (MenuItem) value;
                int i = StyledMenuHost.MODE;
                menuHost.getClass();
                // Only items without a submenu get the span; an item with a submenu is handed to
                // styleSubMenu instead. The span runs from 0 to builder.length(), so a 7-character
                // title gets one span covering 0..7.
                if (menu.getSubMenu() == null) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(menu.getTitle());
                    builder.setSpan(menuHost.titleSpan, 0, builder.length(), 0);
                    menu.setTitle(builder);

                } else {
                    menuHost.styleSubMenu(menu.getSubMenu());
                }

                return KotlinUnit.INSTANCE;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                View backView = (View) value;
                WebViewActivity.Companion webViewCompanion = WebViewActivity.Companion;
                Preconditions2.requireParameter(webViewActivity, "");
                Preconditions2.requireParameter(backView, "");
                // The activity handles the back press first; the static BACK_LISTENER is notified
                // afterwards, and only if one is currently set.
                webViewActivity.onBackPressed();
                WebViewEvents.BackListener listener = WebViewActivity.BACK_LISTENER.get();
                if (listener != null) {
                    listener.onBack();
                }
                return KotlinUnit.INSTANCE;
            case 3:
                InsulinPenResultFragment fragment = (InsulinPenResultFragment) this.target;
                View penView = (View) value;
                InsulinPenResultFragment.Companion fragmentCompanion = InsulinPenResultFragment.Companion;
                Preconditions2.requireParameter(fragment, "");
                Preconditions2.requireParameter(penView, "");
                // Before recording the scan results and leaving for the list screen, this marks a
                // pen selection as pending app-wide and sets the fragment to skip its upload.
                App.penSelectionPending = true;
                fragment.skipUpload = true;
                UiSupport.recordPenResults(fragment.requireHostContext(), fragment.args.penScanResults);
                InsulinPenListActivity.Companion listCompanion = InsulinPenListActivity.Companion;
                androidx.fragment.app.FragmentActivity hostActivity = fragment.getHostActivity();
                String serialNumber = fragment.args.serialNumber;
                String insulinType = fragment.args.insulinType;
                String insulinBrand = fragment.args.insulinBrand;
                listCompanion.getClass();
                Preconditions2.requireParameter(serialNumber, "serialNumber");
                // With no host activity, no intent is built and nothing is launched. Otherwise the
                // intent carries the update flag plus the serial number, insulin type and brand
                // from the fragment arguments, and is started with request code 1.
                if (hostActivity != null) {
                    intent2 = new Intent(hostActivity, InsulinPenListActivity.class);
                    intent2.putExtra("EXTRA_UPDATE_PEN_SELECTION", true);
                    intent2.putExtra("EXTRA_SERIAL_NUMBER", serialNumber);
                    intent2.putExtra("EXTRA_INSULIN_TYPE", insulinType);
                    intent2.putExtra("EXTRA_INSULIN_BRAND", insulinBrand);
                    intent = intent2;
                } else {
                    intent = intent2;
                }
                if (intent != null) {
                    ResultKt.launchIntent(intent, fragment.getHostActivity(), 1);
                }
                return KotlinUnit.INSTANCE;
            case 4:
                NavigatingViewModel viewModel = (LogoutViewModel) this.target;
                View logoutView = (View) value;
                Preconditions2.requireParameter(viewModel, "");
                Preconditions2.requireParameter(logoutView, "");
                // Navigation goes through the view model's navigation channel as a StartActivity
                // command for LogoutActivity, rather than the handler starting the activity
                // itself.
                viewModel.navigation.post(new NavCommand.StartActivity(ClassReflection.classOf(LogoutActivity.class), false, null, null));
                return KotlinUnit.INSTANCE;
            default:
                ScopedScreen screen = (ScopedScreen) this.target;
                View screenView = (View) value;
                ScopedScreen.Companion screenCompanion = ScopedScreen.Companion;
                screen.getClass();
                // The click only launches a ScreenClickTask coroutine in the scope returned for
                // the screen; invoke returns without waiting for it.
                CoroutineLauncher.launch(AppUtils.lifecycleScope(screen), null, new ScreenClickTask(screen, null), 3);
                return KotlinUnit.INSTANCE;
        }
    }
}
