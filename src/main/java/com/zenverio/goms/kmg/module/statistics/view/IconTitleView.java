/*
 * Builds a row made of a small icon followed by a grey caption, with the icon resource and caption
 * text read from XML attributes. The constructor reads the attributes first so that both child
 * views start with those values. Afterwards the two setters can swap or tint the icon or change
 * the text, and each returns the view so calls can be chained.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.AttributeIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class IconTitleView extends LinearLayout {

    private int iconResId;

    private String title;

    /**
     * Each child view is created on the first call to its getter and the same instance is returned
     * after that; the constructor calls both getters, so both views exist once construction
     * finishes.
     */
    private final Lazy labelImageLazy = LazyKt.lazy(new Function0<ImageView>() {
        @Override
        public final ImageView invoke() {
            return new ImageView(getContext());
        }
    });

    private ImageView getLabelImage() {
        return (ImageView) labelImageLazy.getValue();
    }

    private final Lazy titleViewLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override
        public final TextView invoke() {
            return new TextView(getContext());
        }
    });

    private TextView getTitleView() {
        return (TextView) titleViewLazy.getValue();
    }

    public IconTitleView(Context context) {
        this(context, null);
    }

    public IconTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        title = "";
        // This must run before the children are set up, because iconResId stays 0 and title stays
        // empty until the attributes have been read.
        loadAttributes(context, attrs);

        // The icon is a fixed square whose width and height both come from the d12 dimension, in
        // pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.d12), getResources().getDimensionPixelSize(R.dimen.d12));
        ImageView mLabelImg = getLabelImage();
        mLabelImg.setLayoutParams(layoutParams);
        mLabelImg.setImageResource(iconResId);
        addView(getLabelImage());

        LayoutParams textViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView mTitle = getTitleView();
        // A left margin of d5 leaves a gap between the icon and the caption.
        textViewParams.leftMargin = mTitle.getResources().getDimensionPixelSize(R.dimen.d5);

        mTitle.setLayoutParams(textViewParams);
        mTitle.setText(title);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.text_9f9f9f));
        // The d11 dimension is read in pixels and passed through DisplayUtils.pxToDp before
        // setTextSize gets it.
        mTitle.setTextSize(DisplayUtils.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.d11)));
        addView(getTitleView());
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the styleable array is read as the icon resource, falling back to 0 when
        // absent, and index 1 is read as the caption; a missing caption becomes "--".
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.iconTitleView);
        iconResId = a.getResourceId(0, 0);
        title = a.getString(1);
        if (title == null) {
            title = "--";
        }
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // point.
        a.recycle();
    }

    /**
     * Either argument may be null to leave that part alone; for example, setIconWithTint(null,
     * color) only tints the icon already shown, through the ImageView's color filter.
     */
    public final IconTitleView setIconWithTint(Integer iconRes, Integer iconTint) {
        if (iconRes != null) {
            getLabelImage().setImageResource(iconRes);
        }
        if (iconTint != null) {
            getLabelImage().setColorFilter(iconTint);
        }
        return this;
    }

    /**
     * Only the displayed text changes here; the title field read from the attributes keeps its
     * earlier value.
     */
    public final IconTitleView setTitle(String title) {
        TextView textView = getTitleView();
        textView.setText(title);
        return this;
    }
}
