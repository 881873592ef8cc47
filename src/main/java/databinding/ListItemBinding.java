/*
 * Puts the adapter into the RecyclerView and pads the status bar view. Bit 1 marks a new adapter
 * and bit 2 the first pass from the constructor; executeBindings() clears the bits under lock and
 * applies only what they call for.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberia.projectlink.R;
import app.camouflage.store.UiUtils;
import adapter.ItemAdapter;

public class ListItemBinding extends ListItemBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // view_top and iv_icon have no bound expressions and are found by id; slots 1 and 2 hold
        // the bound status bar view and list.
        sparseIntArray.put(R.id.view_top, 3);
        sparseIntArray.put(R.id.iv_icon, 4);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private ListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[4], (RecyclerView) bindings[2], (View) bindings[1], (View) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.statusBarView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Mask 3 also matches bit 2, so the first pass sets the list's adapter, to null if
            // setAdapter() was never called.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setAdapter(ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemAdapter itemAdapter = this.adapter;
        if ((3 & dirty) != 0) {
            // Example: setAdapter(a) sets bit 1; 3 & 1 is nonzero, so the list gets a, while the
            // padding under bit 2 is not applied again.
            this.recyclerView.setAdapter(itemAdapter);
        }
        if ((dirty & 2) != 0) {
            UiUtils.applyStatusBarPadding(this.statusBarView, true);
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
