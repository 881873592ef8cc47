// Stand-in for the Facebook SDK's login client (not served): pendingRequest is the request under way, completeAndValidate(result) completes it.
package com.facebook.login;

import android.os.Bundle;

public class LoginClient {
    public Request pendingRequest;
    public Result result;

    public LoginClient(Request pending) {
        pendingRequest = pending;
    }

    public void completeAndValidate(Result outcome) {
        result = outcome;
    }

    // A login request.
    public static class Request {
        public final String applicationId;
        public final String nonce;

        public Request(String applicationId, String nonce) {
            this.applicationId = applicationId;
            this.nonce = nonce;
        }
    }

    // A login result: an error has a type and message, a success its extras.
    public static class Result {
        public final Request request;
        public final String type;
        public final String message;
        public final Bundle extras;

        public Result(Request request, String type, String message, Bundle extras) {
            this.request = request;
            this.type = type;
            this.message = message;
            this.extras = extras;
        }

        public static Result createErrorResult(Request request, String type, String message) {
            return new Result(request, type, message, null);
        }
    }
}
