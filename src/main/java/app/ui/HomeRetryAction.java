package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry callback given to the ad renderer. Each call runs a full showHomeAd(), including a fresh
 * ad request.
 */
public final class HomeRetryAction extends Lambda implements Function0 {
    public final HomeFragment fragment;

    public HomeRetryAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.fragment.showHomeAd();
        return Unit.INSTANCE;
    }
}
