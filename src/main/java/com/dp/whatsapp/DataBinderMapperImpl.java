/*
 * Maps layout resource ids to data-binding classes. A static table turns each of five layout ids
 * into a local index from 1 to 5. getDataBinder switches on that index, checks that the view's tag
 * equals the expected tag for that layout, and builds the matching binding. collectDependencies
 * supplies one more mapper from the base adapters library.
 */
package com.dp.whatsapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ConfirmDialogBindingImpl;
import app.ui.bindings.DetailsBindingImpl;
import app.ui.bindings.HomeBindingImpl;
import app.ui.bindings.ImageItemBindingImpl;
import app.ui.bindings.ThumbnailBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Unmapped keys read as 0, which getDataBinder treats as "not a layout of this module".
   */
  public static final SparseIntArray layoutIdMap;

  static {
    layoutIdMap = new SparseIntArray(5);
    layoutIdMap.put(R.layout.activity_details, 1);
    layoutIdMap.put(R.layout.activity_home, 2);
    layoutIdMap.put(R.layout.dialog_layout, 3);
    layoutIdMap.put(R.layout.img_item, 4);
    layoutIdMap.put(R.layout.item_detail_row, 5);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int layoutId) {
    // An id that is absent from the table yields 0, so the switch is skipped and the method
    // returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every view of a mapped layout must carry a tag, because the tag alone decides whether the
      // layout is valid.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each expected tag has the form "layout/<layout name>_0". Any other tag throws and
          // quotes the received value, rather than returning null.
          if("layout/activity_details_0".equals(tag)) {
            return new DetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/dialog_layout_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/img_item_0".equals(tag)) {
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for img_item is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_detail_row_0".equals(tag)) {
            // The item_detail_row layout is bound with ThumbnailBindingImpl, so the layout name
            // and binding class name do not match here.
            return new ThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_row is invalid. Received: " + tag);
        }
      }
    }
    // Returning null, rather than throwing, lets ids outside this table be looked up elsewhere.
    return null;
  }
}
