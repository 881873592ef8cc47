// Stand-in for Google Mobile Ads (not served): the mobile-ads settings manager that APP.onCreate initialises; plain state only.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

public final class i0_2 {
    private static final i0_2 instance = new i0_2();

    public final Object b = new Object();
    public Settings c;
    public boolean d;
    public boolean e;
    public RequestConfiguration f;
    public o6.rc0 g;

    public static i0_2 a() {
        return instance;
    }

    // SDK version.
    public String b() {
        return "20.6.0";
    }

    // Creates the settings client.
    public void c(Context context) {
        if (c == null) {
            c = new Settings();
        }
    }

    public static final class Settings {
        public o6.gx scheduler;
        public boolean initialized;
        public Object appId;
        public m6.b_2 context;

        public void u3(o6.gx scheduler) {
            this.scheduler = scheduler;
        }

        public void i() {
            initialized = true;
        }

        public void H1(Object appId, m6.b_2 context) {
            this.appId = appId;
            this.context = context;
        }
    }
}
