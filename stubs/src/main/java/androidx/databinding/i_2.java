// Stand-in for androidx.databinding.ObservableBoolean (shrunk name i_2; not served).
package androidx.databinding;

public class i_2 extends BaseObservable {
    public boolean s;

    public i_2() {
    }

    public i_2(boolean value) {
        this.s = value;
    }

    public boolean get() {
        return s;
    }

    public void set(boolean value) {
        if (value != s) {
            s = value;
            c();
        }
    }
}
