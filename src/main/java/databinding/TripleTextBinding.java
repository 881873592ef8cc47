/*
 * Styles three text views once: two get rounded corners with radius 16 and the top one gets status
 * bar padding. With no variables or observed fields, the only work is the first pass triggered by
 * bit 1 from the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.fenberia.projectlink.R;
import app.camouflage.store.UiUtils;

public class TripleTextBinding extends TripleTextBaseBinding {
    public long dirtyFlags;

    public TripleTextBinding(DataBindingComponent bindingComponent, View view) {
        // The null map means there are no id-only views, so all four slots (the root at 0 and the
        // three text views at 1 to 3) are found through binding tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null));
    }

    // Views are mapped once and handed to the super constructor.
    private TripleTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        this.tvTop.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // In the shown code nothing sets bit 1 again after the first pass, so the styling is not
        // repeated.
        if ((dirty & 1) != 0) {
            UiUtils.setRoundedCorners(this.tvFirst, 16.0f);
            UiUtils.setRoundedCorners(this.tvSecond, 16.0f);
            UiUtils.applyStatusBarPadding(this.tvTop, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
