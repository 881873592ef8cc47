// Stand-in for Google Mobile Ads (not served): the interstitial load callback.
package t5;

public abstract class b_2 {
    // Failed to load.
    public abstract void a(k5.k_2 error);

    // Loaded.
    public abstract void b(Object ad);
}
