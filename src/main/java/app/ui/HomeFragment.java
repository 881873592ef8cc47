/*
 * Home screen that shows a connect animation, an ad panel and the connection state. onViewCreated
 * binds the view model, restores the selected node, starts the animation, subscribes to state
 * changes and requests an ad. Each ad that arrives replaces the previous rendering and stamps
 * lastAdShownTime. On resume, or when the fragment is shown again, a new ad is requested once the
 * current one is more than 30 seconds old. The view model is looked up lazily in the activity's
 * store, so it is shared with anything else scoped to that activity.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;

import com.airbnb.lottie.LottieAnimationView;
import com.fenberia.projectlink.R;

import app.camouflage.ad.LinkResult;
import app.camouflage.ad.InterstitialHelper;
import app.camouflage.ad.LinkAdLoad;
import base.BaseFragment;
import kotlin.Lazy;
import kotlin.Unit;
import databinding.ActionItemBaseBinding;
import kotlin.jvm.functions.Function1;
import observer.HomeStateObserver;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Lambda;
import app.camouflage.store.NodeSelector;
import app.camouflage.store.ServerRegion;
import viewmodel.HomeViewModel;
import adview.LoadingHandle;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends BaseFragment<ActionItemBaseBinding> {
    /**
     * Stays zero until the first ad is rendered. This keeps reloadIfExpired from firing before any
     * ad has been shown.
     */
    public long lastAdShownTime;

    /**
     * At most one live handle. It is released before each new render and in onDestroyView.
     */
    public LoadingHandle loadingHandle;

    /**
     * Resolved on the first getViewModel() call. The fragment must be attached at that point,
     * because both producers call requireActivity().
     */
    public final Lazy viewModel;

    public HomeFragment() {
        super();
        this.viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(HomeViewModel.class), new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this));
    }

    public final void showHomeAd() {
        final class ConnectCallback extends Lambda implements Function1 {
            public ConnectCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                LinkResult adData = (LinkResult) o;
                // A null result leaves the current ad and the timestamp untouched.
                if (adData != null) {
                    HomeFragment fragment = HomeFragment.this;
                    LoadingHandle handle = fragment.loadingHandle;
                    if (handle != null) {
                        handle.destroy();
                    }
                    fragment.lastAdShownTime = System.currentTimeMillis();
                    InterstitialHelper renderer = InterstitialHelper.INSTANCE;
                    FragmentActivity activity = fragment.requireActivity();
                    FrameLayout layout = fragment.getBinding().layoutContent;
                    Intrinsics.checkNotNullExpressionValue(layout, "binding.layoutContent");
                    // The retry action calls showHomeAd() again, which starts a new request.
                    fragment.loadingHandle = renderer.showAd(activity, layout, adData, true, new HomeRetryAction(fragment));
                }
                return Unit.INSTANCE;
            }
        }
        // Each call issues a new request, and the callback renders whatever result the loader
        // delivers.
        LinkAdLoad.INSTANCE.getResultAdData(ServerRegion.NEMOH, new ConnectCallback());
    }

    public final void setLoadingProgress(boolean isConnected) {
        // When connected, the animation jumps to 70% of its length before playing. Otherwise it
        // restarts from the beginning.
        this.getBinding().lottieView.setProgress(isConnected ? 0.7F : 0.0F);
        this.getBinding().lottieView.playAnimation();
    }

    @Override
    public ActionItemBaseBinding createBinding() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Falls back to onGetLayoutInflater(null) only when getLayoutInflater() returns null.
        if (layoutInflater == null) {
            layoutInflater = this.onGetLayoutInflater((Bundle) null);
        }

        ActionItemBaseBinding binding = ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_home, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void onViewCreated() {
        this.getBinding().setItemViewModel(this.getViewModel());
        this.getViewModel().selectedNode.set(NodeSelector.getSelectedNode());
        LottieAnimationView animationView = this.getBinding().lottieView;
        animationView.setAnimation("connect.json");
        animationView.setProgress(0.0F);
        animationView.playAnimation();
        this.subscribeViewModel();
        this.showHomeAd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible triggers the expiry check. Hiding the fragment does nothing.
        if (!hidden) {
            this.reloadIfExpired();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the live ad rendering so it does not outlive the fragment's view.
        LoadingHandle handle = this.loadingHandle;
        if (handle != null) {
            handle.destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.reloadIfExpired();
    }

    // Loads a fresh ad once the shown one is older than 30 seconds.
    public final void reloadIfExpired() {
        // Example: an ad shown at t=0 ms and a resume at 31,000 ms give 31 > 30, so a new ad
        // loads. At 30,999 ms integer division gives 30, which is not greater than 30, so nothing
        // happens.
        if (lastAdShownTime > 0L && (System.currentTimeMillis() - lastAdShownTime) / 1000 > 30L) {
            showHomeAd();
        }
    }

    @Override
    public void subscribeViewModel() {
        // The click handler and the state observer share this fragment. Clicking the animation
        // changes connectState, and the observer reacts to that change.
        this.getViewModel().connectState.observe(this, new HomeStateObserver(this));
        this.getBinding().setClickListener(new ViewClickHandler(this));
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) this.viewModel.getValue();
    }
}
