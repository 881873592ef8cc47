/*
 * Holds the seek bar of R.layout.activity_splash; inflate() builds it with no parent and no
 * binding component and casts the result to this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import com.fenberia.projectlink.R;

public abstract class SeekBarBaseBinding extends ViewDataBinding {
    public final SeekBar seekBar;

    public SeekBarBaseBinding(Object obj, View view, int i, SeekBar seekBar) {
        super(obj, view, i);
        this.seekBar = seekBar;
    }

    public static SeekBarBaseBinding inflate(LayoutInflater inflater) {
        return (SeekBarBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, null);
    }
}
