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

public final class ClickActionHandler implements UnaryCallback {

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
                AccountActivity activity = (AccountProfileUpdateActivity) this.target;
                activity.handleError(activity, (Throwable) value);
                return KotlinUnit.INSTANCE;
            case 1:
                StyledMenuHost menuHost = (StyledMenuHost) this.target;
                MenuItem menu = (MenuItem) value;
                int i = StyledMenuHost.MODE;
                menuHost.getClass();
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
                NullGuards.requireNotNull(webViewActivity, "");
                NullGuards.requireNotNull(backView, "");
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
                NullGuards.requireNotNull(fragment, "");
                NullGuards.requireNotNull(penView, "");
                App.penSelectionPending = true;
                fragment.skipUpload = true;
                UiSupport.recordPenResults(fragment.requireHostContext(), fragment.args.penScanResults);
                InsulinPenListActivity.Companion listCompanion = InsulinPenListActivity.Companion;
                HostActivity hostActivity = fragment.getHostActivity();
                String serialNumber = fragment.args.serialNumber;
                String insulinType = fragment.args.insulinType;
                String insulinBrand = fragment.args.insulinBrand;
                listCompanion.getClass();
                NullGuards.requireNotNull(serialNumber, "serialNumber");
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
                    UiSupport.startForResult(intent, fragment.getHostActivity(), 1);
                }
                return KotlinUnit.INSTANCE;
            case 4:
                NavigatingViewModel viewModel = (LogoutViewModel) this.target;
                View logoutView = (View) value;
                NullGuards.requireNotNull(viewModel, "");
                NullGuards.requireNotNull(logoutView, "");
                viewModel.navigation.send(new NavCommand.StartActivity(ClassReflection.classOf(LogoutActivity.class), false, null, 14));
                return KotlinUnit.INSTANCE;
            default:
                ScopedScreen screen = (ScopedScreen) this.target;
                View screenView = (View) value;
                ScopedScreen.Companion screenCompanion = ScopedScreen.Companion;
                screen.getClass();
                CoroutineLauncher.launch(UiSupport.scopeOf(screen), null, new ScreenClickTask(screen, null), 3);
                return KotlinUnit.INSTANCE;
        }
    }
}
