/*
 * Small view helpers: `setStatusText` draws a coloured rounded label to the left of a `TextView`,
 * and `loadImage` delegates to `ImageLoader` when a URL is present.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.amulyakhare.textdrawable.TextDrawable;

public final class ViewHelper {
    /**
     * Singleton instance. The shown methods are static, so they do not need it.
     */
    public static final ViewHelper INSTANCE = new ViewHelper();


    private ViewHelper() {
    }

    /**
     * isBridge true shows the bridge label in green; false shows the far label in blue.
     */
    public static final void setStatusText(TextView textView, boolean isBridge) {
        String label;
        if (isBridge) {
            label = textView.getContext().getString(R.string.bridge);
        } else {
            label = textView.getContext().getString(R.string.far);
        }
        int color = textView.getResources().getColor(isBridge ? R.color.flight_status_green : R.color.flight_status_blue);
        int dimension = (int) textView.getContext().getResources().getDimension(R.dimen.d11);
        // The badge width grows with the label length. For example, a `d11` of 22 px and a
        // two-character label give a 44 px wide, 22 px high badge.
        int length = dimension * label.length();
        TextDrawable.IConfigBuilder configBuilder = TextDrawable.builder().beginConfig();
        Context context = textView.getContext();
        TextDrawable.IConfigBuilder coloredBuilder = configBuilder.textColor(context.getResources().getColor(R.color.white));
        TextDrawable.IConfigBuilder sizedBuilder = coloredBuilder.fontSize((int) textView.getContext().getResources().getDimension(R.dimen.d9)).width(length).height((int) textView.getContext().getResources().getDimension(R.dimen.d11));
        // Sets only the left drawable and passes null for the other three sides, which clears any
        // existing top, right or bottom drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(sizedBuilder.endConfig().buildRoundRect(label, color, textView.getContext().getResources().getDimensionPixelOffset(R.dimen.d1)), null, null, null);
    }

    public static final void loadImage(ImageView imageView, String url) {
        // A null or empty URL leaves whatever the `ImageView` already shows.
        if (url != null && url.length() > 0) {
            ImageLoader.create(imageView.getContext()).load(url, imageView);
        }
    }


}
