/*
 * getItemOffsets reserves a gap of mSize px to the sides of and above each grid item, and onDraw
 * fills those reserved strips with the paint colour. The Builder supplies the size and the
 * resolved colour; a colour never set stays 0, which is transparent.
 */
package com.veltanex.yrt.feas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：列与列、行与行之间留出 size 像素，并用 color 填充（外边缘不留）
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    public GridItemDecoration(Builder builder) {
        mSize = builder.size;
        mPaint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout managers other than GridLayoutManager are treated as having one column, so only
        // the gaps between rows are added.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the position alone, which matches the layout only when every item
        // takes one span.
        int column = position % spanCount;
        // Splits each gap between the two items beside it, so all columns keep the same width.
        outRect.left = column * mSize / spanCount;
        // With size 12 and 3 columns: column 0 gets 0 and 8, column 1 gets 4 and 4, column 2 gets
        // 8 and 0; each item loses 8 px, and each inner gap adds up to 12.
        outRect.right = mSize - (column + 1) * mSize / spanCount;
        // Every row but the first gets the gap above it, so no gap is left above the first row or
        // below the last.
        outRect.top = position >= spanCount ? mSize : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One Rect is reused for every child rather than allocated per child.
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Fills the left, right and top strips between each child's decorated bounds (which
            // include its margins) and the child's own edges.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, mPaint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), mPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gap in px.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * colorRes is a colour resource id.
         */
        public Builder color(int colorRes) {
            // The resource is resolved to a colour value now, with this builder's context.
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }
    }
}
