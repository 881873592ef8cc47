/*
 * Binds a node view model onto the item views: the node's name drives the flag image, the
 * disconnected flag picks tvPrime's color, and the elapsed-time text fills tvPrime. Setting the
 * view model and changes of its three observed fields set bits in dirtyFlags and request a rebind.
 * executeBindings() takes and clears the bits and redoes only the views they affect. Bit 1 is the
 * node, 2 the disconnected flag, 4 the elapsed time, 8 the view model and 16 the first pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import viewmodel.NodeViewModel;
import com.fenberia.projectlink.R;
import com.fenberia.projectlink.bean.NodeBean;
import app.camouflage.store.UiUtils;

public class NodeItemBinding extends NodeItemBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Four views without bound expressions are found by id in slots 4 to 7; slots 1 to 3 are
        // found through binding tags.
        sparseIntArray.put(R.id.view_top, 4);
        sparseIntArray.put(R.id.iv_icon, 5);
        sparseIntArray.put(R.id.tv_time_title, 6);
        sparseIntArray.put(R.id.layout_content, 7);
    }

    public NodeItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private NodeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2 for the fields watched in executeBindings().
        super(bindingComponent, view, 3, (ImageView) bindings[2], (ImageView) bindings[5], (FrameLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[6], (View) bindings[1], (View) bindings[4]);
        this.dirtyFlags = -1;
        this.ivFlag.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvPrime.setTag(null);
        this.statusBarView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 16 is in every mask below (25, 26, 28, 31), so the first pass reads all three
            // fields and applies the padding.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(NodeViewModel nodeViewModel) {
        this.viewModel = nodeViewModel;
        synchronized (this) {
            // Bit 8 is in masks 25, 26 and 28 but not 16, so a new view model rebinds the flag,
            // color and text without redoing the padding.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        int primeColor;
        String name;
        String str;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // The bits are taken and cleared together under the lock, so changes made during the
            // pass are kept for the next one.
            this.dirtyFlags = 0;
        }
        NodeViewModel nodeViewModel = this.viewModel;
        int color = 0;
        String primeEntry = null;
        if ((31 & dirty) != 0) {
            if ((dirty & 25) != 0) {
                ObservableField nodeField = nodeViewModel != null ? nodeViewModel.node : null;
                updateRegistration(0, nodeField);
                NodeBean nodeBean = nodeField != null ? (NodeBean) nodeField.get() : null;
                if (nodeBean != null) {
                    name = nodeBean.getName();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            long flags = dirty & 26;
            if (flags != 0) {
                ObservableBoolean primeField = nodeViewModel != null ? nodeViewModel.disconnected : null;
                updateRegistration(1, primeField);
                // With no view model or field the flag reads false, which selects color_2ec214.
                boolean prime2 = primeField != null ? primeField.get() : false;
                if (flags != 0) {
                    if (prime2) {
                        dirty |= 64;
                    } else {
                        dirty |= 32;
                    }
                }
                if (prime2) {
                    // getColorFromResource() resolves the color through tvPrime's context; a true
                    // flag gives color_ed7322.
                    primeColor = getColorFromResource(this.tvPrime, R.color.color_ed7322);
                } else {
                    primeColor = getColorFromResource(this.tvPrime, R.color.color_2ec214);
                }
            } else {
                primeColor = 0;
            }
            if ((dirty & 28) != 0) {
                ObservableField textField = nodeViewModel != null ? nodeViewModel.elapsedTime : null;
                updateRegistration(2, textField);
                if (textField != null) {
                    primeEntry = (String) textField.get();
                }
                str = primeEntry;
                // color stays 0 when the outer block is skipped, which is harmless because mask 26
                // lies inside mask 31.
                color = primeColor;
            } else {
                str = null;
                color = primeColor;
            }
        } else {
            name = null;
            str = null;
        }
        // Example: a change of only the elapsed time sets bit 4, so dirty is 4; 25 & 4 and 26 & 4
        // are 0, so only tvPrime's text is updated below.
        if ((25 & dirty) != 0) {
            UiUtils.setCountryFlag(this.ivFlag, name);
        }
        if ((26 & dirty) != 0) {
            this.tvPrime.setTextColor(color);
        }
        if ((dirty & 28) != 0) {
            TextViewBindingAdapter.setText(this.tvPrime, str);
        }
        if ((dirty & 16) != 0) {
            // In the shown code only the constructor sets bit 16, so the padding is applied once
            // per binding.
            UiUtils.applyStatusBarPadding(this.statusBarView, true);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the first argument of updateRegistration() in executeBindings().
        // Slots 0, 1 and 2 set bits 1, 2 and 4. Any fieldId other than 0 is not counted and returns
        // false.
        if (localFieldId == 0) {
            ObservableField nodeField = (ObservableField) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (localFieldId == 1) {
            ObservableBoolean primeField = (ObservableBoolean) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (localFieldId != 2) {
            return false;
        } else {
            ObservableField textField = (ObservableField) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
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
}
