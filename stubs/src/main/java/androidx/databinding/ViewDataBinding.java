// Stand-in for the androidx data binding runtime (not served): the ViewDataBinding members the generated bindings call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public abstract class ViewDataBinding {
    private final View root;
    private final Object[] observed;
    private final Runnable[] listeners;
    private boolean rebindPending;

    protected ViewDataBinding(Object component, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Object[localFieldCount];
        this.listeners = new Runnable[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    /** Views of the layout by slot: the root at 0, a view tagged binding_N at N, a view whose id is in idSlots at its slot. */
    public static Object[] mapBindings(Object component, View root, int count, SparseIntArray idSlots) {
        Object[] views = new Object[count];
        views[0] = root;
        mapChildren(root, views, idSlots);
        return views;
    }

    private static void mapChildren(View view, Object[] views, SparseIntArray idSlots) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).startsWith("binding_")) {
                views[Integer.parseInt(((String) tag).substring(8))] = child;
            } else if (idSlots != null && idSlots.indexOfKey(child.getId()) >= 0) {
                views[idSlots.get(child.getId())] = child;
            }
            mapChildren(child, views, idSlots);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach, Object component) {
        View root = inflater.inflate(layoutId, parent, attach);
        return (T) DataBindingUtil.sMapper.getDataBinder((DataBindingComponent) component, root, layoutId);
    }

    /** Requests a rebind: one pass of executeBindings() on the main looper, after the setters of this turn (as the real runtime does). */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                rebindPending = false;
            }
            if (hasPendingBindings()) {
                executeBindings();
            }
        });
    }

    /** Watches the observable of a local field: its change calls onFieldChange(id, observable, 0) and rebinds when it returns true. */
    protected void updateRegistration(int id, Object observable) {
        if (observed[id] == observable) {
            return;
        }
        if (observed[id] instanceof BaseObservable) {
            ((BaseObservable) observed[id]).callbacks.remove(listeners[id]);
        }
        observed[id] = observable;
        listeners[id] = null;
        if (observable instanceof BaseObservable) {
            listeners[id] = () -> {
                if (onFieldChange(id, observable, 0)) {
                    requestRebind();
                }
            };
            ((BaseObservable) observable).callbacks.add(listeners[id]);
        }
    }

    /** Property-changed notice for bound variables; nothing listens to it here. */
    protected void notifyPropertyChanged(int fieldId) {
    }

    protected int getColorFromResource(View view, int colorRes) {
        return ContextCompat.getColor(view.getContext(), colorRes);
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
}
