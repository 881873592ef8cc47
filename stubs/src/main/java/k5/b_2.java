// Stand-in for Google Mobile Ads (not served): the ad listener of a native ad load.
package k5;

public class b_2 {
    // Failed to load.
    public void c(k_2 error) {
    }

    // Clicked.
    public void q() {
    }
}
