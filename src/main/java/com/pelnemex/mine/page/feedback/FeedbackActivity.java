/*
 * Collects an email address and feedback text and checks them. It prefixes the text with the user
 * id when someone is logged in, then sends the text from a background thread with a zipped log
 * attached. initViewObservable() fetches the input-method service before setupViews() because the
 * Enter-key listener and the delayed keyboard task both use it. The submit button runs
 * submitFeedback(), which validates the fields and calls sendFeedbackAsync(). That method checks
 * the network, then zips the log and sends. It closes the page half a second after a successful
 * send.
 */
package com.pelnemex.mine.page.feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.common.MainHandler;
import com.pelnemex.common.storage.path.FilePaths;
import com.pelnemex.common.network.NetworkUtils;
import com.pelnemex.common.crypto.HashUtils;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.databinding.ActivityFeedbackBinding;

import app.core.account.user.UserManager;
import app.support.util.feedback.FeedbackSender;
import app.support.util.zip.ZipUtils;

import java.io.File;
import java.util.UUID;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 意见反馈 Activity
 * 使用 me.goldze.mvvmhabit 框架
 */
@Route(path = "/mine/feedbackPage")
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, BaseViewModel> {
    /**
     * Set in initViewObservable() before any listener that uses it is registered.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.feedbackLayout;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        setupViews();
    }

    private void setupViews() {
        // 关闭按钮
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 提交按钮
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        // 邮箱输入
        binding.emailInput.setTypeface(Typeface.DEFAULT);
        binding.emailInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The content field takes focus first, so the keyboard shown after the delay opens for it.
        binding.contentInput.requestFocus();

        binding.emailInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires for both key-down and key-up of Enter. Returning false lets the view still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.hideSoftInputFromWindow(binding.emailInput.getWindowToken(), 0);
                }
                return false;
            }
        });

        // 延迟显示键盘
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs 500 ms later even if the user has left. This check skips showing
                // the keyboard for a page that is closing.
                if (!isFinishing()) {
                    inputMethodManager.showSoftInput(binding.contentInput, 0);
                }
            }
        }, 500);
    }

    private void submitFeedback() {
        // Both values are trimmed, so whitespace-only input counts as empty and fails the next
        // check.
        final String email = binding.emailInput.getText().toString().trim();
        String content = binding.contentInput.getText().toString().trim();

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(email)) {
            ToastUtils.showShort(this, getString(MineStrings.emptyFieldsHint));
            return;
        }

        // The only format check is for an "@", so an address such as "a@" is accepted.
        if (!email.contains("@")) {
            ToastUtils.showShort(this, getString(MineStrings.invalidEmailHint));
            return;
        }

        // Add UID prefix if user is logged in
        String userTags = "";
        // Every link is checked because a logged-in state does not guarantee that user info or its
        // user object exists.
        if (UserManager.getInstance().isLoggedIn()
                && UserManager.getInstance().getUserInfo() != null
                && UserManager.getInstance().getUserInfo().getUser() != null) {
            // For example, user id 42 gives "【UID:42】", which is put in front of the trimmed
            // content.
            userTags = "【UID:" + UserManager.getInstance().getUserInfo().getUser().getUser_id() + "】";
        }
        content = userTags + content;

        // This caller always asks for the log to be attached; it is still skipped when the log
        // file does not exist.
        sendFeedbackAsync(email, content, true);
    }

    private void sendFeedbackAsync(final String email, final String content, final boolean packLog) {
        // The network check runs on the calling thread, so no thread is started when it fails.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showInfo(this, getString(MineStrings.networkErrorHint));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showInfo(FeedbackActivity.this, getString(MineStrings.sendingHint));

                File logFile = new File(FilePaths.logPath);
                // Stays null when no log is packed, and the sender then receives a null attachment
                // path.
                String logFilePath = null;

                if (packLog && logFile.exists()) {
                    // A hashed random UUID gives each send its own zip name inside the zip
                    // directory.
                    String tmpZip = HashUtils.hash(UUID.randomUUID().toString()) + ".zip";
                    logFilePath = FilePaths.zipDirectory + File.separator + tmpZip;

                    ZipUtils.zip(new String[]{FilePaths.logPath}, logFilePath);
                }

                boolean success = FeedbackSender.send(email, content, logFilePath, false);

                if (success) {
                    ToastUtils.showInfo(FeedbackActivity.this, getString(MineStrings.sendSuccessHint));

                    // finish() runs on the main handler 500 ms after success; a failure leaves the
                    // page open so the user can try again.
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    ToastUtils.showInfo(FeedbackActivity.this, getString(MineStrings.sendFailedHint));
                }
            }
        }).start();
    }
}
