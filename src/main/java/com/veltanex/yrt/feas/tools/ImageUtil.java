/*
 * Draws a watermark image or text onto a mutable copy of a bitmap, converting dp sizes and padding
 * to px with dp2px. The single-line text methods compute x and a baseline y from the text bounds,
 * then draw through drawTextToBitmap. The multi-line and image methods copy and draw for
 * themselves. A y position is always the text baseline.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

/**
 * 图片水印：在图片上画文字或另一张图片。每个方法都返回新图，原图不变；文字大小和边距的单位是 dp。
 */
public class ImageUtil {

    /**
     * Puts the watermark image in the bottom right corner.
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        // The bitmap is copied first because drawing needs a mutable bitmap. A watermark larger
        // than the space left is drawn partly off the edge.
        Bitmap bitmap = mutableCopy(src);
        new Canvas(bitmap).drawBitmap(watermark,
                bitmap.getWidth() - watermark.getWidth() - dp2px(context, paddingRight),
                bitmap.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom), null);
        return bitmap;
    }

    /**
     * Right-aligned line whose baseline is paddingBottom above the bottom edge.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingBottom) {
        Paint paint = textPaint(context, size, color);
        Rect bounds = textBounds(paint, text);
        // With a 1000 px wide bitmap, 200 px of text and padding of 10 dp at density 2 (20 px), x
        // = 1000 - 200 - 20 = 780.
        return drawTextToBitmap(bitmap, text, paint,
                bitmap.getWidth() - bounds.width() - dp2px(context, paddingRight),
                bitmap.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * Line centred across the width (moved right by paddingLeft), with its baseline
     * paddingBottom above the bottom edge.
     */
    public static Bitmap drawTextToCenterBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        Paint paint = textPaint(context, size, color);
        Rect bounds = textBounds(paint, text);
        // Integer halving happens before the dp offset is added: (1000 - 201) / 2 = 399, plus the
        // padding.
        return drawTextToBitmap(bitmap, text, paint,
                (bitmap.getWidth() - bounds.width()) / 2 + dp2px(context, paddingLeft),
                bitmap.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * Text with "\n" line breaks, each line centred; the last line's baseline is paddingBottom
     * above the bottom edge and the lines above it stack upwards.
     */
    public static Bitmap drawTextToBottomCenter(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        Paint paint = textPaint(context, size, color);
        Bitmap result = mutableCopy(bitmap);
        Canvas canvas = new Canvas(result);
        // split drops trailing empty lines, so "a\n" draws one line.
        String[] lines = text.split("\n");
        float lineHeight = paint.getFontSpacing();
        // The first baseline is raised by (lines - 1) line heights. With a height of 1000, 20 px
        // padding, 3 lines and 40 px spacing, the baselines fall at 900, 940 and 980.
        float baseline = result.getHeight() - dp2px(context, paddingBottom) - (lines.length - 1) * lineHeight;
        for (String line : lines) {
            Rect bounds = textBounds(paint, line);
            canvas.drawText(line, (result.getWidth() - bounds.width()) / 2 + dp2px(context, paddingLeft), baseline, paint);
            baseline += lineHeight;
        }
        return result;
    }

    /**
     * Text in the middle of the picture. colorRes is a colour resource id.
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int colorRes) {
        // Only this method takes a colour resource id and resolves it; the others take a colour
        // value.
        Paint paint = textPaint(context, size, ContextCompat.getColor(context, colorRes));
        Rect bounds = textBounds(paint, text);
        return drawTextToBitmap(bitmap, text, paint,
                (bitmap.getWidth() - bounds.width()) / 2,
                (bitmap.getHeight() + bounds.height()) / 2);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which
        // truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Paint textPaint(Context context, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        return paint;
    }

    private static Rect textBounds(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    private static Bitmap drawTextToBitmap(Bitmap bitmap, String text, Paint paint, int x, int y) {
        Bitmap result = mutableCopy(bitmap);
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }

    private static Bitmap mutableCopy(Bitmap bitmap) {
        // getConfig can be null, and then ARGB_8888 is used. The true argument makes the copy
        // mutable.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        return bitmap.copy(config, true);
    }
}
