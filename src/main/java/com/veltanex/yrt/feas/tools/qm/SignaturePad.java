/*
 * Draws a finger signature as smoothed strokes into an offscreen bitmap that onDraw copies to the
 * screen. onTouchEvent feeds timed points into a sliding window of at most four, and once four are
 * held addPoint fits a cubic curve between the middle two, using control points from
 * controlPoints. The filtered speed then sets the end width, and drawBezier stamps round dots
 * along the curve. mLastVelocity and mLastWidth carry over from one segment to the next and are
 * reset on ACTION_DOWN and by clear(). The bitmap is created on the first drawn segment at the
 * view's size then, so the view must already be laid out.
 */
package com.veltanex.yrt.feas.tools.qm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：手指轨迹按 Bezier 曲线平滑，写得快线条细，写得慢线条粗
 */
public class SignaturePad extends View {

    /**
     * onSigned fires when the first move marks the pad non-empty and onClear when clear() empties
     * it; setIsEmpty calls each only on a change of state.
     */
    public interface OnSignedListener {
        void onSigned();

        void onClear();
    }

    /**
     * Weight of the new speed against the previous one, which smooths the width changes.
     */
    private static final float VELOCITY_FILTER_WEIGHT = 0.9f;

    /**
     * Holds at most four recent points; after each drawn segment addPoint removes the oldest, so
     * three remain between calls once the window has filled.
     */
    private final List<TimedPoint> mPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinWidth;
    private final float mMaxWidth;
    /**
     * Filtered speed of the previous segment in px per ms, blended into the next one's speed.
     */
    private float mLastVelocity;
    /**
     * Width at the end of the previous segment, used as the start width of the next so that
     * segments meet at the same width.
     */
    private float mLastWidth;
    private boolean mIsEmpty = true;
    /**
     * Null until the first segment is drawn and again after clear(); onDraw and getSignatureBitmap
     * skip it while null.
     */
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureBitmapCanvas;
    private OnSignedListener mOnSignedListener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mMaxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps make each drawPoint a round dot, and the stroke is built entirely from such
        // dots.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * Erases the signature and reports onClear.
     */
    public void clear() {
        mPoints.clear();
        mLastVelocity = 0;
        // Resets to the middle width, so the first segment of a new stroke starts halfway between
        // the thinnest and thickest line.
        mLastWidth = (mMinWidth + mMaxWidth) / 2;
        mSignatureBitmap = null;
        mSignatureBitmapCanvas = null;
        setIsEmpty(true);
        invalidate();
    }

    /**
     * The signature on a white background, the size of the pad.
     */
    public Bitmap getSignatureBitmap() {
        // createBitmap throws for a zero width or height, so this needs the view to have been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The signature bitmap is transparent wherever nothing was drawn, so filling with white
        // first gives those pixels a white background.
        canvas.drawColor(Color.WHITE);
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Each TimedPoint records the current time when it is created, and velocityFrom uses that
        // time.
        TimedPoint point = new TimedPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scrolling containers from taking over the gesture in the
                // middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Each stroke starts with an empty window and fresh width state, so no curve joins
                // the end of one stroke to the start of the next.
                mPoints.clear();
                mLastVelocity = 0;
                mLastWidth = (mMinWidth + mMaxWidth) / 2;
                addPoint(point);
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                // The pad counts as signed only from the first move; a tap alone never calls
                // onSigned.
                setIsEmpty(false);
                break;
            case MotionEvent.ACTION_UP:
                addPoint(point);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Cancel and multi-touch actions are not handled, and returning false leaves them to
            // other handlers.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
    }

    private void setIsEmpty(boolean isEmpty) {
        if (mIsEmpty == isEmpty) {
            return;
        }
        mIsEmpty = isEmpty;
        if (mOnSignedListener != null) {
            if (isEmpty) {
                mOnSignedListener.onClear();
            } else {
                mOnSignedListener.onSigned();
            }
        }
    }

    /**
     * With four points kept, draws the curve between the middle two and drops the oldest.
     */
    private void addPoint(TimedPoint point) {
        mPoints.add(point);
        // A curve between two points needs one neighbour on each side for its control points, so
        // nothing is drawn until four points are held.
        if (mPoints.size() < 4) {
            return;
        }
        // The second control point of the triple around point 1 leaves point 1 towards point 2;
        // the first control point of the triple around point 2, on the next line, arrives at point
        // 2.
        TimedPoint c2 = controlPoints(mPoints.get(0), mPoints.get(1), mPoints.get(2))[1];
        TimedPoint c3 = controlPoints(mPoints.get(1), mPoints.get(2), mPoints.get(3))[0];
        Bezier curve = new Bezier(mPoints.get(1), c2, c3, mPoints.get(2));

        float velocity = curve.endPoint.velocityFrom(curve.startPoint);
        // Mixes 90% of the new speed with 10% of the old; a raw speed of 2 after a previous 0
        // gives 1.8.
        velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * mLastVelocity;
        // At a density of 1 (widths 7 and 3 px): speed 0 gives 7, speed 1 gives 3.5, and speed 1.8
        // gives about 2.5, which is raised to the 3 px floor.
        float newWidth = Math.max(mMaxWidth / (velocity + 1), mMinWidth);
        drawBezier(curve, mLastWidth, newWidth);
        mLastVelocity = velocity;
        mLastWidth = newWidth;
        // Dropping the oldest point makes the current end point the start of the next segment.
        mPoints.remove(0);
    }

    private void drawBezier(Bezier curve, float startWidth, float endWidth) {
        if (mSignatureBitmap == null) {
            // Created at the view's size at this moment; a later size change does not resize it.
            mSignatureBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mSignatureBitmapCanvas = new Canvas(mSignatureBitmap);
        }
        // The number of dots is curve.length() rounded up, and a length of 0 draws nothing. t runs
        // from 0 up to but not including 1, and the end point is drawn as the start of the next
        // segment.
        int steps = (int) Math.ceil(curve.length());
        for (int i = 0; i < steps; i++) {
            float t = (float) i / steps;
            float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            // The width eases in by t cubed: halfway along, t = 0.5, only 1/8 of the width change
            // has been applied.
            mPaint.setStrokeWidth(startWidth + t * t * t * (endWidth - startWidth));
            mSignatureBitmapCanvas.drawPoint(x, y, mPaint);
        }
    }

    /**
     * Control points on both sides of s2, parallel to the line between the midpoints of s1-s2
     * and s2-s3, so the curve passes smoothly through s2.
     */
    private TimedPoint[] controlPoints(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
        // m1 and m2 are the midpoints of s1–s2 and s2–s3.
        float m1x = (s1.x + s2.x) / 2, m1y = (s1.y + s2.y) / 2;
        float m2x = (s2.x + s3.x) / 2, m2y = (s2.y + s3.y) / 2;
        float l1 = s1.distanceTo(s2);
        float l2 = s2.distanceTo(s3);
        // k is zero when all three points coincide, which avoids dividing by zero; with l1 = 10
        // and l2 = 30, k = 0.75, putting cm three quarters of the way from m2 to m1.
        float k = l1 + l2 == 0 ? 0 : l2 / (l1 + l2);
        float cmx = m2x + (m1x - m2x) * k;
        float cmy = m2y + (m1y - m2y) * k;
        // Shifting both midpoints by s2 − cm moves the segment between them so that cm lands on
        // s2, keeping its direction and splitting it in proportion to the two sides.
        float tx = s2.x - cmx;
        float ty = s2.y - cmy;
        return new TimedPoint[]{new TimedPoint(m1x + tx, m1y + ty), new TimedPoint(m2x + tx, m2y + ty)};
    }
}
