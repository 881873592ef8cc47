/*
 * Holds an icon and a name view along with a node and a checked flag, which concrete bindings set
 * through the two abstract setters.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenberia.projectlink.bean.NodeBean;

public abstract class NodeDetailBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvName;
    public NodeBean node;
    public Boolean checked;

    public NodeDetailBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.ivIcon = imageView;
        this.tvName = textView;
    }

    public abstract void setChecked(Boolean bool);

    public abstract void setNode(NodeBean nodeBean);
}
