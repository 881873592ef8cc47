/*
 * Turns an inflated root view and a layout resource id into the matching generated binding object.
 * A static table converts each of eight known layout ids into a local constant from 1 to 8.
 * getDataBinder switches on that constant, checks the root view's tag and constructs the binding.
 * Ids outside the table yield null. collectDependencies supplies the base adapters mapper, which
 * can be consulted for those ids.
 */
package com.fenberia.projectlink;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActionItemBinding;
import databinding.HomeBottomBarBinding;
import databinding.ItemNodeBinding;
import databinding.ListItemBinding;
import databinding.NodeItemBinding;
import databinding.SeekBarBinding;
import databinding.TripleTextBinding;
import databinding.WebPageBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYNODE = 2;

  private static final int LAYOUT_ACTIVITYPOLICY = 3;

  private static final int LAYOUT_ACTIVITYRESULT = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_FRAGMENTHOME = 6;

  private static final int LAYOUT_FRAGMENTSET = 7;

  private static final int LAYOUT_ITEMNODE = 8;

  /**
   * Filled once in the static block below. Keys are layout resource ids and values are the local
   * constants, one entry for each of the eight layouts.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_node, LAYOUT_ACTIVITYNODE);
    layoutIds.put(R.layout.activity_policy, LAYOUT_ACTIVITYPOLICY);
    layoutIds.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
    layoutIds.put(R.layout.item_node, LAYOUT_ITEMNODE);
  }

  /**
   * Returns a one-element list holding the base adapters mapper, so ids this class does not know
   * can still be resolved through it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and every local constant is at least 1, so a
    // value above 0 means the layout is one of the eight listed. For example,
    // R.layout.fragment_set gives 7.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root fails with a RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<layout name>_0" and throws
      // IllegalArgumentException naming the received tag otherwise. For constant 7 the tag
      // "layout/fragment_set_0" yields a TripleTextBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new HomeBottomBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODE: {
          if("layout/activity_node_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLICY: {
          if("layout/activity_policy_0".equals(tag)) {
            return new WebPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESULT: {
          if("layout/activity_result_0".equals(tag)) {
            return new NodeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new SeekBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new ActionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSET: {
          if("layout/fragment_set_0".equals(tag)) {
            return new TripleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODE: {
          if("layout/item_node_0".equals(tag)) {
            return new ItemNodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_node is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, since each known case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null, and the first view's tag is checked
   * only for known layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No branch here constructs a binding, so every call that does not throw returns null.
    return null;
  }
}
