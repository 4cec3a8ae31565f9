package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.amulyakhare.textdrawable.TextDrawable;

public final class ViewHelper {
    public static final ViewHelper INSTANCE = new ViewHelper();


    private ViewHelper() {
    }

    /**
     * z2 true shows the bridge label in green; false shows the far label in blue.
     */
    public static final void setStatusText(TextView textView, boolean z2) {
        String str;
        if (z2) {
            str = textView.getContext().getString(R.string.bridge);
        } else {
            str = textView.getContext().getString(R.string.far);
        }
        int color = textView.getResources().getColor(z2 ? R.color.flight_status_green : R.color.flight_status_blue);
        int dimension = (int) textView.getContext().getResources().getDimension(R.dimen.d11);
        // Width allows one d11 per character; for example, a 3-character label with d11 = 20 px
        // gives 60 px.
        int length = dimension * str.length();
        TextDrawable.IConfigBuilder e2 = TextDrawable.builder().beginConfig();
        Context context = textView.getContext();
        TextDrawable.IConfigBuilder g2 = e2.textColor(context.getResources().getColor(R.color.white));
        Context context2 = textView.getContext();
        TextDrawable.IConfigBuilder f2 = g2.fontSize((int) context2.getResources().getDimension(R.dimen.d9)).width(length).height((int) textView.getContext().getResources().getDimension(R.dimen.d11));
        // Only the left compound drawable is set; top, right and bottom are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(f2.endConfig().buildRoundRect(str, color, textView.getContext().getResources().getDimensionPixelOffset(R.dimen.d1)), null, null, null);
    }

    public static final void loadImage(ImageView imageView, String str) {
        // A null or empty URL is ignored, and the view keeps whatever image it had.
        if (str != null && str.length() > 0) {
            ImageLoader.create(imageView.getContext()).load(str, imageView);
        }
    }


}
