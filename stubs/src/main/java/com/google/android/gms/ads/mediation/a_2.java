// Stand-in for Google Mobile Ads' mediation ad configuration (shrunk name a_2; not served): holds what it is built with.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Stores each of its ten constructor arguments unchanged in a public final field of the same
 * order, with no checks or other behaviour.
 */
public class a_2 {
    public final Context context;
    public final String text;
    public final Bundle firstBundle;
    public final Bundle secondBundle;
    public final boolean flag;
    public final Location location;
    public final int firstNumber;
    public final int secondNumber;
    public final String secondText;
    public final String thirdText;

    public a_2(Context context, String text, Bundle firstBundle, Bundle secondBundle, boolean flag, Location location, int firstNumber, int secondNumber, String secondText, String thirdText) {
        this.context = context;
        this.text = text;
        this.firstBundle = firstBundle;
        this.secondBundle = secondBundle;
        this.flag = flag;
        this.location = location;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
