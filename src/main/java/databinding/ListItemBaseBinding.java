/*
 * Holds an icon, a list, a status bar spacer and a top view, plus the adapter a subclass hands to
 * the list when it binds.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final RecyclerView recyclerView;
    public final View statusBarView;
    public final View viewTop;
    /**
     * Assign through setAdapter() so the change is marked and bound.
     */
    public ItemAdapter adapter;

    public ListItemBaseBinding(Object obj, View view, int i, ImageView imageView, RecyclerView recyclerView, View view2, View view3) {
        super(obj, view, i);
        this.ivIcon = imageView;
        this.recyclerView = recyclerView;
        this.statusBarView = view2;
        this.viewTop = view3;
    }

    public abstract void setAdapter(ItemAdapter itemAdapter);
}
