/*
 * Holds the views of a screen made of a view pager, a divider line and a bottom bar with two
 * items. A concrete subclass maps them, and inflate() is the entry point that builds one from its
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenberia.projectlink.R;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;

public abstract class BottomBarBaseBinding extends ViewDataBinding {
    public final BottomBarItem item1;
    public final BottomBarItem item2;
    public final ConstraintLayout layoutRoot;
    public final BottomBarLayout layoutBottom;
    public final View viewLine;
    public final ViewPager2 viewPage;

    public BottomBarBaseBinding(Object obj, View view, int i, BottomBarItem bottomBarItem, BottomBarItem bottomBarItem2, ConstraintLayout constraintLayout, BottomBarLayout bottomBarLayout, View view2, ViewPager2 viewPager2) {
        super(obj, view, i);
        this.item1 = bottomBarItem;
        this.item2 = bottomBarItem2;
        this.layoutRoot = constraintLayout;
        this.layoutBottom = bottomBarLayout;
        this.viewLine = view2;
        this.viewPage = viewPager2;
    }

    /**
     * Inflates R.layout.activity_main with no parent and no binding component and casts the
     * result; the cast holds only if that layout's binding extends this class.
     */
    public static BottomBarBaseBinding inflate(LayoutInflater inflater) {
        return (BottomBarBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, null);
    }
}
