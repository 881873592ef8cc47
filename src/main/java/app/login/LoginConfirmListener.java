package app.login;

import android.content.DialogInterface;

import java.util.Date;

import sdk.AppEnvironment;

/**
 * Holds the six values handed to c_2.v0 when the dialog is clicked.
 */
public class LoginConfirmListener implements DialogInterface.OnClickListener {
    public final com.facebook.login.c_2 loginManager;
    public final String token;
    public final AppEnvironment.Listener listener;
    public final String nonce;
    public final Date issuedAt;
    public final Date expiresAt;

    public LoginConfirmListener(com.facebook.login.c_2 loginManager1, String token1, AppEnvironment.Listener listener1, String nonce1, Date issuedAt1, Date expiresAt1) {
        this.loginManager = loginManager1;
        this.token = token1;
        this.listener = listener1;
        this.nonce = nonce1;
        this.issuedAt = issuedAt1;
        this.expiresAt = expiresAt1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs on any button. Neither the dialog nor which button was pressed is passed on.
        com.facebook.login.c_2.v0(this.loginManager, this.token, this.listener, this.nonce, this.issuedAt, this.expiresAt);
    }
}
