/*
 * Turns a layout id into this module's binding class in two steps: layoutCodes maps the resource
 * id to a local code, then the root view's tag must match that layout's expected tag before the
 * binding is built. getLayoutId runs the reverse lookup from tag to resource id, and
 * convertBrIdToString names the single variable id. The two static maps must list the same four
 * layouts, or a layout would resolve one way and not the other.
 */
package com.pelnemex.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.widget.binding.ImageEditActivityBindingImpl;
import com.pelnemex.widget.binding.WidgetActivityWidgetEditBindingImpl;
import com.pelnemex.widget.binding.WidgetFragmentWidgetBindingImpl;
import com.pelnemex.widget.binding.WidgetFragmentWidgetListBindingImpl;

import java.util.HashMap;

/**
 * Resolves this module's data-binding layouts to their binding classes and returns null for any
 * layout id it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key.
     */
    private static final int LAYOUT_ACTIVITYIMAGEEDIT = 1;
    private static final int LAYOUT_ACTIVITYWIDGETEDIT = 2;
    private static final int LAYOUT_FRAGMENTWIDGETPAGE = 3;
    private static final int LAYOUT_FRAGMENTWIDGETLIST = 4;
    /** Maps layout resource ids to the local codes 1 to 4; 0 means not this module's. */
    private static final SparseIntArray layoutCodes = new SparseIntArray(4);
    static {
        layoutCodes.put(R.layout.activity_image_edit, LAYOUT_ACTIVITYIMAGEEDIT);
        // This entry takes its id through WidgetLayouts rather than R directly, and LayoutIdMap
        // does the same, so the two maps agree.
        layoutCodes.put(WidgetLayouts.activity_widget_edit, LAYOUT_ACTIVITYWIDGETEDIT);
        layoutCodes.put(R.layout.fragment_widget_page, LAYOUT_FRAGMENTWIDGETPAGE);
        layoutCodes.put(R.layout.fragment_widget_list, LAYOUT_FRAGMENTWIDGETLIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // An unknown layout id yields 0 and falls through to return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view must carry the tag written into its layout.
            final Object tag = view.getTag();
            if(tag == null) {
                // A layout of this module inflated without its tag is a hard error, not a null
                // result.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYIMAGEEDIT: {
                    // Only this exact tag string is accepted; any other tag for a known layout
                    // throws IllegalArgumentException.
                    if ("layout/activity_image_edit_0".equals(tag)) {
                        return new ImageEditActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWIDGETEDIT: {
                    if ("layout/activity_widget_edit_0".equals(tag)) {
                        return new WidgetActivityWidgetEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_widget_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWIDGETPAGE: {
                    if ("layout/fragment_widget_page_0".equals(tag)) {
                        return new WidgetFragmentWidgetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_widget_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWIDGETLIST: {
                    if ("layout/fragment_widget_list_0".equals(tag)) {
                        return new WidgetFragmentWidgetListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_widget_list is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag not in the map gives 0, the same not-found value used for layout codes.
        Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // No layout of this module has a <merge> root.
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name; any other id yields null from the SparseArray.
        return BrIdMap.brIdNames.get(localId);
    }

    private static class BrIdMap {
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIdMap {
        /**
         * Sized for the four tags and kept in step with layoutCodes.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);
        static {
            layoutIdsByTag.put("layout/activity_image_edit_0", R.layout.activity_image_edit);
            layoutIdsByTag.put("layout/activity_widget_edit_0", WidgetLayouts.activity_widget_edit);
            layoutIdsByTag.put("layout/fragment_widget_page_0", R.layout.fragment_widget_page);
            layoutIdsByTag.put("layout/fragment_widget_list_0", R.layout.fragment_widget_list);
        }
    }
}
