/*
 * Draws the points of a line chart as arrowheads turned by a per-entry orientation, or as small
 * dots. drawCircles converts each visible entry to pixels with its data set's transformer, reads
 * an orientation and a description from the entry's data map to pick the shape, and asks
 * createTrianglePath for the arrowhead outline.
 */
package com.zenverio.goms.kmg.view.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Map;

/**
 *
 * 圆点用三角显示
 *
 */
public class OrientedCircleRenderer extends LineChartRenderer {

    /** 坐标转换用的缓冲数组 */
    private float[] valuePoints = new float[2];

    public OrientedCircleRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 创建一个三角形的路径
     */
    private Path createTrianglePath(float oX, float oY, float radius,float angle){

        // The outline goes from the centre to corners at 120°, -90° (the tip) and 60°, each offset
        // by angle in degrees. Screen y grows downward, so angle 0 points the tip up and larger
        // angles turn it clockwise. Example: centre (100,100), radius 10 and angle 0 give about
        // (95,108.7), (100,90) and (105,108.7), an arrowhead whose notch sits on the data point.
        Path p = new Path();

        p.moveTo(oX,oY);
        p.lineTo((float) (oX + radius * Math.cos((120 + angle) * 3.14 / 180)),(float) (oY + radius * Math.sin((120 + angle) * 3.14 / 180)));
        p.lineTo((float) (oX + radius * Math.cos((-90 + angle) * 3.14 / 180)),(float) (oY + radius * Math.sin((-90 + angle) * 3.14 / 180)));
        p.lineTo((float) (oX + radius * Math.cos((60 + angle) * 3.14 / 180)),(float) (oY + radius * Math.sin((60 + angle) * 3.14 / 180)));

        p.close();
        return p;
    }

    @Override
    protected void drawCircles(Canvas c) {

        /** 设置画笔的风格样式是填充 */
        mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.getPhaseY();
        valuePoints[0] = 0;
        valuePoints[1] = 0;

        /** 需要画点的数据集 */
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        String temp = BaseApplication.getContext().getResources().getString(R.string.instability);
        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                continue;

            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            /** 做变换的工具类 */
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mXBounds.set(mChart, dataSet);

            float circleRadius = dataSet.getCircleRadius();

            // mXBounds gives the first visible index and the count after it, so the loop runs
            // inclusively from min to min plus range.
            int maxVisibleCount = mXBounds.range + mXBounds.min;

            // 设置画笔的颜色
            mRenderPaint.setColor(dataSet.getColor());

            for (int j = mXBounds.min; j <= maxVisibleCount; j++) {

                Entry e = dataSet.getEntryForIndex(j);

                if (e == null)
                    break;

                valuePoints[0] = e.getX();
                valuePoints[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(valuePoints);

                // Entries are sorted by x, so once one lies right of the viewport the rest do too
                // and the loop stops; points left of it or off the vertical bounds are only
                // skipped.
                if (!mViewPortHandler.isInBoundsRight(valuePoints[0]))
                    break;

                if (!mViewPortHandler.isInBoundsLeft(valuePoints[0]) || !mViewPortHandler.isInBoundsY(valuePoints[1]))
                    continue;

                Map<String,Object> data = (Map<String, Object>) e.getData();

                // The entry data must be a Map holding a Float under "orientation"; a missing key
                // or another type makes this cast throw.
                float degree = (float)data.get("orientation");
                String desc = (String)data.get("desc");

                // A non-negative orientation with a non-null description that differs from the
                // resource string gets an arrowhead of the circle radius. Anything else gets a dot
                // a third of that radius, so radius 6 draws a dot of radius 2.
                if(degree >= 0 && desc != null && !desc.equals(temp)){

                    Path p = createTrianglePath(valuePoints[0],valuePoints[1],circleRadius,degree);
                    mRenderPaint.setStrokeWidth(dataSet.getCircleRadius()/5);

                    c.drawPath(p, mRenderPaint);
                }else {

                    c.drawCircle(valuePoints[0], valuePoints[1], circleRadius/3, mRenderPaint);
                }
            }
        }
    }
}
