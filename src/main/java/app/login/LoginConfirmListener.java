/*
 * Defers a login completion to a dialog button press. The constructor captures all six values, and
 * onClick forwards them unchanged to the static DeviceAuthDialog.completeLogin.
 */
package app.login;

import android.content.DialogInterface;

import java.util.Date;

import sdk.AppEnvironment;

/**
 * Holds the six values handed to DeviceAuthDialog.completeLogin when the dialog is clicked.
 */
public class LoginConfirmListener implements DialogInterface.OnClickListener {
    public final com.facebook.login.DeviceAuthDialog loginManager;
    public final String token;
    public final AppEnvironment.Listener listener;
    public final String nonce;
    public final Date issuedAt;
    public final Date expiresAt;

    public LoginConfirmListener(com.facebook.login.DeviceAuthDialog loginManager, String token, AppEnvironment.Listener listener, String nonce, Date issuedAt, Date expiresAt) {
        this.loginManager = loginManager;
        this.token = token;
        this.listener = listener;
        this.nonce = nonce;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index (which) are ignored, so every button this listener is
        // attached to completes the login in the same way.
        com.facebook.login.DeviceAuthDialog.completeLogin(this.loginManager, this.token, this.listener, this.nonce, this.issuedAt, this.expiresAt);
    }
}
