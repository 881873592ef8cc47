/*
 * Binds a view model's selected node, connection state and time text, plus a click listener, onto
 * the item views. Setters and observable-field callbacks set bits in dirtyFlags and request a
 * rebind; executeBindings() takes and clears the bits and updates only the views that depend on
 * them. Bit 1 is the node field, 2 the state field, 4 the time text, 8 the view model, 16 the
 * listener and 32 the first setup. The three fields are registered in slots 0 to 2 during
 * executeBindings(), and onFieldChange() maps each slot back to its bit.
 */
package databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.airbnb.lottie.LottieAnimationView;
import com.fenberia.projectlink.R;
import com.fenberia.projectlink.bean.NodeBean;

import viewmodel.HomeViewModel;
import app.camouflage.store.ConnectState;
import app.camouflage.store.UiUtils;

public class ActionItemBinding extends ActionItemBaseBinding {
    /**
     * Ids of views with no bound expressions, mapped to their index in the bindings array; indices
     * 0 to 6 are found through their binding tags instead.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_time_title, 7);
        sparseIntArray.put(R.id.layout_content, 8);
    }

    public ActionItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, viewsWithIds));
    }

    // Views are mapped once and handed to the super constructor.
    private ActionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2 for the fields watched in executeBindings().
        super(bindingComponent, view, 3, (ImageView) bindings[3], (FrameLayout) bindings[8], (LottieAnimationView) bindings[6], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[1], (View) bindings[2]);
        this.dirtyFlags = -1;
        this.ivFlag.setTag(null);
        this.lottieView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        this.tvState.setTag(null);
        this.statusBarView.setTag(null);
        this.connectView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Every mask below contains 32, so the first pass does the one-time setup, reads all
            // three fields and sets the listeners, using null where nothing has been set yet.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public void setItemViewModel(HomeViewModel homeViewModel) {
        this.itemViewModel = homeViewModel;
        synchronized (this) {
            // Bit 8 is in masks 41, 42 and 44, so a new view model re-reads and re-registers all
            // three of its fields, but the setup and the listeners are not redone.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            // Bit 16 appears only in mask 48, so a new listener only resets the two click
            // listeners.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        ObservableField stateTextField;
        ObservableField stateField;
        ObservableField nodeField;
        String name;
        ConnectState connectState;
        String entry;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change during the pass sets
            // fresh bits and is bound on the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeViewModel homeViewModel = this.itemViewModel;
        View.OnClickListener onClickListener = this.clickListener;
        String str = null;
        // 47 is 1|2|4|8|32; bit 16 alone skips all field reads, which is harmless because only the
        // listener update below tests bit 16.
        if ((47 & dirty) != 0) {
            if ((dirty & 41) != 0) {
                if (homeViewModel != null) {
                    nodeField = homeViewModel.selectedNode;
                } else {
                    nodeField = null;
                }
                // This registration is what later routes a change of the selected node to
                // onFieldChange() as bit 1; passing null drops the slot's registration.
                updateRegistration(0, nodeField);
                // A null view model, field or node gives null to both the flag image and tvName.
                NodeBean nodeBean = nodeField != null ? (NodeBean) nodeField.get() : null;
                if (nodeBean != null) {
                    name = nodeBean.getName();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirty & 42) != 0) {
                if (homeViewModel != null) {
                    stateField = homeViewModel.stateField;
                } else {
                    stateField = null;
                }
                updateRegistration(1, stateField);
                if (stateField != null) {
                    connectState = (ConnectState) stateField.get();
                } else {
                    connectState = null;
                }
            } else {
                connectState = null;
            }
            if ((dirty & 44) != 0) {
                if (homeViewModel != null) {
                    stateTextField = homeViewModel.timeText;
                } else {
                    stateTextField = null;
                }
                updateRegistration(2, stateTextField);
                if (stateTextField != null) {
                    entry = (String) stateTextField.get();
                } else {
                    entry = null;
                }
            } else {
                entry = null;
            }
            str = entry;
        } else {
            connectState = null;
            name = null;
        }
        if ((41 & dirty) != 0) {
            UiUtils.setCountryFlag(this.ivFlag, name);
            TextViewBindingAdapter.setText(this.tvName, name);
        }
        if ((32 & dirty) != 0) {
            // In the shown code only the constructor sets bit 32, so these calls run once per
            // binding.
            UiUtils.setRoundedCorners(this.ivFlag, 360.0f);
            UiUtils.applyStatusBarPadding(this.statusBarView, true);
            UiUtils.setRoundedCorners(this.connectView, 16.0f);
        }
        if ((48 & dirty) != 0) {
            this.lottieView.setOnClickListener(onClickListener);
            this.connectView.setOnClickListener(onClickListener);
        }
        if ((42 & dirty) != 0) {
            UiUtils.updateEnabledState(this.lottieView, connectState);
            TextView view = this.tvState;
            // A first pass before the view model or its state is set has no state yet.
            int ordinal = connectState != null ? connectState.ordinal() : -1;
            Context context;
            int colorRes;
            // States with ordinal 1 and 2 get the green text color, all others and no state orange.
            if (ordinal != 1 && ordinal != 2) {
                context = view.getContext();
                colorRes = R.color.color_ed7322;
            } else {
                context = view.getContext();
                colorRes = R.color.color_2ec214;
            }
            view.setTextColor(ContextCompat.getColor(context, colorRes));
            UiUtils.updateEnabledState(this.connectView, connectState);
        }
        if ((dirty & 44) != 0) {
            // The time text goes into tvState, the same view whose color is chosen above from the
            // connection state.
            TextViewBindingAdapter.setText(this.tvState, str);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the first argument of updateRegistration() in executeBindings().
        // Slot 0 sets bit 1, slot 1 sets bit 2, and slot 2 sets bit 4. Any fieldId other than 0 is
        // ignored.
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
            ObservableField stateField = (ObservableField) object;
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
            ObservableField stateTextField = (ObservableField) object;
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
