// Stand-in for Google Mobile Ads (not served): the full-screen content callback.
package k5;

public abstract class j_2 {
    // Clicked.
    public void a() {
    }

    // Dismissed.
    public void b() {
    }

    // Failed to show.
    public void c(a_2 error) {
    }

    // Shown.
    public void d() {
    }
}
