/*
 * Maps the views of a screen with a view pager and a bottom bar. It has no variables and no
 * observed fields, so binding only clears the pending bit set in the constructor.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.fenberia.projectlink.R;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;

public class HomeBottomBarBinding extends BottomBarBaseBinding {
    /**
     * Five ids map to slots 1 to 5; the root is slot 0, which is why mapBindings() gets 6.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view_page, 1);
        sparseIntArray.put(R.id.view_line, 2);
        sparseIntArray.put(R.id.layout_bottom, 3);
        sparseIntArray.put(R.id.item1, 4);
        sparseIntArray.put(R.id.item2, 5);
    }

    public HomeBottomBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private HomeBottomBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields, which matches onFieldChange() always returning false.
        super(bindingComponent, view, 0, (BottomBarItem) bindings[4], (BottomBarItem) bindings[5], (ConstraintLayout) bindings[0], (BottomBarLayout) bindings[3], (View) bindings[2], (ViewPager2) bindings[1]);
        this.dirtyFlags = -1;
        this.layoutRoot.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() true until the first executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing depends on the bits, so they are simply cleared.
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
