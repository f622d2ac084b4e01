/*
 * Maps one layout and its view tag to a binding class, and hands other layouts to the three
 * mappers returned by collectDependencies. getDataBinder turns the platform layout id into a local
 * index through INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag before building the binding.
 * getLayoutId and convertBrIdToString do the reverse lookups through tables held in nested
 * classes.
 */
package com.wellevio.mcgj.android.sdk.arch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellevio.mcgj.android.sdk.arch.databinding.BaseActivityDataBindingRecycleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_BASEACTIVITYDATABINDINGRECYCLELAYOUT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellevio.mcgj.android.sdk.arch.R.layout.base_activity_data_binding_recycle_layout, LAYOUT_BASEACTIVITYDATABINDINGRECYCLELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, the check fails, and null is returned so another mapper can
    // handle the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEACTIVITYDATABINDINGRECYCLELAYOUT: {
          // The tag must equal this exact string, including the _0 suffix. Any other tag on a
          // known layout throws instead of returning null.
          if ("layout/base_activity_data_binding_recycle_layout_0".equals(tag)) {
            return new BaseActivityDataBindingRecycleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_data_binding_recycle_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same not-found value that the layout lookup above uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.wellevio.mcgj.android.sdk.uikit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Placing the tables in nested classes means the JVM builds them only when they are first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/base_activity_data_binding_recycle_layout_0", com.wellevio.mcgj.android.sdk.arch.R.layout.base_activity_data_binding_recycle_layout);
    }
  }
}
