/*
 * Holds the views of a node item: a flag image, an icon, a content frame, a text view that a
 * subclass colors and fills, a status bar spacer and a top view, plus the view model it binds.
 * inflate() builds one from its layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenberia.projectlink.R;

import viewmodel.NodeViewModel;

public abstract class NodeItemBaseBinding extends ViewDataBinding {
    public final ImageView ivFlag;
    public final ImageView ivIcon;
    public final FrameLayout layoutContent;
    public final TextView tvPrime;
    public final View statusBarView;
    public final View viewTop;
    public NodeViewModel viewModel;

    public NodeItemBaseBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, TextView textView, TextView textView2, View view2, View view3) {
        super(obj, view, i);
        this.ivFlag = imageView;
        this.ivIcon = imageView2;
        this.layoutContent = frameLayout;
        this.tvPrime = textView;
        this.statusBarView = view2;
        this.viewTop = view3;
    }

    public abstract void setViewModel(NodeViewModel nodeViewModel);

    /**
     * Inflates R.layout.activity_result with no parent and no binding component; the cast holds
     * only if that layout's binding extends this class.
     */
    public static NodeItemBaseBinding inflate(LayoutInflater inflater) {
        return (NodeItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_result, null, false, null);
    }
}
