/*
 * Shows a full-screen modal confirmation with a title, a message and confirm and cancel buttons,
 * and reports the tapped button to a ConfirmListener before closing. The constructor inflates the
 * layout through onCreateView, which copies the stored title, message and button texts into the
 * views, and only then wires clicks in setUiBeforShow. The setters only store values and return
 * the dialog for chaining, and the stored texts reach the views when onCreateView runs. A tap
 * outside does not close it; the back key does, without calling the listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.ColorRes;
import app.res.ids.IdRes;
import app.res.ids.LayoutRes;

import com.flyco.dialog.widget.base.BaseDialog;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> implements View.OnClickListener {
    private Context context;
    private String title = "";
    private CharSequence message = "";
    private String confirmText = "";
    private String cancelText = "";
    private ConfirmListener listener;
    private boolean showButtons = true;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        onCreateView();
        // setUiBeforShow must come after onCreateView, because it sets click listeners on the
        // button fields, which stay null until the layout is inflated.
        setUiBeforShow();
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void applyTitle() {
        titleView.setText(title);
        messageView.setText(message);
    }

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View divider;

    public ConfirmDialog setDialogMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    private void applyButtonTexts() {
        // An empty string leaves the label from the layout in place: with no setConfirmButtonText
        // call, confirmText stays "" and the layout's own text shows.
        if (!confirmText.isEmpty()) {
            confirmButton.setText(confirmText);
        }
        if (!cancelText.isEmpty()) {
            cancelButton.setText(cancelText);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Zero decor padding plus MATCH_PARENT in both directions lets the background color fill
        // the whole screen behind the layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorRes.dialogBackground)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    

    public ConfirmDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }
    
    public ConfirmDialog setCancelButtonText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
    
    public ConfirmDialog setConfirmButtonText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public View onCreateView() {
        View root = View.inflate(this.context, LayoutRes.confirmDialog, null);
        titleView = root.findViewById(IdRes.title);
        messageView = root.findViewById(IdRes.message);
        confirmButton = root.findViewById(IdRes.confirm);
        cancelButton = root.findViewById(IdRes.cancel);
        
        LinearLayout buttonContainer = root.findViewById(IdRes.buttonLayout);
        divider = root.findViewById(IdRes.divider);
        
        // When showButtons is false, only the cancel button and its divider are removed, leaving
        // the confirm button as the single action.
        if (!showButtons) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        
        applyTitle();
        applyButtonTexts();
        setupWindow();
        return root;
    }

    @Override
    public void setUiBeforShow() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches call the listener before dismiss, so it runs while the dialog is still
        // showing; the listener from the constructor must be non-null, as it is called without a
        // check.
        if (id == IdRes.confirm){
            listener.onConfirm();
            dismiss();
        }
        else if (id == IdRes.cancel) {
            listener.onCancel();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
