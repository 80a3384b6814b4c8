/*
 * Shows an ActionDialog and gets its data-binding object from the bound root view. The test checks
 * that the right and left texts call confirm and cancel, and that tapping the title dismisses the
 * dialog.
 */
package com.pelnemex.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelnemex.main.R;
import com.pelnemex.main.databinding.SansSerifTextBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

    @Test
    public void itsLayoutIsBoundAndItsButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ActionDialog dialog = new ActionDialog(activity, 0);
        dialog.setActionListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        // Runs the work the dialog posted, so its layout is bound before any views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The binding is registered on the layout's root view, which is the title view's parent.
        View root = (View) dialog.findViewById(R.id.titleView).getParent();
        SansSerifTextBinding binding = DataBindingUtil.getBinding(root);

        binding.rightText.performClick();
        binding.leftText.performClick();
        // The right text maps to confirm and the left text to cancel.
        assertEquals(List.of("confirm", "cancel"), calls);

        binding.titleView.performClick();
        assertFalse(dialog.isShowing());
    }
}
