/*
 * A horizontal progress bar built from three stacked children: a full-width track, a fill view
 * whose width grows, and an indicator image moved by translation. initViews creates them from
 * styled attributes and centres them vertically. setProgress clamps the value and tints the fill
 * and indicator. It then either animates the indicator from its current translation with the fill
 * width following, or moves both at once.
 */
package com.zenverio.goms.kmg.view.custom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.attrs.AttributeIds;

/**
 *
 * @description: 航班状态水平进度条
 *
 **/

public class FlightHorizontalProgressBar extends FrameLayout {
    private View progressFill;
    private ImageView progressIndicator;

    public FlightHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.FlightHorizontalProgressBar);
        // Attribute 2 sets the bar height (default 1.5 dp), attribute 1 the track colour (default
        // white) and attribute 0 the indicator image.
        int progressHeight = (int) typedArray.getDimension(2, DensityUtils.dpToPxFloat(context, 1.5f));
        int backgroundColor = typedArray.getColor(1, context.getResources().getColor(R.color.white));
        int indicatorDrawable = typedArray.getResourceId(0, R.mipmap.ic_launcher);

        //创建背景View，用于展示进度条的背景
        View progressBackground = new View(context);
        progressBackground.setBackgroundColor(backgroundColor);
        addView(progressBackground, LayoutParams.MATCH_PARENT, progressHeight);

        //创建填充进度View，用于填充进度的颜色
        progressFill = new View(context);
        addView(progressFill, LayoutParams.WRAP_CONTENT, progressHeight);

        //创建移动进度View，这里是进度的头，用于处理滑动的动画效果
        progressIndicator = new ImageView(context);
        progressIndicator.setImageResource(indicatorDrawable);
        addView(progressIndicator, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        typedArray.recycle();

        // Vertical centring lines the thin track and fill up with the middle of the taller
        // indicator.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            child.setLayoutParams(params);
        }
    }


    //设置进度的方法
    public void setProgress(int progress,int color,boolean withAnimation) {

        //进度超出的处理
        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;

        progressFill.setBackgroundColor(color);
        // SRC_IN keeps the image's shape and replaces its pixels with the colour.
        progressIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        //这里要记得减去指示器的宽度，不然，指示器会跑出View之外
        int offset = (getWidth() - progressIndicator.getWidth()) * progress / 100;
        final LayoutParams params = (LayoutParams) progressFill.getLayoutParams();

        // The offset is the target translation, so each call moves the indicator from where the
        // previous call left it to the position for the given progress.
        if (progress > 0 && withAnimation) {
            //如果需要带动画效果的，执行以下代码
            ObjectAnimator animator = ObjectAnimator.ofFloat(progressIndicator, "translationX",
                    progressIndicator.getTranslationX(),
                    offset);
            // The duration scales with progress: 50 gives 1000 ms and 100 gives 2000 ms.
            animator.setDuration(2000 * progress / 100);//这样就能保证进度不同所花费的时间也不同
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //填充宽度跟随指示器移动
                    int width = Math.round((float) valueAnimator.getAnimatedValue());
                    // The 5 extra pixels stretch the fill past the indicator's left edge.
                    width += 5;
                    try {
                        if(params!=null && progressFill!=null) {
                            params.width = width;
                            progressFill.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            animator.start();
        } else {
            if (params != null) {
                params.width = offset + 5;
                progressFill.setLayoutParams(params);
            }
            progressIndicator.setTranslationX(offset);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
