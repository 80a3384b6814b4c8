/*
 * Lets the user crop an image given by URI and returns the result through the event bus.
 * initViewObservable reads the URI and the target width and height from the launching intent. It
 * loads a bitmap, capped at the channel's maximum size, into the clip view and positions the clip
 * frame. Tapping the right frame crops on the main thread, then a worker thread saves the bitmap,
 * posts a PicResultEvent with the saved URI and closes the screen. Tapping the left frame closes
 * the screen without posting a result.
 */
package com.pelnemex.widgets.page.edit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.util.ImageUtil;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.widget.R;
import com.pelnemex.widget.binding.ImageEditActivityBinding;

import app.dialog.LoadingDialog;
import app.base.widgets.bean.PicResultEvent;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/widget/imgEditPage")
public class ImageEditActivity extends BaseActivity<ImageEditActivityBinding, BaseViewModel> {
    /**
     * The source image, parsed from the "uri_key" string extra.
     */
    private Uri imageUri;

    /**
     * The requested clip size. If the extras are absent, these default to ChannelConfig.maxWidth
     * and maxHeight.
     */
    private int width;
    private int height;

    /**
     * Becomes non-null once a save has started; the save listener checks it to ignore further
     * taps.
     */
    LoadingDialog loadingDialog;
    /**
     * Creates a new dialog on every call and stores it in loadingDialog before showing it.
     */
    private void showLoadingDialog(String msg) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage(msg);
        this.loadingDialog = dialog;
        dialog.show();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        if (getIntent() != null) {
            imageUri = Uri.parse(getIntent().getStringExtra("uri_key"));
            width = getIntent().getIntExtra("width_key", ChannelConfig.maxWidth);
            height = getIntent().getIntExtra("height_key", ChannelConfig.maxHeight);
        }

        // The bitmap is bounded by the channel maximum, not by width and height. With a maximum
        // height of 1280 and a requested height of 720, the clip frame's top offset below is (1280
        // - 720) / 2 = 280.
        Bitmap bitmap = ImageUtil.loadBitmap(this, imageUri, ChannelConfig.maxWidth, ChannelConfig.maxHeight);
        binding.imageClip.setImageBitmap(bitmap);

        // keep the clip area vertically centered
        binding.imageClip.setClipLocation(width, height, (ChannelConfig.maxHeight - height) / 2);

        binding.rightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the first save runs does nothing.
                if (loadingDialog != null) {
                    return;
                }
                showLoadingDialog(getString(R.string.loading));
                // The crop runs on the UI thread before the worker starts; the worker only writes
                // the file.
                Bitmap clipped = binding.imageClip.clip();
                Thread thread = new Thread(() -> {
                    Logger.info("ImageEditActivity-", "clip uri:" + clipped);
                    // The current time in milliseconds serves as the file name, so successive
                    // saves get different names.
                    Uri uri = ImageUtil.saveBitmap(ImageEditActivity.this, clipped, "" + System.currentTimeMillis());
                    Logger.info("ImageEditActivity-", "clip uri:" + uri);
                    dismissLoadingDialog();

                    // Subscribers receive the saved URI. It is posted before finish so the result
                    // already exists when this screen closes.
                    EventBus.getDefault().post(new PicResultEvent(uri));

                    finish();

                });
                thread.start();

            }
        });

        binding.leftFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * 取消loadingDialog
     */
    public void dismissLoadingDialog() {
        // Checking both null and isShowing makes this a no-op when no dialog exists or it is
        // already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public int initVariableId() {
        return 0;
    }
}
