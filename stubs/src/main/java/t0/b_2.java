// Stand-in for the data binding TextView adapter (setText) under its shrunk name t0.b_2 (not served).
package t0;

import android.text.TextUtils;
import android.widget.TextView;

public final class b_2 {
    /** Sets the text only when it differs from the shown one. */
    public static void a(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
