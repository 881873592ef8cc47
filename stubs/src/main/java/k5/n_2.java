// Stand-in for Google Mobile Ads (not served): the request configuration.
package k5;

import java.util.List;

public final class n_2 {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;

    public n_2(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
        this.a = tagForChildDirectedTreatment;
        this.b = tagForUnderAgeOfConsent;
        this.c = maxAdContentRating;
        this.d = testDeviceIds;
    }
}
