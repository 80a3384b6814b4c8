package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由导航辅助类
 * 用于简化ARouter的路由跳转
 */
public class RouteNavigator {
    /**
     * 根据路径导航
     *
     * @param context 上下文
     * @param path 路由路径
     * @param extras 传递的额外数据
     */
    public static void navigateWithContext(Context context, String path, Bundle extras) {
        // The launch uses the given context, and extras are attached before navigation.
        ARouter.getInstance()
            .build(path)
            .with(extras)
            .navigation(context);
    }

    /**
     * 根据路径导航(不带Context)
     *
     * @param path 路由路径
     */
    public static void navigateToPath(String path) {
        // No context is passed, so ARouter launches from the context it was initialized with.
        ARouter.getInstance()
            .build(path)
            .navigation();
    }

    /**
     * 根据路径和Bundle导航(不带Context)
     *
     * @param path 路由路径
     * @param extras 传递的额外数据
     */
    public static void navigateToPathWithExtras(String path, Bundle extras) {
        ARouter.getInstance()
            .build(path)
            .with(extras)
            .navigation();
    }

    /**
     * 使用Activity导航，并支持返回结果和设置标志
     *
     * @param context 当前Activity
     * @param path 路由路径
     * @param extras 传递的额外数据
     * @param requestCode 请求码
     * @param flags 启动标志
     */
    public static void navigateForResult(Activity context, String path, Bundle extras, int requestCode, int flags) {
        // The request code gives a result callback only because an Activity is passed. Flags go on
        // the launched Intent.
        ARouter.getInstance()
                .build(path)
                .with(extras)
                .withFlags(flags)
                .navigation(context, requestCode);
    }
}
