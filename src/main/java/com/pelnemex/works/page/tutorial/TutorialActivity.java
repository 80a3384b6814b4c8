/*
 * Shows a tutorial page reached through the router path "/works/tutorialPage". initParam reads the
 * int "type" extra and, only when it is 1, looks the tutorial up in WidgetTutorialManager.
 * initViewObservable makes the back icon close the page and puts the tutorial's title in
 * titleText.
 */
package com.pelnemex.works.page.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.WidgetTutorial;
import com.pelnemex.works.LayoutIds;
import com.pelnemex.works.databinding.ItemTitleBinding;

import app.config.WidgetTutorialManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/works/tutorialPage")
public class TutorialActivity extends BaseActivity<ItemTitleBinding, BaseViewModel> {

    private WidgetTutorial tutorial;
    private List<Object> images = new ArrayList<>();

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.activityTutorial;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();

        Intent intent = getIntent();
        // A missing extra defaults to 1, so an intent without "type" still loads tutorial 1. Any
        // other value leaves tutorial null.
        int type = intent.getIntExtra("type", 1);
        if (type == 1) {
            tutorial = WidgetTutorialManager.getInstance().getTutorialById(type);
        }

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // tutorial is null for types other than 1, and also when the lookup finds nothing; the
        // title text then stays as the layout sets it.
        if (null != tutorial) {
            binding.titleText.setText(tutorial.getTitle());
        }

    }
}
