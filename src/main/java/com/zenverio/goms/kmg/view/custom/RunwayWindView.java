/*
 * Draws a circular wind dial. It paints a shadowed white disc, a line across it along the wind
 * direction, a white centre disc with the heading above and the wind speed below, and a thin
 * filled needle pointing along the heading. setWind stores the three values, converts both
 * directions to canvas angles through updateAngles and redraws. onDraw reads only the stored
 * values and draws in the largest square that fits at the view's top-left corner.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;

import java.util.ArrayList;
import java.util.List;

public final class RunwayWindView extends View {

    public RunwayWindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunwayWindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        updateAngles();
    }

    private Context context;

    private int windDirection;
    private int heading;
    private float windSpeed;
    private int windAngle;
    private int headingAngle;

    /**
     * Subtracts 360 only once, so results land in 0..359 only for inputs 0..719. Negative inputs
     * pass through unchanged.
     */
    private int normalizeAngle(int angle) {
        return (angle >= 360) ? (angle - 360) : angle;
    }

    private void updateAngles() {
        // Adding 270 maps a bearing where 0 points up and angles grow clockwise onto canvas angles
        // where 0 points right. Heading 0 becomes 270, straight up; heading 90 becomes 360,
        // normalized to 0, pointing right.
        this.headingAngle = normalizeAngle(heading + 270);
        this.windAngle = normalizeAngle(windDirection + 270);
    }

    /**
     * Uses screen coordinates, where y grows downward. Angle 270 with radius 100 around (150, 150)
     * gives (150, 50). The offsets are truncated to int.
     */
    private Point pointOnCircle(int centerX, int cenY, int radius, int angle) {
        Point point = new Point();
        double rad = angle * Math.PI / 180;
        point.x = centerX + (int) (radius * Math.cos(rad));
        point.y = cenY + (int) (radius * Math.sin(rad));

        return point;
    }

    /**
     * Returns four points in path order: an inner point at lineRadius, a shoulder 3 dp inside
     * radius at angle + 5, the tip at radius, and the other shoulder at angle - 5. The last is
     * written as angle + 355 so normalizeAngle keeps it in range. onDraw passes the dial's line
     * radius as radius and a point inside the centre disc as lineRadius, which gives a long thin
     * needle.
     */
    private List<Point> buildArrowPoints(int cenX, int cenY, int radius, int lineRadius, int angle) {
        List<Point> points = new ArrayList<>();
        int len = DisplayUtils.dpToPxInt(context, 3);
        points.add(pointOnCircle(cenX, cenY, lineRadius, angle)); //top
        points.add(pointOnCircle(cenX, cenY, radius - len, normalizeAngle(angle + 5))); //top1
        points.add(pointOnCircle(cenX, cenY, radius, angle));  //mid
        points.add(pointOnCircle(cenX, cenY, radius - len, normalizeAngle(angle + 360 - 5))); //bot1

        return points;
    }

    private final Paint paint = new Paint();

    public final void setWind(int windDirection, int heading, float windSpeed) {
        this.windDirection = windDirection;
        this.heading = heading;
        this.windSpeed = windSpeed;
        updateAngles();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Using the smaller side keeps the dial square, anchored at the top-left corner.
        int center = Math.min(this.getWidth(), this.getHeight()) / 2;
        int centerX = center;
        int centerY = center;
        int rimgWidth = DisplayUtils.dpToPxInt(context, 15);
        int linePadding = DisplayUtils.dpToPxInt(context, 5);
        int lineRadius = center - linePadding;

        /**
         * bg circle
         */
        paint.setAntiAlias(true);
        float rY = DisplayUtils.dpToPx(context, 1);
        float rX = DisplayUtils.dpToPx(context, 0.5f );
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(context.getResources().getColor(R.color.gray_e4e4e4));
        paint.setStrokeWidth( rX);

        paint.setShadowLayer(rY, 0, 0, context.getResources().getColor(R.color.gray_94a4a4a4));
        // Shadows on shapes need a software layer when hardware acceleration is on, so the layer
        // type is switched before drawing the shadowed ring.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (canvas != null) {
            // Shrinking the radius by the shadow radius and the stroke width keeps the ring and
            // its shadow inside the bounds.
            canvas.drawCircle(centerX, centerY, (center - rY - rX), paint); //背景圆形

        }
        paint.clearShadowLayer();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        if (canvas != null) {
            // The white fill is one stroke width smaller, so the grey ring stays visible at the
            // edge.
            canvas.drawCircle(centerX, centerY, (center - rY - 2 * rX), paint); //背景圆形

        }

        int wangle = windAngle;

        Point w1 = pointOnCircle(centerX, centerY, lineRadius, wangle);

        // Adding or subtracting 180 gives the opposite angle while staying in 0..359, so the line
        // crosses the whole dial through its centre.
        if (wangle < 180) {
            wangle = (wangle + 180);
        } else {
            wangle = (wangle - 180);
        }

        Point w2 = pointOnCircle(centerX, centerY, lineRadius, wangle);

        //风向标的线
        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        paint.setStrokeWidth(DisplayUtils.dpToPx(context, 3));
        if (canvas != null) {
            canvas.drawLine(w1.x, w1.y, w2.x, w2.y, paint);
        }


        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        //白色中心点
        if (canvas != null) {
            // The centre disc covers the middle of the wind line and gives the texts a plain
            // background.
            canvas.drawCircle(centerX, centerY, rimgWidth, paint);
        }

        String headingStr = String.valueOf(this.heading);
        String windStr = String.valueOf(this.windSpeed);
        int topy = DisplayUtils.dpToPxInt(getContext(), 1);

        //heading text
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DisplayUtils.spToPx(context, 10));
        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (canvas != null) {
            // With centre alignment, x is the text's midpoint. The heading baseline sits just
            // above the centre.
            canvas.drawText(headingStr, centerX, centerY - topy / 2, paint);
        }
        //wind text
        float tSize = paint.getTextSize();
        if (canvas != null) {
            // The speed sits one text size below the centre. It is a float, so 12 shows as "12.0".
            canvas.drawText(windStr, centerX, centerY + tSize + topy / 2, paint);
        }


        //黑色箭头
        List<Point> loop = buildArrowPoints(centerX, centerY, lineRadius, 3 * rimgWidth / 4, headingAngle);

        // The needle is drawn after the centre disc, so its inner end overlays the disc.
        paint.setStyle(Paint.Style.FILL);
        //箭头
        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        Path path = new Path();

        int k = 0;
        for (Point point : loop) {

            float px = (float) point.x;
            float py = (float) point.y;

            // The first point starts the contour and the rest extend it. A filled path is closed
            // implicitly, so no close call is needed.
            if (k != 0) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
            }
            k++;

        }
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }
}
