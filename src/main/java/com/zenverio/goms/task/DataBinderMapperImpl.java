/*
 * Resolves data binding for this module's two layouts, each registered under two layout ids and
 * two root tags. getDataBinder maps a layout id to a local constant, checks the root view's tag
 * against the tags that layout accepts, and builds the matching binding. getLayoutId maps a tag
 * back to its layout id, and collectDependencies returns the mappers of the modules this one
 * depends on.
 */
package com.zenverio.goms.task;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.task.databinding.TaskActivityTaskBinding;
import com.zenverio.goms.task.databinding.TaskFragmentTaskListBaseBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TASKACTIVITYTASK = 1;

  private static final int LAYOUT_TASKFRAGMENTTASKLISTBASE = 2;

  /**
   * Maps layout resource ids to the local constants 1 and 2; the capacity of 2 is only an initial
   * size, so the four entries below still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(TaskLayouts.task_activity_task, LAYOUT_TASKACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(TaskLayouts.task_fragment_task_list_base, LAYOUT_TASKFRAGMENTTASKLISTBASE);
    // ActivityTask and FragmentTaskListBase bind the same pages under these layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task, LAYOUT_TASKACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list_base, LAYOUT_TASKFRAGMENTTASKLISTBASE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base adapters mapper and the library module's mapper so that layouts from those
    // modules can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenverio.android.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,int layoutId) {
    // 0 if the layout is not handled by this module
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for an unknown id and the constants start at 1, so only the
    // four ids put above pass this check.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag records which layout the view came from, so an untagged view cannot be
      // checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TASKACTIVITYTASK: {
          // Either layout name is accepted, matching the two ids mapped to this constant; the "_0"
          // suffix marks the root view's tag.
          if ("layout/task_activity_task_0".equals(tag) || "layout/activity_task_0".equals(tag)) {
            return new TaskActivityTaskBinding(bindingComponent, view);
          }
          // A known layout id paired with a foreign tag means the view came from another layout,
          // so this throws rather than binding the wrong views.
          throw new IllegalArgumentException("The tag for task_activity_task is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTTASKLISTBASE: {
          if ("layout/task_fragment_task_list_base_0".equals(tag) || "layout/fragment_task_list_base_0".equals(tag)) {
            return new TaskFragmentTaskListBaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_task_list_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // 0 if the layout is not handled by this module
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The switch below has no cases, so a known layout id with a tagged first view still returns
    // null.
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
  public String convertBrIdToString(int localId) {
    // This module declares no variables of its own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same not-handled value that the layout lookup uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the layout lookup: each of the four accepted root tags maps to its layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/task_activity_task_0", TaskLayouts.task_activity_task);
      sKeys.put("layout/task_fragment_task_list_base_0", TaskLayouts.task_fragment_task_list_base);
      sKeys.put("layout/activity_task_0", R.layout.activity_task);
      sKeys.put("layout/fragment_task_list_base_0", R.layout.fragment_task_list_base);
    }
  }
}
