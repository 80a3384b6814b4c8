/*
 * Draws a solid colored strip of fixed height under each RecyclerView item: getItemOffsets
 * reserves the space below every item, the last one included, and onDraw paints into that space
 * before the items themselves are drawn.
 */
package app.wallpaper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint paint;

    public DividerItemDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.paint = new Paint();
        this.paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Setting bottom adds a gap of dividerHeight pixels after each item, which onDraw then
        // fills.
        outRect.bottom = dividerHeight; // 设置分割线高度
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // With dividerHeight 2 and a child whose bottom is at 100, the strip spans 100 to 102,
            // between the parent's left and right padding.
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
