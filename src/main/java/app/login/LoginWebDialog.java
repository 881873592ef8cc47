package app.login;

import android.content.Context;

import sdk.ServiceClient;

public final class LoginWebDialog extends ServiceClient {
    public LoginWebDialog(Context context, com.facebook.login.h_2.d_2 request) {
        // Only request.u and request.F vary between instances. The four numeric arguments are
        // fixed.
        super(context, 65536, 65537, 20121101, request.u, request.F);
    }
}
