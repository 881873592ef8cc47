package app.ui;

import androidx.fragment.app.Fragment;

import functions.Producer;
import runtime.LambdaBase;

/**
 * Takes the factory from the same host activity whose store is used, so store and factory match.
 */
public final class ViewModelFactoryProducer extends LambdaBase implements Producer {
    public final Fragment fragment;

    public ViewModelFactoryProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object produce() {
        return fragment.requireActivity().n();
    }
}
