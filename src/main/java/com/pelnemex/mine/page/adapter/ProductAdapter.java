/*
 * Binds product cards and highlights one selected card, tracked by its layout position. Each bind
 * sets the card's left margin, name, price, detail text and optional description. It then picks
 * the selected or normal background by comparing the holder's position with selectedPosition.
 * setSelectedPosition() changes the selection and rebinds every row so the old and new cards both
 * redraw.
 */
package com.pelnemex.mine.page.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.api.bean.ProductBean;
import com.pelnemex.mine.BackgroundIds;
import com.pelnemex.mine.DimenIds;
import com.pelnemex.mine.ViewIds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first card shows as selected before any call to setSelectedPosition().
     */
    private int selectedPosition = 0;

    public ProductAdapter(int layoutResId, @Nullable List<ProductBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBean item) {
        RelativeLayout productContainer = helper.getView(ViewIds.productContainer);
        // The cast only works while productContainer is the item's root view, whose params the
        // RecyclerView supplies.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productContainer.getLayoutParams();

        // 设置左边距：第一个商品与其他商品不同
        if (helper.getLayoutPosition() == 0) {
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(DimenIds.firstItemLeftMargin); // 第一个商品左边距
        } else {
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(DimenIds.itemLeftMargin); // 其他商品左边距
        }

        helper.setText(ViewIds.productName, item.getShort_name());

        // 价格文本的首字符缩小为一半
        SpannableString priceString = new SpannableString(item.getPrice_text());
        // The span covers index 0 up to 1, so the price text must have at least one character. For
        // example, in "$9.99" only "$" is drawn at half size.
        priceString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(ViewIds.productPrice, priceString);

        helper.setText(ViewIds.productDetail, item.getPrice_detail_desc());

        // 商品描述
        helper.setGone(ViewIds.productDescView, item.getProduct_desc() == null);
        if(item.getProduct_desc() != null){
            helper.setText(ViewIds.productDescText, item.getProduct_desc());
        } else {
            helper.setText(ViewIds.productDescText, "");
        }

        // Compares layout positions, so the highlight follows the position, not a particular
        // product, if the list changes.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setBackgroundResource(ViewIds.itemBackground, BackgroundIds.productSelectedBackground); // 选中状态背景
        } else {
            helper.setBackgroundResource(ViewIds.itemBackground, BackgroundIds.productNormalBackground); // 未选中状态背景
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Setting the same position does nothing. Any other value redraws all rows, which clears
        // the old highlight and draws the new one.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
