/*
 * Shows a back button and a two-row list, terms of service then privacy policy, and opens the
 * shared web page route for the tapped row. initData() builds the AboutItem list and
 * initViewObservable() relies on it already being filled when it wraps the list in an AboutAdapter
 * and attaches the click handler. The handler maps the row position to a title and a URL. It picks
 * the widget or wallpaper variant of that URL from GlobalApplication's app type.
 */
package com.pelnemex.mine.page.about;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.mine.DrawableIds;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.model.AboutItem;
import com.pelnemex.mine.databinding.ActivityAboutBinding;
import com.pelnemex.mine.page.adapter.AboutAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.navigation.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 关于页面
 */
@Route(path = "/mine/aboutPage")
public class AboutActivity extends BaseActivity<ActivityAboutBinding, BaseViewModel> {

    /**
     * Created in initViewObservable() from aboutItems; the click handler is registered on this
     * instance.
     */
    private AboutAdapter aboutAdapter;
    /**
     * Filled only in initData(); its order fixes which position means which document.
     */
    private List<AboutItem> aboutItems;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.aboutLayout;
    }

    @Override
    public int initVariableId() {
        // Returns 0 because this page binds no view-model variable into the layout.
        return 0;
    }

    @Override
    public void initData() {
        super.initData();

        // Terms go first and privacy second. Cases 0 and 1 in the click handler in initViewObservable() depend on
        // this order.
        aboutItems = new ArrayList<>();
        aboutItems.add(new AboutItem(DrawableIds.termsIcon, getString(MineStrings.termsOfService)));
        aboutItems.add(new AboutItem(DrawableIds.privacyIcon, getString(MineStrings.privacyPolicy)));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // 设置Adapter
        aboutAdapter = new AboutAdapter(aboutItems);
        // The adapter takes aboutItems as filled in initData(), so the rows follow the order in which
        // they were added there.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(aboutAdapter);

        // 返回按钮
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this page and goes back to whatever opened it.
                finish();
            }
        });

        // 列表点击
        aboutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only positions 0 and 1 have a case, so any other position is ignored.
                switch (position) {
                    case 0: // 服务条款
                        Bundle termsExtras = new Bundle();
                        termsExtras.putString("title_key", getString(MineStrings.termsOfService));
                        // The equals is called on the literal, so a null app type goes to the else
                        // branch and gets the wallpaper URL rather than throwing.
                        if("widget".equals(GlobalApplication.getAppType())){
                            termsExtras.putString("url_key","https://www.vendor.example/widgets-terms");
                        }else{
                            termsExtras.putString("url_key","https://www.vendor.example/wallpaper-terms");
                        }
                        // The web page route reads the page title from "title_key" and the address
                        // from "url_key"; cases 0 and 1 differ only in these values.
                        RouteNavigator.navigateToPathWithExtras("/mine/webPage", termsExtras);
                        break;
                    case 1: // 隐私政策
                        Bundle privacyExtras = new Bundle();
                        privacyExtras.putString("title_key", getString(MineStrings.privacyPolicy));
                        if("widget".equals(GlobalApplication.getAppType())){
                            privacyExtras.putString("url_key","https://www.vendor.example/widgets-privacy");
                        }else{
                            privacyExtras.putString("url_key","https://www.vendor.example/wallpaper-privacy");
                        }
                        RouteNavigator.navigateToPathWithExtras("/mine/webPage", privacyExtras);
                        break;
                }
            }
        });
    }
}
