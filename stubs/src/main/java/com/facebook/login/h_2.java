// Stand-in for the Facebook SDK's login client (shrunk name h_2; not served): x is the pending request, c(result) completes it.
package com.facebook.login;

import android.os.Bundle;

public class h_2 {
    public d_2 x;
    public e_2 result;

    public h_2(d_2 pending) {
        x = pending;
    }

    public void c(e_2 outcome) {
        result = outcome;
    }

    // A login request: u is the application id, F the nonce.
    public static class d_2 {
        public final String u;
        public final String F;

        public d_2(String applicationId, String nonce) {
            u = applicationId;
            F = nonce;
        }
    }

    // A login result: an error has a type and message, a success its extras.
    public static class e_2 {
        public final d_2 request;
        public final String type;
        public final String message;
        public final Bundle extras;

        public e_2(d_2 request, String type, String message, Bundle extras) {
            this.request = request;
            this.type = type;
            this.message = message;
            this.extras = extras;
        }

        public static e_2 c(d_2 request, String type, String message) {
            return new e_2(request, type, message, null);
        }
    }
}
