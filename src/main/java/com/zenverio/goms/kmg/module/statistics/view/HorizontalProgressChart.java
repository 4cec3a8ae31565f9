/*
 * Draws one horizontal bar with rounded corners, split into colored segments laid out left to
 * right. Each segment's width is its ratio of the bar, less an optional gap. The height is fixed
 * to a density-scaled bar height, and the bar is inset by a side margin set during initView.
 * onDraw waits until onMeasure has built the bar bounds. With an empty list, it draws a single
 * full-width segment in the default color.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalProgressChart extends View {

  private List<Segment> entities;
  private Paint paint;

  private float startMargin = 0.0f;
  //控件横向整体高度
  private int barHeight;
  private RectF barBounds;

  //item之间间隔
  private int space = 0;
  //圆角半径(dp)
  private float cornerRadius;

  FlightDisplayUtils sizeUtil;

  public HorizontalProgressChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    entities = new ArrayList<>();
    initView();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Example: a width of 400 with a 10 px margin gives bounds from 10 to 390 and a bar width of
    // 380. This ignores the height spec.
    barBounds = new RectF(startMargin, 0, width - startMargin, barHeight);

    setMeasuredDimension(width, barHeight);
  }

  private void initView() {
    sizeUtil = new FlightDisplayUtils(getContext());

    startMargin = sizeUtil.scaleByDensity(10);
    barHeight = sizeUtil.scaleByDensity(25);
    cornerRadius = sizeUtil.scaleByDensity(5);

    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (!isReady()) {
      super.onDraw(canvas);
      return;
    }

    Path path = new Path();
    path.addRoundRect(barBounds, cornerRadius, cornerRadius, Path.Direction.CW);
    // Clipping to the rounded rectangle rounds the outer corners of the first and last segments,
    // even though each segment is drawn as a plain rectangle.
    canvas.clipPath(path);

    /*
     * 记录x轴偏移
     * */
    float offset = 0;
    // The placeholder is appended to the current list. After setEntityList, that list is the
    // caller's own.
    if (entities.size() == 0) {
      Segment segment = new Segment();
      segment.ratio = 1;
      entities.add(segment);
    }

    for (int i = 0; i < entities.size(); i++) {
      paint.setColor(entities.get(i).color);
      // Example: a bar width of 300, ratios 0.5 and 0.5 and a space of 4 give segments from 0 to
      // 146 and from 150 to 296, relative to the bar's left edge. The ratios must sum to 1 to fill
      // the bar.
      RectF rectF = new RectF(barBounds.left + offset, 0,
          barBounds.left + offset + barBounds.width() * entities.get(i).ratio - space, barHeight);
      canvas.drawRect(rectF, paint);

      offset += rectF.width() + space;
    }
  }

  /**
   * barBounds stays null until the first measure, and entities becomes null only if null is passed
   * to setEntityList.
   */
  private boolean isReady() {
    return entities != null
        && barBounds != null;
  }

  public void setEntityList(List<Segment> entityList) {
    this.entities = entityList;
  }

  public void setSpace(int space) {
    this.space = space;
  }

  //数据: 权重 + 颜色
  public static class Segment {
    public float weight = 1f;
    public int color = 0xff238dfb;
    public float ratio = 1f;
  }
}
