package com.pelnemex.mine.page;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.pelnemex.main.R;
import com.pelnemex.mine.page.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoSwitchFlipsTheStoredSetting() {
        boolean shown = AppSettings.getInstance().isAppLogoShown();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.settingList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(!shown, AppSettings.getInstance().isAppLogoShown());
        assertEquals(!shown, SPUtils.getInstance("setting_info").getBoolean("IsAppLogoShowed", shown));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(shown, AppSettings.getInstance().isAppLogoShown());
    }
}
