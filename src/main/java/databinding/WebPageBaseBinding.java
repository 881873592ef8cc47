/*
 * Holds an icon, a status bar spacer, a top view and a web view; a subclass maps them and pads the
 * spacer, and there are no variables to bind.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final View statusBarView;
    public final View viewTop;
    public final WebView webView;

    public WebPageBaseBinding(Object obj, View view, int i, ImageView imageView, View view2, View view3, WebView webView) {
        super(obj, view, i);
        this.ivIcon = imageView;
        this.statusBarView = view2;
        this.viewTop = view3;
        this.webView = webView;
    }
}
