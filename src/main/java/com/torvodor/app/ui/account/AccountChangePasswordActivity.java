/*
 * A screen built in code with three password fields (current, new, confirmation) and a send
 * button. The button's ClickHandler(0, this) reads these public fields, and through them the
 * token, network service and connectivity providers. It can also use the two dialog fields, so all
 * of them have to be filled before a click.
 */
package com.torvodor.app.ui.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;

import unnamed.ClickHandler;
import unnamed.Provider2;

/**
 * The account's change password screen: the current password, the new one twice; its button sends them
 * (ClickHandler's first branch).
 */
public class AccountChangePasswordActivity extends AccountActivity {
    public static final Companion Companion = new Companion();

    public EditText currentPasswordEditText;
    public EditText newPasswordEditText;
    public EditText confirmPasswordEditText;
    /**
     * The lambda reads App.authToken each time get() is called, so it returns the token current at
     * that moment, not the one present when the activity was created.
     */
    public Provider2<String> tokenProvider = () -> App.authToken;
    public NetworkService networkService;
    public Provider2<Boolean> networkConnectedProvider;
    public AlertDialog networkDialog;
    public AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the component, networkService and networkConnectedProvider stay null while the
        // form is still shown.
        if (App.component != null) {
            networkService = App.component.networkServiceProvider.get();
            networkConnectedProvider = App.component.networkReachableProvider;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The fields are added to the layout in this order (current, new, confirmation), which
        // matches the order in which they appear on screen.
        currentPasswordEditText = passwordField(layout);
        newPasswordEditText = passwordField(layout);
        confirmPasswordEditText = passwordField(layout);
        Button send = new Button(this);
        send.setText(R.string.forgot_password_send);
        send.setOnClickListener(new ClickHandler(0, this));
        layout.addView(send);
        setContentView(layout);
    }

    private EditText passwordField(LinearLayout layout) {
        EditText field = new EditText(this);
        // The password variation hides the typed characters in all three fields.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(field);
        return field;
    }

    public static final class Companion {
        /**
         * The private constructor leaves the static Companion field as the only instance.
         */
        private Companion() {
        }
    }
}
