package com.veltanex.yrt.feas.tools.qm;

/**
 * A touch point with the time it was recorded.
 */
public class TimedPoint {
    public final float x;
    public final float y;
    public final long timestamp;

    public TimedPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Speed from start to this point in px per ms. Points in the same millisecond count 1 ms
     * apart.
     */
    public float velocityFrom(TimedPoint start) {
        long time = Math.max(1, timestamp - start.timestamp);
        return distanceTo(start) / time;
    }

    public float distanceTo(TimedPoint point) {
        return (float) Math.hypot(x - point.x, y - point.y);
    }
}
