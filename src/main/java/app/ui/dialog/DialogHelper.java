package app.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnemex.main.dialog.PrivacyDialogFragment;

import app.config.AppSettings;
import me.goldze.mvvmhabit.base.AppManager;

/** Dialogs that pages open on the app's behalf. */
public class DialogHelper {

    private DialogHelper() {
    }

    /**
     * The privacy notice at start-up, until the user has agreed to it once (on channels that ask for
     * consent the splash has already shown it). Not agreeing leaves the app.
     */
    public static void showStartupDialog(Activity activity) {
        if (!AppSettings.getInstance().isNeedPolicyShowed() || !(activity instanceof FragmentActivity)) {
            return;
        }
        PrivacyDialogFragment dialog = new PrivacyDialogFragment();
        dialog.setListener(new PrivacyDialogFragment.PrivacyListener() {
            @Override
            public void onAgreementClick(View v) {
                AppSettings.getInstance().setNeedPolicyShowed(false);
                dialog.dismiss();
            }

            @Override
            public void onPrivacyClick(View v) {
                dialog.dismiss();
                AppManager.getAppManager().AppExit();
            }
        });
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "policy");
    }
}
