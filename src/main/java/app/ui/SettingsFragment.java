package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.fenberia.projectlink.R;

import base.BaseFragment;
import databinding.TripleTextBaseBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends BaseFragment {
    @Override
    public ViewDataBinding createBinding() {
        // Y(null) is used only when c0 is null.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = this.onGetLayoutInflater((Bundle) null);
        }

        // Inflated with no parent and attachToRoot false.
        TripleTextBaseBinding binding = (TripleTextBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_set, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void onViewCreated() {
        ((TripleTextBaseBinding) this.getBinding()).tvFirst.setOnClickListener((new SetClickListener(this, 0)));
        ((TripleTextBaseBinding) this.getBinding()).tvSecond.setOnClickListener((new SetClickListener(this, 1)));
    }
}
