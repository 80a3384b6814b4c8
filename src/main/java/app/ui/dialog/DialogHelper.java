/*
 * Two static entry points that pages call to show a dialog. One shows the privacy notice while the
 * settings flag says it is still needed and clears that flag on agreement. The other offers a
 * guest the login page. Each returns without showing anything once its condition is met, so
 * repeated calls are harmless.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.main.R;
import com.pelnemex.main.dialog.PrivacyDialogFragment;

import app.config.AppSettings;
import app.core.account.user.UserManager;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import me.goldze.mvvmhabit.base.AppManager;

/** Dialogs that pages open on the app's behalf. */
public class DialogHelper {

    /**
     * No instances; only the static helpers are used.
     */
    private DialogHelper() {
    }

    /**
     * The privacy notice at start-up, until the user has agreed to it once (on channels that ask for
     * consent the splash has already shown it). Not agreeing leaves the app.
     */
    public static void showStartupDialog(Activity activity) {
        // The dialog fragment needs a FragmentActivity's support fragment manager, so any other
        // kind of activity gets no notice.
        if (!AppSettings.getInstance().isNeedPolicyShowed() || !(activity instanceof FragmentActivity)) {
            return;
        }
        PrivacyDialogFragment dialog = new PrivacyDialogFragment();
        dialog.setListener(new PrivacyDialogFragment.PrivacyListener() {
            @Override
            public void onAgreementClick(View v) {
                // Only this path clears the flag, so a later start skips the notice; the flag is
                // cleared before the dialog is dismissed.
                AppSettings.getInstance().setNeedPolicyShowed(false);
                dialog.dismiss();
            }

            @Override
            public void onPrivacyClick(View v) {
                // This button is the decline path: the dialog is closed and then the app manager's
                // exit is called.
                dialog.dismiss();
                AppManager.getAppManager().AppExit();
            }
        });
        // "policy" is the tag under which the fragment is added to the fragment manager.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "policy");
    }

    /**
     * Asks a guest to log in; confirming opens the login page. A logged-in user is not asked.
     */
    public static void showLoginPrompt(final Activity activity) {
        if (UserManager.getInstance().isLoggedIn()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Cancel does nothing beyond the dialog closing itself.
                activity.startActivity(new Intent(activity, AccountLoginActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setDialogTitle(activity.getString(R.string.account_login_prompt));
        dialog.setConfirmButtonText(activity.getString(R.string.account_go_login));
        dialog.show();
    }
}
