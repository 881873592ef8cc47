// Stand-in for the Facebook SDK's token login method handler (not served): complete() hands a success result to its login client.
package app.login;

import android.os.Bundle;

import com.facebook.login.h_2;

public class TokenLoginHandler {
    private final h_2 loginClient;

    public TokenLoginHandler(h_2 loginClient) {
        this.loginClient = loginClient;
    }

    public h_2 getLoginClient() {
        return loginClient;
    }

    public void complete(h_2.d_2 request, Bundle extras) {
        loginClient.c(new h_2.e_2(request, null, null, extras));
    }
}
