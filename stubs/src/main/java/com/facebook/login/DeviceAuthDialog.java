// Stand-in for the Facebook SDK's device login dialog (not served): completeLogin completes the login by keeping its values.
package com.facebook.login;

import java.util.Date;

import sdk.AppEnvironment;

public class DeviceAuthDialog {
    public String token;
    public AppEnvironment.Listener listener;
    public String nonce;
    public Date issuedAt;
    public Date expiresAt;

    public static void completeLogin(DeviceAuthDialog login, String token, AppEnvironment.Listener listener, String nonce, Date issuedAt, Date expiresAt) {
        login.token = token;
        login.listener = listener;
        login.nonce = nonce;
        login.issuedAt = issuedAt;
        login.expiresAt = expiresAt;
    }
}
