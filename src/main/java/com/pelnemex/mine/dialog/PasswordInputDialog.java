/*
 * Shows a password field with a confirm button. On each confirm click it passes the typed text to
 * the registered listener, but only when the text is not empty and a listener is set.
 */
package com.pelnemex.mine.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.main.R;

/** Asks for the account's password; confirming hands a non-empty entry to the listener. */
public class PasswordInputDialog extends DialogFragment {

    public interface OnPasswordListener {
        void onPasswordEntered(String password);
    }

    /**
     * Held only in this field, so a dialog that the system recreates has no listener until one is
     * set again, and confirming then does nothing.
     */
    private OnPasswordListener listener;

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_dialog_password_input, container, false);
        final EditText input = view.findViewById(R.id.password_input);
        view.findViewById(R.id.password_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time; the click handler does not dismiss the dialog.
                String password = input.getText().toString();
                if (!TextUtils.isEmpty(password) && listener != null) {
                    listener.onPasswordEntered(password);
                }
            }
        });
        return view;
    }
}
