/*
 * Robolectric tests of the widget editor: each opens it through the ARouter route with a widget
 * parsed from JSON, acts on its views and checks what was saved in the current user's widget table
 * and what page started next. setUp starts the AppServer, whose base URL the widgets' image links
 * use, and empties the table first. Every activity built through start is recorded so tearDown can
 * close it in the lifecycle order. The crop test goes on from the editor into ImageEditActivity
 * and back.
 */
package com.pelnemex.widgets.page.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.main.page.MainActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.widget.R;

import com.pelnemex.test.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.vip.VipManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetEditActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by start, in order; a new test instance starts with it empty.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String base;

    @Before
    public void setUp() {
        // The returned base URL goes into widget(), so the widgets' images are served by this
        // server.
        base = AppServer.start();
        ChannelConfig.getInstance().init();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The database outlives a test in this host: earlier tests' works are removed the app's way.
        UserWidgetInfoManager works = UserWidgetInfoManager.getInstance(app);
        // Only the current user's rows are removed, which are the rows savedWidgets later reads.
        for (UserWidgetInfo info : works.queryByUserId(UserWidgetInfoManager.getUserId(app))) {
            works.delete(info);
        }
    }

    /** Closed, so that their EventBus subscriptions end with the test. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // pause, stop, destroy follows the order Robolectric needs after setup.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Only title and vip vary: id 7, type 1, size 2, dataId -1 and the small image at base +
     * images/blue_square.png are fixed. The title is pasted into the JSON unescaped, so it must
     * not contain a quote.
     */
    private Widget widget(String title, int vip) {
        return new Gson().fromJson("{\"id\":7,\"title\":\"" + title + "\",\"type\":1,\"vip\":" + vip
                + ",\"color\":-14776091,\"widgetSize\":2,\"dataId\":-1,\"component_small_url\":\"" + base
                + "images/blue_square.png\"}", Widget.class);
    }

    /** Opens the editor the way the widget grid does: the route with the widget under "widget_key". */
    private WidgetEditActivity openEditor(Widget widget) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("widget_key", widget);
        // navigation() is given no context, so the activity is started from the application and
        // its intent is read off the application's queue below.
        ARouter.getInstance().build("/widget/widgetEditPage").with(bundle).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start(WidgetEditActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume before the controller is recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Drains what the page posted while starting, at most 200 tasks.
        Pages.runDueTasks();
        return controller.get();
    }


    /**
     * Reads back the current user's rows, turned into Widget objects by the manager's toWidget so
     * the tests compare fields.
     */
    private List<Widget> savedWidgets() {
        List<Widget> widgets = new ArrayList<>();
        for (UserWidgetInfo info : UserWidgetInfoManager.getInstance(app).queryByUserId(UserWidgetInfoManager.getUserId(app))) {
            widgets.add(UserWidgetInfoManager.toWidget(info));
        }
        return widgets;
    }

    @Test
    public void theEditedTitleAndColourAreSavedAndTheWorksTabOpens() {
        WidgetEditActivity editor = openEditor(widget("晴天", 0));

        ((EditText) editor.findViewById(R.id.titleEdit)).setText("我的组件");
        RecyclerView colours = editor.findViewById(R.id.rvColor);
        // The widget's own colour comes first, then the presets #333333, #FFFFFF, #FF9B81, #88BFFF.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        editor.findViewById(R.id.saveButton).performClick();

        List<Widget> saved = savedWidgets();
        assertEquals(1, saved.size());
        assertEquals("我的组件", saved.get(0).getTitle());
        // The stored colour is the bare RGB value, with no alpha byte.
        assertEquals(0xFF9B81, saved.get(0).getColor());
        assertEquals(2, saved.get(0).getWidgetSize());
        // A successful save starts the main activity from the editor itself, opened on tab 2
        // through tab_key.
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("tab_key", -1));
    }

    @Test
    public void theCroppedImageReachesTheEditorAndIsSavedWithTheWidget() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300 by 500 PNG is written first, so the file behind the returned Uri can be
            // decoded.
            Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WidgetEditActivity editor = openEditor(widget("晴天", 0));

        editor.findViewById(R.id.imageButton).performClick();
        // The image button asks for a pick with startActivityForResult; nothing answers it on its
        // own, so the test delivers the result itself with the file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked result makes the editor start the crop page for a result; Robolectric does
        // not start it, so the test builds ImageEditActivity from that intent.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ImageEditActivity crop = start(ImageEditActivity.class, cropIntent);

        crop.findViewById(R.id.rightFrame).performClick();
        // Finishing the crop can take several looper rounds, so the test waits with the clock
        // moving instead of checking at once.
        Pages.waitUntil(crop::isFinishing);
        // Runs what the crop page left posted on finishing before Save, so the editor holds the
        // image when it saves.
        Pages.runDueTasks();
        editor.findViewById(R.id.saveButton).performClick();

        String image = savedWidgets().get(0).getLocalRes();
        assertNotNull(image);
        // localRes is a Uri string, and its path must name a file that exists, not only be set.
        assertTrue(new File(Uri.parse(image).getPath()).isFile());
    }

    @Test
    public void aVipWidgetIsNotSavedWhileTheUserIsNotVip() {
        // The VIP state is cleared first, so the user is not VIP when Save is pressed.
        VipManager.getInstance().clear();
        WidgetEditActivity editor = openEditor(widget("会员组件", 1));

        editor.findViewById(R.id.saveButton).performClick();

        assertTrue(savedWidgets().isEmpty());
        // The refusal shows as a ConfirmDialog instead of a save; getLatestDialog is Robolectric's
        // record of the last dialog shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No page is started, unlike a successful save, which opens the main page.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aCountdownWithoutAColourShowsBlackTextAndKeepsItWhenItsSwatchIsPicked() {
        Widget countdown = widget("倒计时", 0);
        // Type 2 with colour 0, which as a colour int is fully transparent; the preview is
        // expected to fall back to opaque black, 0xFF000000.
        countdown.setType(2);
        countdown.setColor(0);
        WidgetEditActivity editor = openEditor(countdown);
        TextView title = editor.findViewById(R.id.previewSmall).findViewById(R.id.tv_title);
        assertEquals(0xFF000000, title.getCurrentTextColor());

        RecyclerView colours = editor.findViewById(R.id.rvColor);
        // Position 0 is the widget's own colour, here 0, so picking it has to keep the black
        // fallback.
        colours.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0xFF000000, title.getCurrentTextColor());
    }
}
