/*
 * Builds a dialog anchored to the bottom of the screen at full width, whose layout binds to the
 * dialog itself as its model, so layout click handlers call onCloseClick, onConfirmClick and
 * onCancelClick directly. Confirm and cancel go to an optional ActionListener, and close only
 * dismisses the dialog. The binding exists only after onCreate, so close does nothing before the
 * dialog has been shown once.
 */
package com.pelnemex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.DrawableIds;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StyleIds;
import com.pelnemex.main.databinding.SansSerifTextBinding;

public class ActionDialog extends Dialog {

    private final Context context;

    private ActionListener listener;

    private SansSerifTextBinding binding;

    public ActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void onCloseClick(View view) {
        if (binding != null) {
            binding.getModel().dismiss();
        }
    }

    public void onConfirmClick(View view) {
        if(listener != null){
            listener.onConfirm();
        }
    }

    public void onCancelClick(View view) {
        if(listener != null){
            listener.onCancel();
        }
    }

    /**
     * Set this before the user taps; with a null listener, confirm and cancel do nothing.
     */
    public void setActionListener(ActionListener listener){
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog居底
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置dialog弹出时的动画效果
        window.setWindowAnimations(StyleIds.dialogAnimation);
        // 去掉dialog的默认背景
        window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width matches the screen, and height is fixed at 200 dp converted to pixels for the
        // current display.
        lp.width = DensityUtils.getScreenWidth(context);
        lp.height = DensityUtils.dp2px(getContext(), 200);
        getWindow().setAttributes(lp);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.dialogAction, null, false);
        // The model variable is this dialog, so getModel() returns the dialog, and dismiss and
        // setCanceledOnTouchOutside act on it.
        binding.setVariable(BindingVariables.model,this);
        setContentView(binding.getRoot());
        binding.getModel().setCanceledOnTouchOutside(true);
    }

    public interface ActionListener{
        void onConfirm();
        void onCancel();
    }

}
