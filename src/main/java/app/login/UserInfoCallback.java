/*
 * Finishes a token login once a user-info JSON request returns. On success the "id" field is
 * stored in the extras bundle as the user id, and the handler completes the request with those
 * extras. A JSON parse failure or a reported error instead completes the login client's pending
 * request with an error result typed "Caught exception".
 */
package app.login;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import errors.SdkException;
import sdk.AppEnvironment;

public final class UserInfoCallback implements AppEnvironment.JsonCallback {
    public final TokenLoginHandler handler;
    public final Bundle extras;
    public final com.facebook.login.LoginClient.Request request;

    public UserInfoCallback(TokenLoginHandler handler, Bundle extras, com.facebook.login.LoginClient.Request request) {
        this.handler = handler;
        this.extras = extras;
        this.request = request;
    }

    @Override
    public final void onCompleted(JSONObject result) {
        try {
            Bundle extras = this.extras;
            String userId;
            if (result != null) {
                // getString throws JSONException when "id" is missing. That sends control to the
                // error path below instead of storing a null id.
                userId = result.getString("id");
            } else {
                // A null result still completes the login normally, with a null user id in the
                // extras.
                userId = null;
            }

            extras.putString("com.facebook.platform.extra.USER_ID", userId);
            this.handler.complete(this.request, this.extras);
        } catch (JSONException exception) {
            this.handler.getLoginClient().completeAndValidate(com.facebook.login.LoginClient.Result.createErrorResult(this.handler.getLoginClient().pendingRequest, "Caught exception", exception.getMessage()));
        }

    }

    @Override
    public final void onError(SdkException error) {
        TokenLoginHandler handler = this.handler;
        String errorType = "Caught exception";
        String errorMessage = null;
        if (error != null) {
            errorMessage = error.getMessage();
        }

        handler.getLoginClient().completeAndValidate(com.facebook.login.LoginClient.Result.createErrorResult(handler.getLoginClient().pendingRequest, errorType, errorMessage));
    }
}
