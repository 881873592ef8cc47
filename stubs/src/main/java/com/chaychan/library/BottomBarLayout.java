// Stand-in for chaychan BottomBarLayout (not served): a LinearLayout of bottom bar items.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {
    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks item i selected and every other item not selected. */
    public void setCurrentItem(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            getChildAt(j).setSelected(j == i);
        }
    }
}
