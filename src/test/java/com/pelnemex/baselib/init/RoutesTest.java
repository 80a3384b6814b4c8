package com.pelnemex.baselib.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.works.page.works.WorksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void aRoutedFragmentIsCreatedWithItsArguments() {
        Bundle arguments = new Bundle();
        arguments.putLong("tagId", 7L);

        Object page = ARouter.getInstance().build("/works/worksPage").with(arguments).navigation();

        assertTrue(page instanceof WorksFragment);
        assertEquals(7L, ((Fragment) page).getArguments().getLong("tagId"));
    }
}
