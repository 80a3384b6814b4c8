/*
 * Lets a logged-in user delete their account. A checkbox must be selected before the delete button
 * works, and a confirm dialog sends the first request with no password. handleUnregisterResponse()
 * acts on the server's "status". On success it clears user and VIP data and returns RESULT_OK. A
 * password-required status opens PasswordInputDialog, whose entry calls unregisterAccount() again
 * with the password. A wrong-password status closes that dialog. passwordDialog is shared between
 * these cases so success or a wrong password can dismiss it.
 */
package com.pelnemex.mine.page.logout;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.logic.AccountLogic;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.databinding.ActivityLogoutBinding;
import com.pelnemex.mine.dialog.PasswordInputDialog;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import app.vip.VipManager;

import app.core.account.user.UserManager;
import net.http.client.core.callback.TextResponseCallback;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账户页面
 */
@Route(path = "/mine/logoutPage")
public class LogoutActivity extends BaseActivity<ActivityLogoutBinding, BaseViewModel> {

    /**
     * Created on status -228 and set back to null on status 200 or -205.
     */
    private PasswordInputDialog passwordDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.logoutLayout;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // 初始化按钮状态
        binding.agreeCheckBox.setSelected(false);
        binding.logoutButton.setEnabled(false);

        // 复选框点击事件
        binding.agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's selected state as the checkbox flag, toggled by hand on each
                // click.
                binding.agreeCheckBox.setSelected(!binding.agreeCheckBox.isSelected());
                binding.logoutButton.setEnabled(binding.agreeCheckBox.isSelected());
            }
        });

        // 取消按钮
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 注销按钮
        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        // 设置内容布局宽度
        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                // Sets the content width to the root's measured width after the first layout. The
                // listener then removes itself, so this runs once.
                layoutParams.width = binding.rootView.getMeasuredWidth();
                binding.contentLayout.setLayoutParams(layoutParams);
                binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void unregisterAccount(@Nullable String password) {
        // With no session or no user in it, this returns silently, so a confirm or a password
        // entry then does nothing.
        if (!UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getUserInfo() == null
                || UserManager.getInstance().getUserInfo().getUser() == null) {
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // The first attempt from the confirm dialog passes null, which is sent as an empty
        // password.
        AccountLogic.unregister(
                userInfo.getUser().getUser_id(),
            password != null ? password : "",
        userInfo.getApi_token(),
            new TextResponseCallback(){
                // Filled in validateResponse() so onError() can log the HTTP code. It stays 0 if
                // the error happens before any response arrives.
                private int responseCode;

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.error(e, "UnRegisterActivity doUnregisterRequest onError: " + responseCode);
                    ToastUtils.showLong(LogoutActivity.this, getString(MineStrings.logoutFailedHint));
                }

                @Override
                public boolean validateResponse(Response response, int id) {
                    responseCode = response.code();
                    // Only records the code; the base class still decides whether the response is
                    // accepted.
                    return super.validateResponse(response, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    handleUnregisterResponse(response);
                }
            });
    }

    private void handleUnregisterResponse(String response) {
        if (response == null) {
            ToastUtils.showLong(this, getString(MineStrings.logoutFailedHint));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "status" is missing, which falls to the default failure toast.
            int status = jsonObject.optInt("status");

            switch (status) {
                case 200: // 成功
                    ToastUtils.showLong(this, getString(MineStrings.logoutSuccessHint));

                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                        passwordDialog = null;
                    }

                    // 清除用户数据
                    UserManager.getInstance().clear();
                    VipManager.getInstance().clear();

                    // 设置返回结果
                    setResult(RESULT_OK);
                    finish();
                    break;

                case -228: // 需要输入密码
                    // The entered password goes back through unregisterAccount(), so its reply
                    // comes back here as 200, -205 or another status.
                    passwordDialog = new PasswordInputDialog();
                    passwordDialog.setOnPasswordListener(new PasswordInputDialog.OnPasswordListener() {
                        @Override
                        public void onPasswordEntered(String password) {
                            unregisterAccount(password);
                        }
                    });
                    passwordDialog.show(getSupportFragmentManager(), "PasswordInput");
                    break;

                case -205: // 密码错误
                    // On a wrong password the dialog is closed and the user has to start again
                    // from the delete button.
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                        passwordDialog = null;
                    }
                    ToastUtils.showLong(this, getString(MineStrings.passwordIncorrectHint));
                    break;

                default:
                    ToastUtils.showLong(this, getString(MineStrings.logoutFailedHint));
                    break;
            }

        } catch (JSONException e) {
            // A reply that is not valid JSON is logged and shown as a plain failure.
            Logger.info("UnRegisterActivity", e.toString());
            ToastUtils.showLong(this, getString(MineStrings.logoutFailedHint));
        }
    }

    /**
     * Confirming sends the request with no password, and the server's reply decides whether a
     * password prompt follows.
     */
    private void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(
            LogoutActivity.this,
            new ConfirmListener() {
                @Override
                public void onConfirm() {
                    unregisterAccount(null);
                }

                // Cancelling only closes the dialog and leaves the page as it was.
                @Override
                public void onCancel() {
                    // 不处理
                }
            }
        );
        dialog.setDialogTitle(getString(MineStrings.logoutConfirmTitle));
        dialog.show();
    }
}
