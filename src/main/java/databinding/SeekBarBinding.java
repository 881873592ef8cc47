/*
 * Maps a root layout and a seek bar and binds nothing else; the single pending bit set by the
 * constructor is cleared by the first executeBindings().
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.fenberia.projectlink.R;

public class SeekBarBinding extends SeekBarBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot 1 is the seek bar, found by id; the root is slot 0, hence the count of 2 below.
        sparseIntArray.put(R.id.seek_bar, 1);
    }

    public SeekBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private SeekBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields, matching onFieldChange() always returning false.
        super(bindingComponent, view, 0, (SeekBar) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root view lets the library look it up from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // This only clears the bits, so hasPendingBindings() returns false until something sets them
        // again.
        synchronized (this) {
            this.dirtyFlags = 0;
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
