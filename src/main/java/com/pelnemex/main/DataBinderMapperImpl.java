/*
 * Maps an inflated layout to the binding object that wraps it. A static block registers each
 * layout twice: its resource id against a small private code, and its root tag against the
 * resource id. getDataBinder looks up the code, checks the view's tag against the second table,
 * then switches on the code to construct the binding. getLayoutId reads the tag table the other
 * way. Both tables are filled once when the class loads and are only read afterwards.
 */
package com.pelnemex.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.databinding.DesktopPreviewBinding;
import com.pelnemex.main.databinding.LinearPagerBinding;
import com.pelnemex.main.databinding.LockPreviewBinding;
import com.pelnemex.main.databinding.RecyclerBindingImpl;
import com.pelnemex.main.databinding.RefreshRecyclerFrameBinding;
import com.pelnemex.main.databinding.SansSerifTextBindingImpl;
import com.pelnemex.main.databinding.SlidingTabsRelativeBinding;
import com.pelnemex.main.databinding.SplashBindingImpl;
import com.pelnemex.main.databinding.StatusBarPagerBindingImpl;
import com.pelnemex.main.databinding.ActivityMainBindingImpl;
import com.pelnemex.main.databinding.TabPagerBindingImpl;
import com.pelnemex.main.databinding.TemplateDetailBindingImpl;
import com.pelnemex.main.databinding.ThreeTextFrameBinding;
import com.pelnemex.main.databinding.WallpaperDetailBindingImpl;

import java.util.HashMap;

/**
 * Resolves the main module's data-binding layouts to their binding classes and returns null for any
 * layout id it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * treats 0 as an unknown layout.
     */
    private static final int LAYOUT_DIALOGACTION = 1;
    private static final int LAYOUT_ACTIVITYMAIN = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_FRAGMENTHOME = 4;
    private static final int LAYOUT_TABPAGER = 5;
    private static final int LAYOUT_RECYCLER = 6;
    private static final int LAYOUT_SLIDINGTABS = 7;
    private static final int LAYOUT_FRAGMENTDYNAMICWALLPAPERLIST = 8;
    private static final int LAYOUT_FRAGMENTSTATICWALLPAPERLIST = 9;
    private static final int LAYOUT_ACTIVITYTEMPLATEDETAIL = 10;
    private static final int LAYOUT_DESKTOPPREVIEWBASE = 11;
    private static final int LAYOUT_DIALOGPRIVACY = 12;
    private static final int LAYOUT_ACTIVITYLOCKPREVIEW = 13;
    private static final int LAYOUT_ACTIVITYSTATICWALLPAPERDETAIL = 14;
    private static final int LAYOUT_ACTIVITYDYNAMICWALLPAPERDETAIL = 15;

    /**
     * Resource id to private code.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray();
    /**
     * Root tag, as written on the inflated root view, to resource id.
     */
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>();
    static {
        register(LayoutIds.dialogAction, LAYOUT_DIALOGACTION, "layout/dialog_action_0");
        register(LayoutIds.activityMain, LAYOUT_ACTIVITYMAIN, "layout/activity_main_0");
        register(LayoutIds.activitySplash, LAYOUT_ACTIVITYSPLASH, "layout/activity_splash_0");
        register(LayoutIds.fragmentHome, LAYOUT_FRAGMENTHOME, "layout/fragment_home_0");
        register(R.layout.tab_pager, LAYOUT_TABPAGER, "layout/tab_pager_0");
        register(R.layout.recycler, LAYOUT_RECYCLER, "layout/recycler_0");
        register(R.layout.sliding_tabs, LAYOUT_SLIDINGTABS, "layout/sliding_tabs_0");
        register(LayoutIds.refreshRecycler, LAYOUT_FRAGMENTDYNAMICWALLPAPERLIST, "layout/fragment_dynamic_wallpaper_list_0");
        register(LayoutIds.staticWallpaperList, LAYOUT_FRAGMENTSTATICWALLPAPERLIST, "layout/fragment_static_wallpaper_list_0");
        register(LayoutIds.activity_template_detail, LAYOUT_ACTIVITYTEMPLATEDETAIL, "layout/activity_template_detail_0");
        register(R.layout.desktop_preview_base, LAYOUT_DESKTOPPREVIEWBASE, "layout/desktop_preview_base_0");
        register(LayoutIds.dialogPrivacy, LAYOUT_DIALOGPRIVACY, "layout/dialog_privacy_0");
        register(LayoutIds.activityLockPreview, LAYOUT_ACTIVITYLOCKPREVIEW, "layout/activity_lock_preview_0");
        register(LayoutIds.activityStaticWallpaperDetail, LAYOUT_ACTIVITYSTATICWALLPAPERDETAIL, "layout/activity_static_wallpaper_detail_0");
        register(LayoutIds.activityDynamicWallpaperDetail, LAYOUT_ACTIVITYDYNAMICWALLPAPERDETAIL, "layout/activity_dynamic_wallpaper_detail_0");
    }

    /**
     * Fills both tables for one layout; a second call with the same id or tag replaces the earlier
     * entry.
     */
    private static void register(int layoutId, int code, String tag) {
        layoutCodes.put(layoutId, code);
        layoutIdsByTag.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_main gives code 2, while an id that was never registered
        // gives 0 and falls through to return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // A registered layout's root must carry its tag, and a view without one throws.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag must name this same layout: for code 2 it has to be
            // "layout/activity_main_0", which maps back to R.layout.activity_main. A tag for
            // another layout, or an unknown tag that yields null from the map, fails equals and
            // throws.
            if (!Integer.valueOf(layoutId).equals(layoutIdsByTag.get(tag))) {
                throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
            }
            // Several codes share a binding class; the dynamic and static wallpaper lists both get
            // RefreshRecyclerFrameBinding, so a change to that class affects both lists.
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGACTION:
                    return new SansSerifTextBindingImpl(bindingComponent, view);
                case LAYOUT_ACTIVITYMAIN:
                    return new ActivityMainBindingImpl(bindingComponent, view);
                case LAYOUT_ACTIVITYSPLASH:
                    return new SplashBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTHOME:
                    return new LinearPagerBinding(bindingComponent, view);
                case LAYOUT_TABPAGER:
                    return new TabPagerBindingImpl(bindingComponent, view);
                case LAYOUT_RECYCLER:
                    return new RecyclerBindingImpl(bindingComponent, view);
                case LAYOUT_SLIDINGTABS:
                    return new SlidingTabsRelativeBinding(bindingComponent, view);
                case LAYOUT_FRAGMENTDYNAMICWALLPAPERLIST:
                    return new RefreshRecyclerFrameBinding(bindingComponent, view);
                case LAYOUT_FRAGMENTSTATICWALLPAPERLIST:
                    return new RefreshRecyclerFrameBinding(bindingComponent, view);
                case LAYOUT_ACTIVITYTEMPLATEDETAIL:
                    return new TemplateDetailBindingImpl(bindingComponent, view);
                case LAYOUT_DESKTOPPREVIEWBASE:
                    return new DesktopPreviewBinding(bindingComponent, view);
                case LAYOUT_DIALOGPRIVACY:
                    return new ThreeTextFrameBinding(bindingComponent, view);
                case LAYOUT_ACTIVITYLOCKPREVIEW:
                    return new LockPreviewBinding(bindingComponent, view);
                case LAYOUT_ACTIVITYSTATICWALLPAPERDETAIL:
                    return new WallpaperDetailBindingImpl(bindingComponent, view);
                case LAYOUT_ACTIVITYDYNAMICWALLPAPERDETAIL:
                    return new StatusBarPagerBindingImpl(bindingComponent, view);
            }
        }
        // Unknown layout ids reach this line and yield null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null or unregistered tag; otherwise it returns the resource id
        // registered with that tag.
        Integer id = tag == null ? null : layoutIdsByTag.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here; every other id, including activity and handler, yields null.
        return localId == BindingVariables._all ? "_all" : null;
    }
}
