/*
 * Turns a layout id and an inflated root view into this module's matching binding in two steps.
 * First, layoutCodes maps the resource id to a small local code; then the switch compares the
 * root's tag with the expected layout/…_0 string before it builds the binding. getLayoutId runs
 * the other way, from tag to resource id, through LayoutIdMap. The code table, the switch and
 * LayoutIdMap must list the same six layouts. A layout added to only one of them is either unknown
 * here or reaches no case and falls through to null.
 */
package com.pelnemex.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.mine.databinding.ActivityAboutBindingImpl;
import com.pelnemex.mine.databinding.ActivityFeedbackBindingImpl;
import com.pelnemex.mine.databinding.ActivityLogoutBindingImpl;
import com.pelnemex.mine.databinding.PurchaseBindingImpl;
import com.pelnemex.mine.databinding.SettingBindingImpl;
import com.pelnemex.mine.databinding.WebBindingImpl;

import java.util.HashMap;

/**
 * Resolves this module's data-binding layouts to their binding classes and returns null for any
 * layout id it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
     * mean an unknown layout.
     */
    private static final int LAYOUT_MINEACTIVITYABOUT = 1;
    private static final int LAYOUT_MINEACTIVITYSETTING = 2;
    private static final int LAYOUT_MINEACTIVITYLOGOUT = 3;
    private static final int LAYOUT_MINEACTIVITYFEEDBACK = 4;
    private static final int LAYOUT_MINEACTIVITYVIPPURCHASE = 5;
    private static final int LAYOUT_MINEACTIVITYWEB = 6;
    /** Maps layout resource ids to the local codes 1 to 6; 0 means not this module's. */
    private static final SparseIntArray layoutCodes = new SparseIntArray(6);
    static {
        layoutCodes.put(LayoutIds.aboutLayout, LAYOUT_MINEACTIVITYABOUT);
        layoutCodes.put(LayoutIds.settingPage, LAYOUT_MINEACTIVITYSETTING);
        layoutCodes.put(LayoutIds.logoutLayout, LAYOUT_MINEACTIVITYLOGOUT);
        layoutCodes.put(LayoutIds.feedbackLayout, LAYOUT_MINEACTIVITYFEEDBACK);
        layoutCodes.put(LayoutIds.ACTIVITY_VIP_PURCHASE, LAYOUT_MINEACTIVITYVIPPURCHASE);
        layoutCodes.put(LayoutIds.webPage, LAYOUT_MINEACTIVITYWEB);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // Example: a layoutId equal to LayoutIds.webPage gives 6. An id from another module gives
        // 0 and goes straight to the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view must carry the tag written into its layout.
            final Object tag = view.getTag();
            // A root without a tag cannot be matched to a layout, so it fails with a
            // RuntimeException instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_MINEACTIVITYABOUT: {
                    // The tag must match exactly. Any other value throws IllegalArgumentException
                    // with the received tag, so a view inflated from another layout is never bound
                    // with this class.
                    if ("layout/mine_activity_about_0".equals(tag)) {
                        return new ActivityAboutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_about is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEACTIVITYSETTING: {
                    if ("layout/mine_activity_setting_0".equals(tag)) {
                        return new SettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEACTIVITYLOGOUT: {
                    if ("layout/mine_activity_logout_0".equals(tag)) {
                        return new ActivityLogoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_logout is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEACTIVITYFEEDBACK: {
                    if ("layout/mine_activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEACTIVITYVIPPURCHASE: {
                    if ("layout/mine_activity_vip_purchase_0".equals(tag)) {
                        return new PurchaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_vip_purchase is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEACTIVITYWEB: {
                    if ("layout/mine_activity_web_0".equals(tag)) {
                        return new WebBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_web is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, which is never a valid resource id.
        if (tag == null) {
            return 0;
        }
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
        // Only id 0 has a name, _all; SparseArray.get returns null for every other id.
        return BrIdMap.brIdNames.get(localId);
    }

    /**
     * A nested holder class: the JVM runs its static block on first use, so the name table is
     * built only when convertBrIdToString is first called.
     */
    private static class BrIdMap {
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    /**
     * Built lazily in the same way, on the first getLayoutId call. Its keys are the exact tag
     * strings checked in getDataBinder, so the two must change together.
     */
    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(6);
        static {
            layoutIdsByTag.put("layout/mine_activity_about_0", LayoutIds.aboutLayout);
            layoutIdsByTag.put("layout/mine_activity_setting_0", LayoutIds.settingPage);
            layoutIdsByTag.put("layout/mine_activity_logout_0", LayoutIds.logoutLayout);
            layoutIdsByTag.put("layout/mine_activity_feedback_0", LayoutIds.feedbackLayout);
            layoutIdsByTag.put("layout/mine_activity_vip_purchase_0", LayoutIds.ACTIVITY_VIP_PURCHASE);
            layoutIdsByTag.put("layout/mine_activity_web_0", LayoutIds.webPage);
        }
    }
}
