/*
 * Settings screen that inflates the fragment_set layout and wires its first two text rows to
 * SetClickListener. tvFirst gets type 0 (mail contact) and tvSecond gets type 1 (policy page).
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.fenberia.projectlink.R;

import base.BaseFragment;
import databinding.TripleTextBaseBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends BaseFragment<TripleTextBaseBinding> {
    @Override
    public TripleTextBaseBinding createBinding() {
        // onGetLayoutInflater(null) is used only when getLayoutInflater() gives null.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = this.onGetLayoutInflater((Bundle) null);
        }

        TripleTextBaseBinding binding = ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_set, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void onViewCreated() {
        // These numbers must match SetClickListener's switch, where 0 means mail and any other
        // value means the policy screen.
        this.getBinding().tvFirst.setOnClickListener((new SetClickListener(this, 0)));
        this.getBinding().tvSecond.setOnClickListener((new SetClickListener(this, 1)));
    }
}
