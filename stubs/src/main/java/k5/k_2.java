// Stand-in for Google Mobile Ads (not served): a load error; field b is its message.
package k5;

public final class k_2 extends a_2 {
    public k_2(String message) {
        super(message);
    }
}
