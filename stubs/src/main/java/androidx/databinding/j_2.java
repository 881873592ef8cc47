// Stand-in for androidx.databinding.ObservableField (shrunk name j_2; not served).
package androidx.databinding;

public class j_2<T> extends BaseObservable {
    public T s;

    public j_2() {
    }

    public j_2(T value) {
        this.s = value;
    }

    public T get() {
        return s;
    }

    public void set(T value) {
        if (value != s) {
            s = value;
            c();
        }
    }
}
