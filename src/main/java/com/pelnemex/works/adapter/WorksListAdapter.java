/*
 * Lists the user's saved items, where each UserWidgetInfo row is either a template (type 0) or a
 * widget (type 1), with a picture, a title and the save time split into date and time. Both kinds
 * share one row layout, and convert shows one panel and hides the other. Widget rows with the same
 * title are told apart by a number added to the title. addWidget works out that number from the
 * widgets already bound, held in the widgets list, and from the type 1 rows in getData().
 * getParcelableItem and getItemType turn a position back into the item's model or its type.
 */
package com.pelnemex.works.adapter;

import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.works.ColorRes;
import com.pelnemex.works.IdRes;
import com.pelnemex.works.LayoutIds;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.wallpaper.WidgetUiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorksListAdapter extends BaseQuickAdapter<UserWidgetInfo, BaseViewHolder> {
    /**
     * Widgets recorded by addWidget as their rows are bound, each carrying its assigned number;
     * the list is emptied only by clear().
     */
    private List<Widget> widgets = new ArrayList<>();

    public WorksListAdapter(@Nullable List<UserWidgetInfo> data) {
        super(LayoutIds.WORKS_LIST_ITEM, data);
    }

    // Records the widget and numbers it among stored widgets with the same title
    private void addWidget(Widget widget){
        // A widget that is already recorded (same data id, as when its row is bound again) takes
        // the number it got, so it is counted only once.
        for (Widget recorded : widgets){
            // Matching is by data id, not by title.
            if (recorded.getDataId() == widget.getDataId()){
                widget.setDupNum(recorded.getDupNum());
                return;
            }
        }
        // Counts the recorded widgets with this title, that is, how many numbers for it have
        // already been handed out.
        int indexWidget = 0;
        for (Widget recorded : widgets){
            if (recorded.getTitle().equals(widget.getTitle())){
                indexWidget++;
            }
        }
        // Counts the type 1 rows in the adapter's data with the same title; rows of other types
        // are skipped before conversion.
        int indexDb = 0;
        List<UserWidgetInfo> data = getData();
        for (UserWidgetInfo info : data){
            if (info.getType() != 1){
                continue;
            }
            Widget temp = UserWidgetInfoManager.toWidget(info);
            if (temp.getTitle().equals(widget.getTitle())){
                indexDb++;
            }
        }
        // Numbers count down as rows are first bound. For example, three type 1 rows titled
        // "Clock" give indexDb 3. The first one bound gets 3-0-1 = 2, the second 3-1-1 = 1 and the
        // third 3-2-1 = 0, shown as "Clock2", "Clock1" and "Clock".
        widget.setDupNum(indexDb - indexWidget - 1);
        widgets.add(widget);
    }

    /**
     * Forgets all recorded widgets, so later binds count from an empty list and number titles
     * against the current data again.
     */
    public void clear(){
        widgets.clear();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserWidgetInfo item) {
        RelativeLayout rl_main = helper.getView(IdRes.rl_main);
        RelativeLayout rl_template = helper.getView(IdRes.rl_template);
        RelativeLayout rl_widget = helper.getView(IdRes.rl_widget);
        ImageView widgetImage = rl_widget.findViewById(IdRes.iv_widget);
        TextView tv_label = rl_widget.findViewById(IdRes.tv_label);
        TextView tv_size = rl_widget.findViewById(IdRes.tv_size);
        ImageView templateImage = helper.getView(IdRes.iv_template);
        ImageView iv_template_icon = helper.getView(IdRes.iv_template_icon);
        FrameLayout fl_cover = helper.getView(IdRes.fl_cover);

        TextView tv_title = helper.getView(IdRes.tv_title);
        TextView tv_date = helper.getView(IdRes.tv_date);
        TextView tv_time = helper.getView(IdRes.tv_time);

        // Type 0 rows show the template panel with its small image and template icon, and type 1
        // rows show the widget panel. Rows of any other type change no visibility and get only the
        // shadow below.
        if (item.getType() == 0){
            WidgetTemplate template = UserWidgetInfoManager.toWidgetTemplate(item);
            Glide.with(templateImage)
                    .load(template.getComponent_small_url())
                    .into(templateImage);
            rl_template.setVisibility(View.VISIBLE);
            rl_main.setVisibility(View.GONE);
            fl_cover.setVisibility(View.GONE);
            iv_template_icon.setVisibility(View.VISIBLE);
            tv_title.setText(template.getTitle());
            // The pattern holds exactly one space, so split puts the date part at index 0 and the
            // time part at index 1; the default time zone is used.
            String dateStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").
                    format(new Date(template.getSaveTimeStamp()));
            String[] split = dateStr.split(" ");
            tv_date.setText(split[0]);
            tv_time.setText(split[1]);
        } else if (item.getType() == 1){
            Widget widget = UserWidgetInfoManager.toWidget(item);
            // Must run before the title is built, since it sets the number that getDupNum reads
            // below.
            addWidget(widget);
            WidgetUiHelper.loadWidgetImageNoCorners(widgetImage, widget);

            // Same rule as WidgetAdapter: label and size are hidden only for widgets of type 1.
            if (widget.getType() != 1) {
                tv_label.setVisibility(View.VISIBLE);
                tv_size.setVisibility(View.VISIBLE);
                WidgetUiHelper.bindTitleAndDate(tv_label, tv_size, widget);
            } else {
                tv_label.setVisibility(View.GONE);
                tv_size.setVisibility(View.GONE);
            }
            rl_template.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            fl_cover.setVisibility(View.GONE);
            iv_template_icon.setVisibility(View.GONE);
            String title = widget.getTitle();
            // A number of 0, as for a unique title or the last duplicate to be bound, leaves the
            // title unchanged.
            if (widget.getDupNum() != 0) {
                title += widget.getDupNum();
            }
            tv_title.setText(title);
            WidgetUiHelper.loadWidgetImageNoCorners(widgetImage, widget);
            String dateStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(widget.getSaveTimeStamp()));
            String[] split = dateStr.split(" ");
            tv_date.setText(split[0]);
            tv_time.setText(split[1]);
        }

        //阴影
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        // Same shadow as WidgetDetailAdapter's cover: 24dp corners, a 4dp shadow radius, shifted
        // 2dp down, in colorBackground. fl_cover gets it for every row type, even while hidden.
        builder.setShapeRadius(DensityUtils.dp2px(getContext(), 24.0F));
        builder.setShadowColor(getContext().getResources().getColor(ColorRes.colorBackground));
        builder.setShadowRadius(DensityUtils.dp2px(getContext(), 4.0F));
        builder.setOffsetX(DensityUtils.dp2px(getContext(), 0.0F));
        builder.setOffsetY(DensityUtils.dp2px(getContext(), 2.0F));
        ShadowDrawable shadowDrawable = builder.build();
        fl_cover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(fl_cover, shadowDrawable);
    }

    /**
     * Converts the row at position into a WidgetTemplate for type 0 or a Widget for type 1, and
     * returns null for any other type; position must lie within getData().
     */
    public Parcelable getParcelableItem(int position){
        UserWidgetInfo info = getData().get(position);
        if (info.getType() == 0){
            return UserWidgetInfoManager.toWidgetTemplate(info);
        } else if (info.getType() == 1) {
            return UserWidgetInfoManager.toWidget(info);
        }
        return null;
    }

    /**
     * Returns the stored row type, 0 for a template and 1 for a widget, read directly from
     * getData().
     */
    public int getItemType(int position){
        UserWidgetInfo item = getData().get(position);
        return item.getType();
    }
}
