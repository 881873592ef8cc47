/*
 * Supplies the host activity's default view-model factory to a lazy view-model lookup.
 * requireActivity() runs only when the producer is invoked, so it throws if the fragment is
 * detached at that moment.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
