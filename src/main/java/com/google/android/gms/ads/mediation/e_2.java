/*
 * Subclass whose constructor passes its first ten arguments unchanged to the superclass and does
 * not keep the last one, options. It adds no other members.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import o6.fr;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
    public e_2(Context context, String text, Bundle firstBundle, Bundle secondBundle, boolean flag, Location location, int firstNumber, int secondNumber, String secondText, String thirdText, fr options) {
        super(context, text, firstBundle, secondBundle, flag, location, firstNumber, secondNumber, secondText, thirdText);
    }
}
