/*
 * Pass-through activity: reads the size extra (2 when the intent or extra is missing), routes to
 * the widget add list page with it as widget_size_key, and closes.
 */
package com.pelnemex.baselib.appwidget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.res.ids.LayoutRes;
import app.navigation.RouteNavigator;

public class TempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tempActivity);
        // 获取参数
        Intent intent = getIntent();
        int widgetSize = 2;
        if (intent != null) {
            widgetSize = intent.getIntExtra("size", 2);
        }
        Bundle params = new Bundle();
        params.putInt("widget_size_key", widgetSize);
        // 使用 RouteNavigator 跳转
        RouteNavigator.navigateToPathWithExtras("/works/widgetAddListPage", params);
        // Finishing right after navigating keeps this empty screen out of the back stack.
        finish();
    }
}
