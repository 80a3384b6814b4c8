/*
 * Keeps the records of placed widgets, each a RemoteViews plus a LocalWidgetBean of id, size and
 * Widget data, mirrors their data into the file cache widget_info.cache, and pushes views to
 * AppWidgetManager. Every change to the list and every cache write runs on one single-thread
 * executor, so they happen one at a time in queue order, and toasts go to the main thread.
 * buildWidgetViews is the core: it loads a size-matched bitmap, lays it out, registers the record
 * through addWidgetBean and attaches the click broadcast; callers then save and push.
 * pendingWidgetId links a new widget id to the later choice in updateWidgetAsync.
 */
package com.pelnemex.baselib.appwidget.manager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.appwidget.bean.WidgetBean;
import com.pelnemex.baselib.appwidget.receiver.ClickWidgetReceiver;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.util.BitmapLoader;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.storage.FileStorage;
import com.pelnemex.common.toast.ToastUtils;

import app.res.ids.IdRes;
import app.res.ids.LayoutRes;
import app.config.AppSettings;
import app.wallpaper.WidgetUiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WidgetManager {
    /**
     * Fetched lazily on first use by updateWidget, refreshAllWidget or refreshWidget.
     */
    private static AppWidgetManager appWidgetManager;
    /**
     * A copy-on-write list, so callers on other threads, such as hasWidgetBean from onUpdate,
     * iterate a snapshot while the executor edits it; addWidgetBean keeps at most one record per
     * appWidgetId.
     */
    private static List<WidgetBean> widgetBeans = new CopyOnWriteArrayList<>();

    /**
     * -1 means no widget id is waiting for a choice.
     */
    private static final AtomicInteger pendingWidgetId = new AtomicInteger(-1);

    // 用于执行后台任务
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    // 用于在主线程显示 Toast
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Executor jobs call this, and toasts must be shown from the main thread.
     */
    private static void postToast(Context context, String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, message);
            }
        });
    }

    // 更新待添加的 widget
    private static void updateWidget(Context context, RemoteViews remoteViews, int appWidgetId) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }
        // pendingWidgetId is cleared only after a successful update, and only if no newer id was set
        // meanwhile; on failure it stays set.
        if (remoteViews != null) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            pendingWidgetId.compareAndSet(appWidgetId, -1);
        } else {
            // A null view means buildWidgetViews found no bitmap and already posted its own toast,
            // so two toasts appear; the pending id stays set.
            postToast(context, "组件获取失败");
        }
    }

    // 异步构建 widget 视图
    public static void updateWidgetAsync(Context context, Widget widget) {
        // pendingWidgetId is read when the job is queued: the picker resets it when it closes,
        // which may come before the job runs. The build registers the bean under that id before
        // the cache is written and the view pushed.
        int appWidgetId = pendingWidgetId.get();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RemoteViews views = buildWidgetViews(context, widget, appWidgetId);
                saveWidgetMap();
                updateWidget(context, views, appWidgetId);
            }
        });
    }


    /**
     * 增加带界面配置的组件信息
     */
    private static void addWidgetBean(WidgetBean widgetBean) {
        WidgetBean oldWidgetBean = null;
        for (WidgetBean wb : widgetBeans) {
            if (wb.getLocalWidgetBean().getAppWidgetId() == widgetBean.getLocalWidgetBean().getAppWidgetId()) {
                oldWidgetBean = wb;
            }
        }
        if (oldWidgetBean != null) {
            widgetBeans.remove(oldWidgetBean);
        }
        Logger.debug("WidgetManager", "addWidgetBean:" + widgetBean.getLocalWidgetBean().getAppWidgetId());
        widgetBeans.add(widgetBean);

    }

    /**
     * Maps the size code to the requested bitmap bounds: 0 gives 500 by 500 dp, 1 gives 500 by 220
     * dp, 2 and 3 give 220 by 220 dp; any other code returns null, which buildWidgetViews treats
     * as a failed load.
     */
    public static Bitmap loadLocalBitmap(int size, Uri uri) {
        switch (size) {
            case 0:
                return BitmapLoader.loadBitmap(GlobalApplication.getContext(), uri, dpToPx(500), dpToPx(500));
            case 1:
                return BitmapLoader.loadBitmap(GlobalApplication.getContext(), uri, dpToPx(500), dpToPx(220));
            case 2:
            case 3:
                return BitmapLoader.loadBitmap(GlobalApplication.getContext(), uri, dpToPx(220), dpToPx(220));
            default:
                return null;
        }
    }

    /**
     * Same size-to-bounds table as loadLocalBitmap, but the image comes from a URL.
     */
    public static Bitmap loadUrlBitmap(int size, String uri) {
        switch (size) {
            case 0:
                return BitmapLoader.loadBitmapFromUrl(GlobalApplication.getContext(), uri, dpToPx(500), dpToPx(500));
            case 1:
                return BitmapLoader.loadBitmapFromUrl(GlobalApplication.getContext(), uri, dpToPx(500), dpToPx(220));
            case 2:
            case 3:
                return BitmapLoader.loadBitmapFromUrl(GlobalApplication.getContext(), uri, dpToPx(220), dpToPx(220));
            default:
                return null;
        }
    }

    public static int dpToPx(int dp) {
        return DensityUtils.dpToPx(GlobalApplication.getContext(), dp);
    }


    /**
     * 获取带界面配置的组件信息
     */
    public static WidgetBean getWidgetBean(int appWidgetId) {
        Logger.debug("WidgetManager", "getWidgetBean:" + appWidgetId);
        // Searches only the in-memory list, not the cache file, so a record that exists only on
        // disk returns null here.
        for (WidgetBean widgetBean : widgetBeans) {
            if (widgetBean.getLocalWidgetBean().getAppWidgetId() == appWidgetId) {
                return widgetBean;
            }
        }
        Logger.warn("WidgetManager", "get appWidgetId " + appWidgetId + " null");
        return null;
    }

    /**
     * 是否存在类型不为1的widget
     */
    public static boolean hasNonStaticWidget() {
        // Checks the in-memory list only; an empty list gives false.
        for (WidgetBean widgetBean : widgetBeans) {
            if (widgetBean.getLocalWidgetBean().getWidget().getType() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否存在对应ID的widget
     */
    public static boolean hasWidgetBean(int appWidgetId) {
        for (WidgetBean widgetBean : widgetBeans) {
            if (widgetBean.getLocalWidgetBean().getAppWidgetId() == appWidgetId) {
                Logger.debug("WidgetManager", "hasWidgetBean:" + appWidgetId);
                return true;
            }
        }
        // Fallback read of the cache file on the caller's thread: a record saved earlier but not
        // yet rebuilt in memory, such as after a process restart before initWidgetInfo, still
        // counts.
        List<WidgetBean.LocalWidgetBean> widgetBeanList = FileStorage.loadList(GlobalApplication.getContext(), "widget_info.cache");
        if (widgetBeanList == null) {
            Logger.warn("WidgetManager", "hasWidgetBean :widgetBeans is null, get appWidgetId " + appWidgetId + " null");
            return false;
        }

        for (WidgetBean.LocalWidgetBean widgetBean : widgetBeanList) {
            if (widgetBean.getAppWidgetId() == appWidgetId) {
                Logger.debug("WidgetManager", "hasWidgetBean local getWidgetBean:" + appWidgetId);
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化widget信息
     */
    public static synchronized void initWidgetInfo(boolean isRefresh, InitCallback callback) {
        // synchronized covers only queuing the job; the work runs later on the executor.
        Logger.debug("WidgetManager", "initWidgetInfo");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<WidgetBean.LocalWidgetBean> widgetBeanList = FileStorage.loadList(GlobalApplication.getContext(), "widget_info.cache");
                if (widgetBeanList != null) {
                    // The list is cleared only when the cache could be read; each record is then
                    // re-added by buildWidgetViews, so one whose bitmap fails to load is left out
                    // and dropped from the cache by the save below.
                    widgetBeans.clear();
                    Logger.debug("WidgetManager", "widgetBeanList.size start:" + widgetBeans.size());
                    for (WidgetBean.LocalWidgetBean bean : widgetBeanList) {
                        Logger.debug("WidgetManager", "widgetBeanList.size :" + bean.getWidget().getTitle() + " localRes:" + bean.getWidget().getLocalRes());
                        Widget widget = bean.getWidget();
                        buildWidgetViews(GlobalApplication.getContext(), widget, bean.getAppWidgetId());
                    }
                }
                Logger.debug("WidgetManager", "widgetBeanList.size end:" + widgetBeans.size());
                // With isRefresh, the rebuilt views are pushed to the launcher from this executor
                // thread.
                if (isRefresh) {
                    refreshAllWidget();
                }
                // 写缓存
                saveWidgetMap();
                if (callback != null) {
                    // Called on the executor thread after the cache write, not on the main thread.
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 刷新所有widget
     */
    public static void refreshAllWidget() {
        // Runs on the caller's thread and pushes each record's stored views as they are, without
        // rebuilding.
        Logger.debug("WidgetManager", "refreshAllWidget");
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(GlobalApplication.getContext());
        }
        for (WidgetBean widgetBean : widgetBeans) {
            appWidgetManager.updateAppWidget(widgetBean.getLocalWidgetBean().getAppWidgetId(), widgetBean.getRemoteViews());
        }
    }

    public static void refreshEditableWidget() {
        Logger.debug("WidgetManager", "refreshEditableWidget");
        // 异步构建 widget 视图
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<WidgetBean.LocalWidgetBean> widgetBeanList = FileStorage.loadList(GlobalApplication.getContext(), "widget_info.cache");
                if (widgetBeanList != null) {
                    Logger.debug("WidgetManager", "widgetBeans size:" + widgetBeanList.size());
                    for (WidgetBean.LocalWidgetBean bean : widgetBeanList) {
                        // Only records whose widget type isn't 1 are reloaded from
                        // UserWidgetInfoManager by dataId; a record with no stored data or no
                        // in-memory record is skipped and keeps its old views.
                        if (bean.getWidget() != null && bean.getWidget().getType() != 1) {
                            UserWidgetInfo info = UserWidgetInfoManager.getInstance(GlobalApplication.getContext()).findById(bean.getWidget().getDataId());
                            Widget storedWidget = info == null ? null : UserWidgetInfoManager.toWidget(info);
                            if (storedWidget == null) {
                                Logger.warn("WidgetManager", "widget == null");
                                continue;
                            }
                            Logger.debug("WidgetManager", "widget-" + storedWidget.getTitle() + " localRes:" + bean.getWidget().getLocalRes());
                            bean.setWidget(storedWidget);
                            WidgetBean widgetBean = getWidgetBean(bean.getAppWidgetId());
                            if (widgetBean == null) {
                                continue;
                            }
                            widgetBean.getLocalWidgetBean().setWidget(storedWidget);
                            // The rebuild replaces the in-memory record with fresh views for
                            // storedWidget; if its bitmap fails, the record keeps its old views
                            // but carries storedWidget from the line above, which the save then
                            // writes.
                            buildWidgetViews(GlobalApplication.getContext(), storedWidget, bean.getAppWidgetId());
                        }
                    }
                    // Nothing is saved or pushed when the cache file can't be read.
                    saveWidgetMap();
                    refreshAllWidget();
                }

            }
        });

    }

    /**
     * 刷新指定id的widget
     *
     * @param appWidgetId
     */
    public static void refreshWidget(int appWidgetId, int widgetSize) {
        // 异步构建 widget 视图
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Three cases: a record in memory is rebuilt, saved and pushed; one found only in
                // the cache is rebuilt and pushed; an id with neither gets an empty layout for
                // widgetSize.
                WidgetBean widgetBean = getWidgetBean(appWidgetId);
                if (appWidgetManager == null) {
                    appWidgetManager = AppWidgetManager.getInstance(GlobalApplication.getContext());
                }
                if (widgetBean == null) {
                    Logger.warn("WidgetManager", "refreshWidget :" + appWidgetId + " is null, size:" + widgetSize + " get from local");
                    // 从本地获取并更新
                    List<WidgetBean.LocalWidgetBean> widgetBeanList = FileStorage.loadList(GlobalApplication.getContext(), "widget_info.cache");
                    if (widgetBeanList != null) {
                        Logger.debug("WidgetManager", "widgetBeanList.size:" + widgetBeans.size());
                        for (WidgetBean.LocalWidgetBean bean : widgetBeanList) {
                            if (bean.getAppWidgetId() == appWidgetId) {
                                Logger.debug("WidgetManager", "widgetBeanList.size start:" + bean.getWidget().getTitle() + " localRes:" + bean.getWidget().getLocalRes());
                                Widget widget = bean.getWidget();
                                RemoteViews remoteViews = buildWidgetViews(GlobalApplication.getContext(), widget, bean.getAppWidgetId());
                                if (remoteViews != null) {
                                    // Uses the same request code as the build's click intent, so
                                    // with FLAG_UPDATE_CURRENT the shared PendingIntent now
                                    // carries widgetSize from the caller instead of the widget's
                                    // own size.
                                    bindClickIntent(remoteViews, widgetSize, appWidgetId);
                                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                }
                                // Stops at the first cached match; if its bitmap failed, nothing
                                // is pushed and the empty layout below is not shown either.
                                return;
                            }
                        }

                    }
                    Logger.warn("WidgetManager", "refreshWidget :" + appWidgetId + " is null, size:" + widgetSize + " init");

                    RemoteViews remoteViews;
                    // Size 0 picks the large empty layout, 1 the medium one, and any other value,
                    // such as BaseWidget's default 2, the small one.
                    switch (widgetSize) {
                        case 0:
                            remoteViews = new RemoteViews(GlobalApplication.getContext().getPackageName(), LayoutRes.emptyLarge);
                            break;
                        case 1:
                            remoteViews = new RemoteViews(GlobalApplication.getContext().getPackageName(), LayoutRes.emptyMedium);
                            break;
                        default:
                            remoteViews = new RemoteViews(GlobalApplication.getContext().getPackageName(), LayoutRes.emptySmall);
                            break;
                    }
                    bindClickIntent(remoteViews, widgetSize, appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                } else {
                    Logger.debug("WidgetManager", "refreshWidget:" + appWidgetId + " size:" + widgetSize);
                    // Rebuilds from the in-memory Widget, which refreshEditableWidget may have
                    // replaced with stored data.
                    WidgetBean.LocalWidgetBean bean = widgetBean.getLocalWidgetBean();
                    Widget widget = bean.getWidget();

                    RemoteViews remoteViews = buildWidgetViews(GlobalApplication.getContext(), widget, bean.getAppWidgetId());
                    if (remoteViews != null) {
                        bindClickIntent(remoteViews, widgetSize, appWidgetId);
                        saveWidgetMap();
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    }
                }
            }
        });
    }

    public static void removeWidgetBean(int appWidgetId) {
        Logger.debug("WidgetManager", "removeWidgetBean:" + appWidgetId);
        // Runs on the executor after the jobs already queued, so no rebuild or save in progress
        // brings the record back or writes the cache at the same time.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Removing during the loop is allowed because the copy-on-write iterator walks a
                // snapshot; every record with the id is removed, and the cache is rewritten even
                // when none matched.
                for (WidgetBean widgetBean : widgetBeans) {
                    if (widgetBean.getLocalWidgetBean().getAppWidgetId() == appWidgetId) {
                        widgetBeans.remove(widgetBean);
                        Logger.debug("WidgetManager", "remove suc");
                    }
                }
                saveWidgetMap();
            }
        });
    }


    /**
     * 写入所有widget的配置信息
     *
     * @return 是否写入成功
     */
    private static boolean saveWidgetMap() {
        Logger.info("WidgetManager", "saveWidgetMap:" + widgetBeans.size());
        // Only the LocalWidgetBean of each record is written; views are rebuilt from it by
        // initWidgetInfo and refreshWidget.
        List<WidgetBean.LocalWidgetBean> list = new ArrayList<>();
        for (WidgetBean widgetBean : widgetBeans) {
            list.add(widgetBean.getLocalWidgetBean());
        }
        return FileStorage.saveList(GlobalApplication.getContext(), list, "widget_info.cache");
    }


    /**
     * Points the image tap at ClickWidgetReceiver with the given size, the add-list route and the
     * widget id, so a tap broadcasts that route for this widget.
     */
    private static void bindClickIntent(RemoteViews remoteViews, int size, int appWidgetId) {

        Intent intent = new Intent(GlobalApplication.getContext(), ClickWidgetReceiver.class);
        intent.putExtra("size_key", size);
        intent.putExtra("to_page_key", "/works/widgetAddListPage");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalApplication.getContext(), appWidgetId, //此处需要注意一下 需要用appWidgetId 用于表示是哪个桌面widget触发的PendingIntent。
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(IdRes.widgetImage, pendingIntent);
    }

    /**
     * Returns null, after a toast, when no bitmap loads; otherwise returns views for
     * widget.getWidgetSize() and registers them as the record for appWidgetId before the click
     * intent is attached. A non-empty local resource wins over the size's URL.
     */
    private static RemoteViews buildWidgetViews(Context context, Widget widget, int appWidgetId) {
        Logger.debug("WidgetManager", "widget size:" + widget.getWidgetSize() + " widgetType：" + widget.getType());
        Bitmap bitmap;
        if (!TextUtils.isEmpty(widget.getLocalRes())) {
            String path = widget.getLocalRes();
            bitmap = loadLocalBitmap(widget.getWidgetSize(), Uri.parse(path));
            Logger.debug("WidgetManager", "get getLocalRes");
        } else {
            String url = "";
            // Sizes 0, 1 and 2 pick the large, medium and small URL; any other size leaves the URL
            // empty.
            switch (widget.getWidgetSize()) {
                // 0大 1中 2小
                case 0:
                    url = widget.getComponent_large_url();
                    break;
                case 1:
                    url = widget.getComponent_medium_url();
                    break;
                case 2:
                    url = widget.getComponent_small_url();
                    break;
                default:
                    break;
            }
            // With an empty URL the result depends on BitmapLoader; a null bitmap leads to the
            // failure toast below.
            bitmap = loadUrlBitmap(widget.getWidgetSize(), url);
            Logger.debug("WidgetManager", "get url");
        }
        RemoteViews remoteViews = null;
        if (bitmap != null) {
            // 按尺寸选择布局
            switch (widget.getWidgetSize()) {
                case 0:
                    remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.largeWidget);
                    break;
                case 1:
                    remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.mediumWidget);
                    break;
                default:
                    remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.smallWidget);
                    break;
            }
            remoteViews.setImageViewBitmap(IdRes.widgetImage, bitmap);
            // INVISIBLE rather than GONE keeps the logo's space in the layout when it is hidden.
            remoteViews.setViewVisibility(IdRes.logoView, AppSettings.getInstance().isAppLogoShown() ? View.VISIBLE : View.INVISIBLE);

            // Type 1 hides title and date; types 2 and 3 fill both in the widget color; other
            // types leave them as the layout sets them.
            switch (widget.getType()) {
                case 1:
                    remoteViews.setViewVisibility(IdRes.titleText, View.GONE);
                    remoteViews.setViewVisibility(IdRes.dateText, View.GONE);
                    break;
                case 2:
                case 3:
                    // parseColor accepts 6 or 8 hex digits; e.g. 0xFF3366CC gives "ff3366cc", read
                    // as alpha ff with color 3366cc. A color without alpha gives 6 digits, opaque.
                    String color = WidgetUiHelper.colorHex(widget.getColor());

                    String title = widget.getTitle();
                    SpannableString timeStr = WidgetUiHelper.createDateText(context, widget);
                    Logger.debug("WidgetManager", "timeStr:" + timeStr);
                    // 设置标题、日期文字及颜色
                    remoteViews.setTextViewText(IdRes.titleText, title);
                    remoteViews.setTextViewText(IdRes.dateText, timeStr);
                    remoteViews.setTextColor(IdRes.titleText, Color.parseColor("#" + color));
                    remoteViews.setTextColor(IdRes.dateText, Color.parseColor("#" + color));
                    remoteViews.setViewVisibility(IdRes.titleText, View.VISIBLE);
                    remoteViews.setViewVisibility(IdRes.dateText, View.VISIBLE);
                    break;

                default:
                    break;
            }

            // Registering here lets each caller's later saveWidgetMap include this record; it
            // replaces any earlier record with the same id.
            addWidgetBean(new WidgetBean(remoteViews, new WidgetBean.LocalWidgetBean(appWidgetId, widget.getWidgetSize(), widget)));

            Intent intent = new Intent(context, ClickWidgetReceiver.class);
            intent.putExtra("size_key", widget.getWidgetSize());
            intent.putExtra("to_page_key", "/works/widgetAddListPage");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, //此处需要注意一下 需要用appWidgetId 用于表示是哪个桌面widget触发的PendingIntent。
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(IdRes.widgetImage, pendingIntent);


        } else {
            // This toast fires on every failed load, including each failed record during
            // initWidgetInfo and refreshEditableWidget.
            postToast(context, "组件图片获取失败");
        }
        return remoteViews;
    }

    /**
     * Overwrites any earlier pending id, so only the latest new widget waits for a choice;
     * updateWidget clears it after a successful push.
     */
    public static void setPendingWidgetId(int appWidgetId) {
        pendingWidgetId.set(appWidgetId);
    }

    public interface InitCallback {
        void onComplete();
    }

}
