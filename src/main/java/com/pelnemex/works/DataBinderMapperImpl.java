/*
 * Connects four layouts of this package to their data binding classes, and maps a root view's tag
 * back to a layout id. A layout resource id is first turned into a local code from 1 to 4 through
 * layoutCodes. getDataBinder then checks the root view's tag against the one tag string expected
 * for that code before it builds the binding. LayoutIdMap holds the same four tags keyed the other
 * way round, for getLayoutId. Mappers from three libraries are returned as dependencies.
 */
package com.pelnemex.works;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.works.databinding.ItemTitleBindingImpl;
import com.pelnemex.works.databinding.MainListBindingImpl;
import com.pelnemex.works.databinding.RefreshListBindingImpl;
import com.pelnemex.works.databinding.SecondaryListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean the id is not one of these four layouts.
     */
    private static final int LAYOUT_ACTIVITYTUTORIAL = 1;
    private static final int LAYOUT_WORKSACTIVITYADDWIDGETLIST = 2;
    private static final int LAYOUT_WORKSACTIVITYWIDGETDETAIL = 3;
    private static final int LAYOUT_WORKSFRAGMENTWORKS = 4;
    /**
     * Maps layout resource ids to the local codes above; it is filled once, in the static block,
     * when the class is loaded.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(4);
    static {
        layoutCodes.put(LayoutIds.ACTIVITY_TUTORIAL, LAYOUT_ACTIVITYTUTORIAL);
        layoutCodes.put(LayoutIds.ACTIVITY_ADD_WIDGET_LIST, LAYOUT_WORKSACTIVITYADDWIDGETLIST);
        layoutCodes.put(LayoutIds.ACTIVITY_WIDGET_DETAIL, LAYOUT_WORKSACTIVITYWIDGETDETAIL);
        layoutCodes.put(LayoutIds.FRAGMENT_WORKS, LAYOUT_WORKSFRAGMENTWORKS);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three library mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // Gives 0 for a layout id not registered in layoutCodes, which skips the switch and ends
        // in null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag identifies which layout was inflated, so a root view without a tag cannot be
            // matched and the call throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYTUTORIAL: {
                    // Each case accepts only the one tag that LayoutIdMap also holds for that
                    // layout, and throws IllegalArgumentException naming the layout and the
                    // received tag otherwise. For example, a view inflated from
                    // LayoutIds.FRAGMENT_WORKS maps to code 4, and with tag
                    // "layout/works_fragment_works_0" it yields a RefreshListBindingImpl.
                    if ("layout/activity_tutorial_0".equals(tag)) {
                        return new ItemTitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
                }
                case  LAYOUT_WORKSACTIVITYADDWIDGETLIST: {
                    if ("layout/works_activity_add_widget_list_0".equals(tag)) {
                        return new MainListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for works_activity_add_widget_list is invalid. Received: " + tag);
                }
                case  LAYOUT_WORKSACTIVITYWIDGETDETAIL: {
                    if ("layout/works_activity_widget_detail_0".equals(tag)) {
                        return new SecondaryListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for works_activity_widget_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_WORKSFRAGMENTWORKS: {
                    if ("layout/works_fragment_works_0".equals(tag)) {
                        return new RefreshListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for works_fragment_works is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same "no layout" value that layoutCodes uses for
        // unmapped ids.
        if (tag == null) {
            return 0;
        }
        // Unboxing a null Integer would throw, so the missing-key case is turned into 0 before the
        // value is returned.
        Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array has no first view to read a tag from, so null is returned at once.
        if(views == null || views.length == 0) {
            return null;
        }
        // For one of the four layouts, the first view must carry a tag or a RuntimeException is
        // thrown. No binding is built in this method, so every call that does not throw returns
        // null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0, the table's only entry.
        return BrIdMap.brIdNames.get(localId);
    }

    /**
     * Holder class: its static block runs on first access, so the name table is built only when
     * convertBrIdToString is first called.
     */
    private static class BrIdMap {
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    /**
     * The inverse of layoutCodes, keyed by tag string; like BrIdMap, it is filled on first use,
     * here by getLayoutId.
     */
    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);
        static {
            layoutIdsByTag.put("layout/activity_tutorial_0", LayoutIds.ACTIVITY_TUTORIAL);
            layoutIdsByTag.put("layout/works_activity_add_widget_list_0", LayoutIds.ACTIVITY_ADD_WIDGET_LIST);
            layoutIdsByTag.put("layout/works_activity_widget_detail_0", LayoutIds.ACTIVITY_WIDGET_DETAIL);
            layoutIdsByTag.put("layout/works_fragment_works_0", LayoutIds.FRAGMENT_WORKS);
        }
    }
}
