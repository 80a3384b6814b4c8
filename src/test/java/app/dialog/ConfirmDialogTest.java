/*
 * Builds a ConfirmDialog over a Robolectric activity, fills in its title, message and confirm
 * label, and shows it. The tests check that the shown texts match, and that each button reports to
 * the listener once and then dismisses the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import app.res.ids.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Collects listener callbacks in order. JUnit makes a new test instance for every test method,
     * so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private ConfirmDialog showDialog() {
        // setup() takes the activity through create, start and resume, so it can host a dialog
        // that is showing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.setDialogTitle("温馨提示");
        dialog.setDialogMessage("需同意隐私政策后才能使用");
        dialog.setConfirmButtonText("同意");
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTitleAndMessageAndConfirmReachesTheListener() {
        ConfirmDialog dialog = showDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(IdRes.title)).getText().toString());
        assertEquals("需同意隐私政策后才能使用", ((TextView) dialog.findViewById(IdRes.message)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(IdRes.confirm)).getText().toString());

        dialog.findViewById(IdRes.confirm).performClick();

        // Exactly one entry is expected, so dismissing after the click must not also report a
        // cancel.
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReachesTheListener() {
        ConfirmDialog dialog = showDialog();

        dialog.findViewById(IdRes.cancel).performClick();

        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }
}
