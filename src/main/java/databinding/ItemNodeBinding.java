package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.fenberia.projectlink.R;
import com.fenberia.projectlink.bean.NodeBean;
import app.camouflage.store.UiUtils;

public class ItemNodeBinding extends NodeDetailBaseBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 node changed, 2 checked changed, 4 first pass.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_icon, 1);
        sparseIntArray.put(R.id.tv_name, 2);
    }

    public ItemNodeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private ItemNodeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Start with only the first-pass bit. 4 is part of every mask below.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public static ItemNodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ItemNodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_node, parent, attachToParent, null);
    }

    @Override
    public void setNode(NodeBean nodeBean) {
        this.node = nodeBean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setChecked(Boolean bool) {
        this.checked = bool;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NodeBean nodeBean = this.node;
        // A null node leaves name null, which shows no text and the placeholder flag.
        String name = nodeBean != null ? nodeBean.getName() : null;
        // A null checked counts as false.
        boolean isChecked = this.checked != null && this.checked;
        // 5 is 4|1: first pass or node change.
        if ((dirty & 5) != 0) {
            TextViewBindingAdapter.setText(this.tvName, name);
            UiUtils.setCountryFlag(this.ivIcon, name);
        }
        // 6 is 4|2: first pass or checked change. The checked row is shown activated.
        if ((dirty & 6) != 0) {
            getRoot().setActivated(isChecked);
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
