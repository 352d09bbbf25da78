package com.veltanex.yrt.feas.tools.qm;

/**
 * Cubic bezier curve defined by a start point, two control points and an end point.
 */
public class Bezier {
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    /**
     * @param start Start point
     * @param c1 Control point 1
     * @param c2 Control point 2
     * @param end End point
     */
    public Bezier(TimedPoint start, TimedPoint c1, TimedPoint c2, TimedPoint end) {
        this.startPoint = start;
        this.control1 = c1;
        this.control2 = c2;
        this.endPoint = end;
    }

    /**
     * Returns the length of the bezier curve (in pixels), approximated over 10 segments.
     * Each segment length is truncated to whole pixels.
     */
    public float length() {
        int steps = 10;
        int length = 0;

        double px = 0;
        double py = 0;

        // Samples 11 points and sums the 10 chords between them. i == 0 only records the starting
        // point.
        for (int i = 0; i <= steps; i++) {
            // The cast comes before the division, so t runs 0, 0.1, … 1.0 and not all zeros.
            float t = (float) i / steps;
            double cx = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double cy = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            if (i > 0) {
                double xDiff = cx - px;
                double yDiff = cy - py;

                // The compound assignment casts back to int. Ten chords of 2.9 px therefore add up
                // to 20, not 29.
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    /**
     * Calculates the point at value t in the given curve defined by points q0, q1, q2 and q3
     */
    public double point(float t, float q0, float q1, float q2, float q3) {
        // Bernstein weights, which sum to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and 0.125. At
        // t = 0 the result is q0, and at t = 1 it is q3.
        return (1.0 - t) * (1.0 - t) * (1.0 - t) * q0
                + 3.0 * (1.0 - t) * (1.0 - t) * t * q1
                + 3.0 * (1.0 - t) * t * t * q2
                + t * t * t * q3;
    }

}
