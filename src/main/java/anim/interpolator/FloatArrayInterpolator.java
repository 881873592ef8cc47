/*
 * Maps an input fraction through evenly spaced sample values, returning exactly 1 at or above 1
 * and exactly 0 at or below 0. The constructor fixes the sample spacing that getInterpolation uses
 * to pick a segment and a weight within it.
 */
package anim.interpolator;

import android.view.animation.Interpolator;

import i.Lerp;

public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples on the 0..1 axis; at least two values are needed for this to be
        // finite.
        step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float v) {
        if (v >= 1.0f) {
            return 1.0f;
        } else if (v <= 0.0f) {
            return 0.0f;
        } else {
            // Example with 5 values: step is 0.25, and v = 0.6 gives position 2, quantized 0.5 and
            // weight 0.4. The min caps position so that position + 1 stays a valid index.
            int position = Math.min(
                    (int) (v * (values.length - 1)),
                    values.length - 2
            );
            float quantized = position * step;
            float diff = v - quantized;
            float weight = diff / step;
            return Lerp.lerp(values[position + 1], values[position], weight, values[position]);
        }
    }
}
