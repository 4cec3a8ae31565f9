/*
 * Draws a horizontal time strip as wide as the screen: a background band with top and bottom
 * border lines, vertical grid lines inside the band, and tick marks with HH:mm labels below it.
 * Timestamps are in seconds. setDataRange stores the lists and the time window and requests a
 * redraw. onDraw maps each timestamp to x as (t − start) × pixels per second, and draws nothing
 * beyond the frame when that scale cannot be computed.
 */
package com.zenverio.android.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.android.util.DateFormatUtil;
import com.zenverio.android.util.DisplayUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 进离港栏
 *
 */
public class AirportInOutDensityView extends View {

	/**时间文本大小*/
    private int textSize = 11;
    /**网格线颜色*/
    private int gridColor;
    /**时间标识颜色*/
    private int labelColor;
    /**背景色*/
    private int backgroundColor;
    /**边框颜色*/
    private int borderColor;
    /**网格线宽*/
    private int gridStrokeWidth = 1;
    /**高度*/
    private int plotHeight = 32;
    /**刻度宽*/
    private int tickStrokeWidth = 1;
    /**刻度高*/
    private int tickLength = 6;
    /**边线宽*/
    private float borderStrokeWidth = 0.5f;

    /**
     * Timestamps in seconds. Each labelTimes entry gets a tick and a label below the band, and
     * each gridTimes entry a full-height line inside it. Both lists are kept by reference.
     */
    private List<Long> labelTimes;
    private List<Long> gridTimes;
    private Context context;

    private Paint gridPaint;
    private Paint textPaint;
    /**
     * Screen width, not the view's measured width; all x positions are scaled to it.
     */
    private float viewWidth;
    
    /**
     * Colours the label text; labelColor colours the tick marks instead.
     */
    private int textColor;
    
    /**
     * Window bounds in seconds; a zero in either one disables everything but the frame.
     */
    private long startTime, endTime;
    
    public AirportInOutDensityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirportInOutDensityView(Context context, AttributeSet attrs, 
                                   int defStyle) {
        super(context, attrs, defStyle);

        initStyle(context, attrs, defStyle);
    }

    private void initStyle(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AirportInOutDensityView, defStyle, 0);

        backgroundColor = a.getColor(R.styleable.AirportInOutDensityView_backgroundColor, context.getResources().getColor(R.color.white));
        borderColor = a.getColor(R.styleable.AirportInOutDensityView_borderColor, context.getResources().getColor(R.color.diver_gray));
        labelColor = a.getColor(R.styleable.AirportInOutDensityView_labelColor, context.getResources().getColor(R.color.gray557b88));
        gridColor = a.getColor(R.styleable.AirportInOutDensityView_gridColor, context.getResources().getColor(R.color.kpleft2));
        textColor = a.getColor(R.styleable.AirportInOutDensityView_textColor, context.getResources().getColor(R.color.white50));

        a.recycle();

        this.context = context;
        
        // Converts the dp and sp defaults above into pixels in place, so from here on these fields
        // hold pixel values.
        viewWidth = DisplayUtils.getScreenWidth(context);
        gridStrokeWidth = DisplayUtils.dpToPxInt(context, gridStrokeWidth);
        plotHeight = DisplayUtils.dpToPxInt(context, plotHeight);
        tickStrokeWidth = DisplayUtils.dpToPxInt(context, tickStrokeWidth);
        tickLength = DisplayUtils.dpToPxInt(context, tickLength);
        borderStrokeWidth = DisplayUtils.dpToPx(context, borderStrokeWidth);
        textSize = DisplayUtils.spToPx(context, textSize);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);
    }

    private double getPerX() {
    	// Returns −1 when either bound is unset or the window is empty or inverted; onDraw treats
    	// any value ≤ 0 as "nothing to plot".
    	if(endTime==0 || startTime==0 || (endTime-startTime)<=0) {
    		return -1;
    	}
    	// Example: 1080 px over a 10800 s window gives 0.1 px per second.
    	BigDecimal pixelsPerSecond = new BigDecimal(viewWidth / (endTime-startTime));
    	return pixelsPerSecond.setScale(20,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    private void drawFrame(Canvas canvas) {
        gridPaint.setColor(backgroundColor);
        gridPaint.setStrokeWidth(0);
        // Fills the band first so borders and grid lines draw over it.
        canvas.drawRect(0, 0, viewWidth, plotHeight, gridPaint);

        gridPaint.setColor(borderColor);
        gridPaint.setStrokeWidth(borderStrokeWidth);
        canvas.drawLine(0, 0, viewWidth, 0, gridPaint);
        canvas.drawLine(0, plotHeight, viewWidth, plotHeight, gridPaint);
    }

    private void drawGridLines(Canvas canvas, double perX) {
    	
    	if(gridTimes == null || gridTimes.size() == 0)
    		return;
    	
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridStrokeWidth);

        float linePosX = 0;
        
        Long timeStamp = null;
        for (int i = 0 ; i < gridTimes.size(); i++) {
        	 timeStamp = gridTimes.get(i);
        	 // Example: with perX 0.1, a time 5400 s after start maps to x = 540. Times before
        	 // start give a negative x.
        	 linePosX = (float)((timeStamp - startTime)*perX);
            canvas.drawLine(linePosX, 0, linePosX, plotHeight, gridPaint);
        }
    }

    private void drawTimeLabels(Canvas canvas, double perX) {
    	if(labelTimes == null || labelTimes.size() == 0)
    		return;
    	
    	Long timeStamp = null;
        // Full line height, used to put the label baseline one text height below the end of the
        // tick.
        float textHeight = textPaint.descent() - textPaint.ascent();
        float tx = 0;
        
        gridPaint.setColor(labelColor);
        gridPaint.setStrokeWidth(tickStrokeWidth);

        for (int i = 0; i < labelTimes.size(); i++) {
        	timeStamp = labelTimes.get(i);
        	tx = (float)((timeStamp - startTime)*perX);
            
            // Converts seconds to the milliseconds the formatter takes.
            String timeText = DateFormatUtil.formatTime("HH:mm", timeStamp * 1000);
			float textWidth = textPaint.measureText(timeText);
			
			// Labels within 1 dp of either edge get neither a tick nor text.
			if(tx < DisplayUtils.dpToPxInt(context, 1) || tx > viewWidth - DisplayUtils.dpToPxInt(context, 1)) {
				continue;
			}
			canvas.drawLine(tx, plotHeight, tx, plotHeight + tickLength, gridPaint);
			
			// Centred when half the text width plus a 0.5 dp margin fits on both sides. Example: a
			// 60 px label at 3x density needs 31.5 ≤ tx ≤ viewWidth − 31.5.
			if(tx >= textWidth/2  + DisplayUtils.dpToPx(context, 0.5f) && tx <= viewWidth - (textWidth/2 + DisplayUtils.dpToPx(context, 0.5f))) {
				textPaint.setTextAlign(Paint.Align.CENTER);
			}else if(i == 1){
				continue;
			}else if(tx >= DisplayUtils.dpToPxInt(context, 1) && tx < textWidth/2 + DisplayUtils.dpToPx(context, 0.5f)) {
				tx = DisplayUtils.dpToPxInt(context, 1);
				textPaint.setTextAlign(Paint.Align.LEFT);
			}else if(tx <= viewWidth - DisplayUtils.dpToPxInt(context, 1) && tx > viewWidth - (textWidth/2 + DisplayUtils.dpToPx(context, 0.5f))) {
				tx = viewWidth - DisplayUtils.dpToPxInt(context, 1);
				textPaint.setTextAlign(Paint.Align.RIGHT);
			}else {
				continue;
			}
			
			// The label's baseline is placed one text height below the end of the tick.
			canvas.drawText(timeText, tx, plotHeight + tickLength + textHeight, textPaint);
        }
    }

    public void setDataUntil(List<Long> labelTimes, List<Long> gridTimes,long until) {
        // A window of 10800 s, i.e. three hours, ending at until.
        setDataRange(labelTimes, gridTimes, until - 10800, until);
    }

    public void setDataRange(List<Long> labelTimes, List<Long> gridTimes, long start, long end) {
        this.labelTimes = labelTimes;
        this.gridTimes = gridTimes;
        this.startTime = start;
        this.endTime = end;

        // Requests a redraw so onDraw runs with the new range.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame is drawn even when the range is invalid, so an empty band still shows.
        drawFrame(canvas);

        double perX = getPerX(); 
        
        if(perX <= 0) {
        	return;
        }
        
        drawTimeLabels(canvas, perX);
        drawGridLines(canvas, perX);
    }
}
