// Stand-in for Google Mobile Ads (not served): the ads flag reader (tl.d.c.a(flag) is the flag's value).
package o6;

public final class tl {
    public static final tl d = new tl();

    public final Reader c = new Reader();

    public static final class Reader {
        public boolean a(Object flag) {
            return Boolean.TRUE.equals(flag);
        }
    }
}
