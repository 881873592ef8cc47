package app.login;

import android.content.Context;

import sdk.ServiceClient;

public final class LoginWebDialog extends ServiceClient {
    public LoginWebDialog(Context context, com.facebook.login.LoginClient.Request request) {
        // Only request.applicationId and request.nonce vary between instances. The three numeric
        // arguments are fixed.
        super(context, 65536, 65537, 20121101, request.applicationId, request.nonce);
    }
}
