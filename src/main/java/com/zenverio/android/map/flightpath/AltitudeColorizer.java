package com.zenverio.android.map.flightpath;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.map.FixedIconConverter;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.ResIdsOne;
import com.zenverio.android.map.ResIdsThree;

/**
 * Handles styling of trail according to altitude based on
 * a gradient bitmap.
 */
public abstract class AltitudeColorizer {

	/**
	 * Largest gap between two points, in getTime units, for a segment to get an altitude color;
	 * wider gaps use the default color.
	 */
	private final int timeWindow = 600;
	/**
	 * Altitudes at or below the low limit map to the gradient's start, and those at or above the
	 * high limit map to its end.
	 */
	private final int lowAltitudeLimit = 1000;
	private final int highAltitudeLimit = 14000;

    private Bitmap gradient;
    
    protected IconConverter styleProvider;
    protected Context context;  

	public AltitudeColorizer(Context context) {
		this.context = context;
		gradient = BitmapFactory.decodeResource(context.getResources(), ResIdsThree.resIdThird);
		styleProvider = new FixedIconConverter(true);
	}


	public void setStyleProvider(IconConverter styleProvider) {
		this.styleProvider = styleProvider;
	}

	public abstract void setVisible(boolean visible);
	public abstract void clear();

	// Abstract method implemented in specialized classes for affected shapes
	protected abstract void updateTrail(AdsbPlane plane, AdsbPlane previousPlane);


	/**
	 * Determines which color (representing altitude/time) should be used for
	 * the line between p1 and p2.
	 *
	 * @param p1 Start point of line
	 * @param p2 End point of line
	 *
	 * @return the correct color of the line.
	 */
	protected int colorFor(AdsbPlane p1, AdsbPlane p2) {
		int color;

		// TimeWindow check
		if ((p1 == null) || (p2 == null)) {
			color = defaultColor();
		} else if (p2.getTime() != 0 && ((p2.getTime() - p1.getTime()) < timeWindow)) {
			color = altitudeColor(p2.getAlt());
		} else {
			color = defaultColor();
		}

		return color;
	}

	/**
	 * The color indicating an outdated or missing line.
	 *
	 * @return the default color.
	 */
	protected int defaultColor() {
		return context.getResources().getColor(ResIdsOne.resIdFirst);
	}

	/**
	 * Determines the color of the gradient representing
	 * altitude graphically.
	 *
	 * @param altitude The altitude for which color should be found
	 *
	 * @return the corresponding color.
	 */
	protected int altitudeColor(double altitude) {
		int argbColor;

		// Zero or negative altitude gets the default color instead of a gradient color.
		if (altitude <= 0) {
            argbColor = defaultColor();
		} else {
			float graphicValue;

			if (altitude <= lowAltitudeLimit) {
				graphicValue = 0;
			} else {
				graphicValue = (float) (altitude - lowAltitudeLimit);
			}

			// Example: altitude 7500 gives (7500 - 1000) / 13000 = 0.5, so on a 200 px wide
			// gradient the column is 100.
			graphicValue = graphicValue / (highAltitudeLimit - lowAltitudeLimit);

			// Always samples the bottom row of the gradient.
			int row = gradient.getHeight() - 1;
			// Starts at column 1, so altitudes at or below the low limit sample column 1.
			int column = 1;
			if (graphicValue > 0) {
				if (graphicValue >= 1) {
					// Clamped to the last column, because graphicValue * width would land one past
					// the bitmap edge.
					column = gradient.getWidth() - 1;
				} else {
					column = (int) (graphicValue * gradient.getWidth());
				}
			}
			column = column < 0 ? 0 : column;
			row = row < 0 ? 0 : row;
			int pixel = gradient.getPixel(column, row);
			argbColor = Color.argb(Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel));
		}

		return argbColor;
	}
    
}
