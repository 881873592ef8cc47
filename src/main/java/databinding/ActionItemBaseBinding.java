/*
 * Holds the views of an item layout that shows a node, a connection state and a timer, plus the
 * view model and click listener a concrete binding reads when it binds. A subclass maps the views
 * and passes them to the constructor. It also implements both setters, which store the value and
 * schedule a rebind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.HomeViewModel;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActionItemBaseBinding extends ViewDataBinding {
    public final ImageView ivFlag;
    public final FrameLayout layoutContent;
    public final LottieAnimationView lottieView;
    public final TextView tvName;
    public final TextView tvState;
    public final TextView statusBarView;
    public final View connectView;
    /**
     * Read by the subclass on each bind; assign it through setItemViewModel() so that a rebind is
     * scheduled.
     */
    public HomeViewModel itemViewModel;
    public View.OnClickListener clickListener;

    public ActionItemBaseBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view2) {
        super(obj, view, i);
        this.ivFlag = imageView;
        this.layoutContent = frameLayout;
        this.lottieView = lottieAnimationView;
        this.tvName = textView;
        this.tvState = textView2;
        this.statusBarView = textView4;
        this.connectView = view2;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setItemViewModel(HomeViewModel homeViewModel);
}
