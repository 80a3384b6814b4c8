/*
 * Shows a full-screen progress spinner with an optional message, which neither the back key nor a
 * tap outside can close, so the caller must dismiss it. The constructor inflates the layout
 * through onCreateView, which tints the spinner, copies the stored message into its view and sizes
 * the window.
 */
package app.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.common.ColorRes;
import app.res.ids.IdRes;
import app.res.ids.LayoutRes;

import com.flyco.dialog.widget.base.BaseDialog;

public class LoadingDialog extends BaseDialog<ConfirmDialog> {
    private String message;
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // mContext, inherited from the base dialog, is set before onCreateView because that method
        // inflates the layout and reads colors through it.
        this.mContext = context;
        onCreateView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    

    private void refreshMessage() {
        // setMessage only stores the text; it reaches this view when onCreateView runs, and a null
        // message leaves the view empty.
        messageView.setText(message);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(ColorRes.dialogBackground)));
        // The window and its background color cover the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public View onCreateView() {
        View root = View.inflate(mContext, LayoutRes.loadingDialog, null);
        progressBar = root.findViewById(IdRes.progress);
        messageView = root.findViewById(IdRes.message);
        // SRC_IN keeps the spinner's shape and replaces its color with the tint.
        progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(ColorRes.progressTint), PorterDuff.Mode.SRC_IN);
        refreshMessage();
        setupWindow();
        return root;
    }
    @Override
    public void setUiBeforShow() {

    }
}
