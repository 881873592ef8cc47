// Stand-in for Google Mobile Ads (not served): the object wrapper handed to the settings client.
package m6;

public final class b_2 {
    public final Object a;

    public b_2(Object object) {
        this.a = object;
    }
}
