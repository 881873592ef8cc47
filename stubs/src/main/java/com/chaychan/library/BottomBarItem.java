// Stand-in for chaychan BottomBarItem (not served): a LinearLayout holding the icon and label given in the layout.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarItem extends LinearLayout {
    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
