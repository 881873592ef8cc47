// Stand-in for Google Mobile Ads (not served): an ad error with its message.
package k5;

public class a_2 {
    public final String b;

    public a_2(String message) {
        this.b = message;
    }
}
