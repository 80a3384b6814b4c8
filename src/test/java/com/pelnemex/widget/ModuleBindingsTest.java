package com.pelnemex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBinderMapper;

import com.pelnemex.mine.databinding.ActivityLogoutBinding;
import com.pelnemex.widget.binding.WidgetActivityWidgetEditBinding;
import com.pelnemex.works.databinding.SecondaryListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleBindingsTest {

    private static Object bind(DataBinderMapper mapper, int layoutId) {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId, null, false);
        return mapper.getDataBinder(null, root, layoutId);
    }

    @Test
    public void eachModuleLayoutBindsTheViewsItsScreenReads() {
        SecondaryListBinding detail = (SecondaryListBinding) bind(new com.pelnemex.works.DataBinderMapperImpl(),
                com.pelnemex.works.LayoutIds.activityWidgetDetail);
        assertEquals(com.pelnemex.main.R.id.subtitleText, detail.tipText.getId());
        assertEquals(com.pelnemex.main.R.id.locationText, detail.tutorialButton.getId());

        ActivityLogoutBinding logout = (ActivityLogoutBinding) bind(new com.pelnemex.mine.DataBinderMapperImpl(),
                com.pelnemex.mine.LayoutIds.logoutLayout);
        assertTrue(logout.contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams);
        assertEquals(logout.rootView, logout.getRoot());

        WidgetActivityWidgetEditBinding edit = (WidgetActivityWidgetEditBinding) bind(
                new DataBinderMapperImpl(), WidgetLayouts.activity_widget_edit);
        assertNotNull(edit.previewLarge.findViewById(WidgetIds.iv_preview));
        assertNotNull(edit.previewMiddle.findViewById(WidgetIds.tv_tip));
        assertNotNull(edit.titleEdit);
    }
}
