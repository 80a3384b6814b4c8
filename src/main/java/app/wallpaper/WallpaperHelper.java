/*
 * Applies a wallpaper given by URL as the home or lock screen image and reports the outcome
 * through WallpaperCallback. setWallpaper first looks the URL up in the local wallpaper table and
 * reuses the stored file if it still exists. Otherwise downloadAndApply fetches the file into a
 * Wallpaper folder, registers it with the media scanner and records the URL-to-path mapping, so
 * later calls skip the download. Both paths then branch on type to setSystemWallpaper or
 * setLockWallpaper, which work on a new thread; any other type reports success without changing
 * anything.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.pelnemex.api.http.HttpGetHelper;
import com.pelnemex.baselib.database.manager.LocalWallpaperInfoManager;
import com.pelnemex.baselib.database.model.LocalWallpaperInfo;
import com.pelnemex.baselib.util.BitmapUtil;
import com.pelnemex.common.FileUriUtil;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.common.logger.Logger;
import com.blankj.utilcode.util.RomUtils;

import app.res.ids.StringRes;

import java.io.File;
import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseApplication;

import net.http.client.core.callback.FileCallback;

import okhttp3.Call;

public class WallpaperHelper {
    /**
     * Receives the outcome and a localized message; for types 0 and 1 it is called on a worker
     * thread, and callers may pass null.
     */
    public interface WallpaperCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * 根据url和type设置壁纸
     *
     * @param context  context
     * @param type     0:系统壁纸，1：锁屏壁纸，其他：不设置，直接回调成功
     * @param url      壁纸url
     * @param callback 回调
     */
    public static void setWallpaper(final Context context, final int type, final String url, final WallpaperCallback callback) {
        LocalWallpaperInfo localWallpaperInfo = LocalWallpaperInfoManager.getInstance(context).queryByUrl(url);
        // A stored entry whose file was deleted falls through to a fresh download, which saves the
        // mapping again for the same URL.
        if (localWallpaperInfo != null && localWallpaperInfo.getLocalPath() != null) {
            String path = localWallpaperInfo.getLocalPath();
            File file = new File(path);
            Logger.info("WallpaperHelper", "path:" + path);
            //如果文件存在直接使用，避免重新请求
            if (file.exists()) {
                if (type == 0) {
                    //系统壁纸
                    setSystemWallpaper(context, file, callback);
                } else if (type == 1) {
                    //锁屏壁纸
                    setLockWallpaper(context, file, callback);
                } else {
                    //其他返回成功
                    if (callback != null)
                        callback.onResult(true, context.getString(StringRes.wallpaperSuccess));
                }
                return;
            }
        }
        downloadAndApply(context, url, type, callback);
    }

    private static void downloadAndApply(final Context context, final String url, final int type, final WallpaperCallback callback) {
        // Downloads go into the Wallpaper folder under the app's storage root; mkdir creates only
        // that last folder, so the root must already exist.
        String path = com.pelnemex.common.storage.StorageUtil.getRootDir(context) + File.separator + "Wallpaper";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is the current millis plus the extension of the URL's last path segment, e.g.
        // ".../a.jpg?x=image/resize" gives "<millis>.jpg"; a segment without a dot adds nothing.
        String segment = String.valueOf(Uri.parse(url).getEncodedPath());
        segment = segment.substring(segment.lastIndexOf('/') + 1);
        final String name = System.currentTimeMillis() + (segment.contains(".") ? segment.substring(segment.lastIndexOf('.')) : "");
        Logger.info("WallpaperHelper", "start download---");
        HttpGetHelper.get(url, new FileCallback(file.getAbsolutePath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed download reports downloadFailed and stores nothing, so the next call
                // tries the download again.
                Logger.error("WallpaperHelper", "download error---");
                if (callback != null)
                    callback.onResult(false, context.getString(StringRes.downloadFailed));
            }

            @Override
            public void onResponse(final File response, int id) {
                Logger.info("WallpaperHelper", "download suc---");
                //通知相册
                MediaScannerConnection.scanFile(context, new String[]{response.getAbsolutePath()}, null, null);
                // The scan above makes the new file visible to gallery apps, with the MIME type
                // inferred from the extension since null is passed. Saving the mapping before
                // applying means a later call reuses this file even if applying it fails.
                LocalWallpaperInfoManager.getInstance(context).save(url, response.getAbsolutePath());
                if (type == 0) {
                    setSystemWallpaper(context, response, callback);
                } else if (type == 1) {
                    setLockWallpaper(context, response, callback);
                } else {
                    if (callback != null)
                        callback.onResult(true, context.getString(StringRes.wallpaperSuccess));
                }
            }
        });
    }

    private static void setSystemWallpaper(final Context context, final File file, final WallpaperCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The setBitmap overload that takes a wallpaper flag needs API 24, so older
                // devices report failure straight away.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (callback != null)
                        callback.onResult(false, context.getString(StringRes.wallpaperFailed));
                } else {
                    WallpaperManager wpm = WallpaperManager.getInstance(context);
                    Bitmap src = BitmapUtil.decodeScaledBitmap(context, file.getAbsolutePath(), ChannelConfig.targetWidth, ChannelConfig.targetHeight);
                    try {
                        // A null crop hint uses the whole decoded bitmap, false turns off backup,
                        // and FLAG_SYSTEM targets the home screen wallpaper.
                        wpm.setBitmap(src, null, false, WallpaperManager.FLAG_SYSTEM);
                        if (callback != null) {
                            callback.onResult(true, context.getString(StringRes.setWallpaperSuccess));
                        }
                    } catch (IOException e) {
                        if (callback != null) {
                            callback.onResult(false, context.getString(StringRes.wallpaperFailed));
                        }
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private static void setLockWallpaper(final Context context, final File file, final WallpaperCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret;
                // The content URI is built up front because the intent-based branches hand the
                // file to another app.
                Uri contentUri = FileUriUtil.getFileUri(context, file);
                // Each branch leaves ret true on success; for the two intent branches true means
                // only that an activity was started, not that the wallpaper changed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ret = setWallpaperByIntent(context, contentUri);
                } else {
                    // On devices where RomUtils.isXiaomi() is true, the theme manager's wallpaper
                    // detail screen is opened with the image instead of calling setBitmap.
                    if (RomUtils.isXiaomi()) {
                        ret = setXiaomiWallpaper(context, contentUri);
                    } else {
                        ret = false;
                        WallpaperManager wpm = WallpaperManager.getInstance(context);
                        Bitmap src = BitmapUtil.decodeScaledBitmap(context, file.getAbsolutePath(), ChannelConfig.targetWidth, ChannelConfig.targetHeight);
                        try {
                            // FLAG_LOCK targets the lock screen; an IOException leaves ret false.
                            wpm.setBitmap(src, null, false, WallpaperManager.FLAG_LOCK);
                            ret = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (ret) {
                    if (callback != null)
                        callback.onResult(true, context.getString(StringRes.setWallpaperSuccess));
                } else {
                    if (callback != null) {
                        callback.onResult(false, context.getString(StringRes.wallpaperFailed));
                    }
                }
            }
        }).start();
    }

    public static boolean setWallpaperByIntent(Context context, Uri uri) {
        try {
            // Below API 19 nothing is launched and false is returned; any exception from building
            // or starting the crop-and-set intent also gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = WallpaperManager.getInstance(context.getApplicationContext()).getCropAndSetWallpaperIntent(uri);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e, "WallpaperHelper setOthers exception");
        }
        return false;
    }

    private static boolean setXiaomiWallpaper(Context context, Uri uri) {
        try {
            // externalPageOpened is set before the launch and cleared if it throws, so it stays true only after a
            // successful start.
            BaseApplication.externalPageOpened = true;
            ComponentName wallpaperComponent = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
            Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
            // NEW_TASK lets a non-activity context start the screen, and the read grant lets the
            // theme manager open the file's content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(wallpaperComponent);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            BaseApplication.externalPageOpened = false;
            Logger.logException(e, "WallpaperHelper setXiaomi exception");
            return false;
        }
    }

}
