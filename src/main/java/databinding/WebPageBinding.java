/*
 * Maps a page with a web view and applies status bar padding to one view on its first pass. It has
 * no variables and no observed fields, so bit 1 from the constructor is the only reason to bind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.fenberia.projectlink.R;
import app.camouflage.store.UiUtils;

public class WebPageBinding extends WebPageBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Three views without bound expressions are found by id in slots 2 to 4; the root (slot 0)
        // and the status bar view (slot 1) are found through binding tags.
        sparseIntArray.put(R.id.view_top, 2);
        sparseIntArray.put(R.id.iv_icon, 3);
        sparseIntArray.put(R.id.web_view, 4);
    }

    public WebPageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private WebPageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[3], (View) bindings[1], (View) bindings[2], (WebView) bindings[4]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Besides the root, only the status bar view was found by tag, so only those two have
        // their tags cleared.
        this.statusBarView.setTag(null);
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
        // Example: the constructor leaves dirty at 1, so the first pass pads the view; afterwards
        // dirty is 0 and the padding is not repeated.
        if ((dirty & 1) != 0) {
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
