package app.ui;

import core.VoidResult;
import functions.Producer;
import runtime.LambdaBase;

/**
 * Retry callback given to the ad renderer. Each call runs a full connect(), including a fresh ad
 * request.
 */
public final class HomeRetryAction extends LambdaBase implements Producer {
    public final HomeFragment fragment;

    public HomeRetryAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object produce() {
        this.fragment.connect();
        return VoidResult.INSTANCE;
    }
}
