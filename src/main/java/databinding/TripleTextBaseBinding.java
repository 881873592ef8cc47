/*
 * Holds three text views for a subclass that styles them; there are no variables to set.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBaseBinding extends ViewDataBinding {
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvTop;

    public TripleTextBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.tvFirst = textView;
        this.tvSecond = textView2;
        this.tvTop = textView3;
    }
}
