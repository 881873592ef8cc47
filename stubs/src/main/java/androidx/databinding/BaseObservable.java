// Stand-in for androidx.databinding.BaseObservable (not served): the change notice the observable fields send to bindings.
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseObservable {
    final List<Runnable> callbacks = new CopyOnWriteArrayList<>();

    /** Notifies every binding that watches this observable. */
    public void notifyChange() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
