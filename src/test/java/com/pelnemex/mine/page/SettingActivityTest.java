/*
 * Tests SettingActivity: a click on the third row of its list flips the app-logo setting both in
 * AppSettings and in PreferenceStorage under setting_info / IsAppLogoShowed, and a second click
 * restores it. Destroying the page must leave UserManager with the same number of observers it had
 * before.
 */
package com.pelnemex.mine.page;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.main.R;
import com.pelnemex.common.storage.PreferenceStorage;
import com.pelnemex.mine.page.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppSettings;
import app.core.account.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoSwitchFlipsTheStoredSetting() {
        // The starting value is read rather than assumed, so the test holds whatever value an
        // earlier test left.
        boolean shown = AppSettings.getInstance().isAppLogoShown();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.settingList);
        // The list is laid out by hand so that position 2 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(!shown, AppSettings.getInstance().isAppLogoShown());
        // The stored value is read with the old value as the default, so a missing entry also
        // fails the check.
        assertEquals(!shown, PreferenceStorage.getInstance().get("setting_info", "IsAppLogoShowed", shown));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(shown, AppSettings.getInstance().isAppLogoShown());
    }

    @Test
    public void closedPageNoLongerObservesTheUser() {
        // Equal counts before setup and after destroy mean any observer the page added has been
        // removed.
        int observers = UserManager.getInstance().countObservers();
        Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        assertEquals(observers, UserManager.getInstance().countObservers());
    }
}
