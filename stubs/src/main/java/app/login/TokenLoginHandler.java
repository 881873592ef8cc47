// Stand-in for the Facebook SDK's token login method handler (not served): complete() hands a success result to its login client.
package app.login;

import android.os.Bundle;

import com.facebook.login.LoginClient;

public class TokenLoginHandler {
    private final LoginClient loginClient;

    public TokenLoginHandler(LoginClient loginClient) {
        this.loginClient = loginClient;
    }

    public LoginClient getLoginClient() {
        return loginClient;
    }

    public void complete(LoginClient.Request request, Bundle extras) {
        loginClient.completeAndValidate(new LoginClient.Result(request, null, null, extras));
    }
}
