package com.zenverio.android.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.DisplayUtils;
import com.zenverio.android.util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * 水印添加工具类
 */
public final class WatermarkUtil {

    public static final WatermarkUtil INSTANCE = new WatermarkUtil();

    private static final String TAG = WatermarkUtil.class.getSimpleName();

    private WatermarkUtil() {
    }

    /**
     * 返回列表中最宽一行文字的宽度
     */
    private final float measureTextWidth(List<String> list, TextPaint paint) {
        // An empty list returns 0, which leaves only the padding on each side.
        Iterator<String> iterator = list.iterator();
        float max = 0.0F;

        while (iterator.hasNext()) {
            String line = iterator.next();
            float lineWidth = paint.measureText(line);
            System.out.println((Object) ("temp:" + lineWidth));

            if (lineWidth > max) {
                max = lineWidth;
            }
        }

        return max;
    }

    /**
     * 添加水印
     *
     * 水印是字符串列表，以 List<String> 的形式传递。
     * bitmap 不为空时，文字从底部向上绘制在 bitmap 的副本上；
     * bitmap 为空时，只生成带圆角背景的文字图片。
     */
    public static final Bitmap drawWatermark(Context context, List<String> stringList, Bitmap bitmap) {
        Bitmap result;

        // Both checks throw on null. bitmap alone may be null, and that selects the label-only
        // branch.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(stringList, "stringList");

        // 准备 Paint
        TextPaint paint = new TextPaint();
        // 左对齐
        paint.setTextAlign(Paint.Align.LEFT);
        // 文本为白色
        paint.setColor(Color.WHITE);
        // 文本大小
        paint.setTextSize(bitmap != null ? DisplayUtils.dpToPx(context, 12.0F) : DisplayUtils.getScreenWidth(context) /
                        40);

        // 准备阴影
        paint.setShadowLayer(0.2F, 0.5F, 0.5F, Color.BLACK);

        // 准备边距和其他数字
        float textHeight = paint.descent() - paint.ascent();
        // Text size above is 12dp on a bitmap; otherwise it is a fortieth of the screen width,
        // e.g. 1080 / 40 = 27px. margin is both the left inset and the gap from the bottom edge to
        // the lowest baseline.
        float margin = (float) DisplayUtils.dpToPxInt(context, 10);
        int diff = DisplayUtils.dpToPxInt(context, 1);

        // 准备背景的 Paint
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setAlpha must come after setColor, because setColor
        // resets alpha to the colour's own opaque value. 80/255 is about 31% opacity.
        bgPaint.setColor(Color.parseColor("#555555"));
        bgPaint.setAlpha(80);

        float padding = DisplayUtils.dpToPx(context, 4.0F);
        float temp;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Logger.log(TAG, "watermark bitmap size = " + width + " x " + height);

            // The drawing goes onto a new copy, so the caller's bitmap is only read. The white
            // fill means transparent source pixels come out white.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint) null);

            float bottom = (float) height - margin;
            // The rectangle top sits one step above the top baseline. The rectangle is drawn
            // before the text, so its translucent fill lies behind the text.
            canvas.drawRoundRect(margin - padding, bottom - stringList.size() * (textHeight - (float) diff) - padding,
                    margin + INSTANCE.measureTextWidth(stringList, paint) + padding, bottom + padding, 16.0F, 16.0F, bgPaint);
            temp = bottom;
            // 从最后一行开始向上绘制
            Iterator lineIterator = CollectionsKt.reversed(stringList).iterator();

            while (lineIterator.hasNext()) {
                CharSequence line = (CharSequence) lineIterator.next();
                canvas.drawText((String) line, margin, temp, paint);
                // Each line moves up by textHeight - diff. For example, 40px - 3px = 37px at 3x
                // density, so the lines overlap by 1dp.
                temp -= textHeight - (float) diff;
            }

            canvas.save();
            canvas.restore();
            return result;
        } else {
            temp = INSTANCE.measureTextWidth(stringList, paint) + padding * (float) 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            int boundHeight = (int) Math.ceil(Math.abs(fm.bottom) + Math.abs((double) fm.top));
            float lineSpacing = DisplayUtils.dpToPx(BaseApplication.getContext(), 1.0F);
            // For example, 3 lines with boundHeight 32, lineSpacing 3 and padding 12 give 96 + 6 + 24 =
            // 126px. An empty list gives 2 * padding - lineSpacing. The int casts below drop fractions.
            float totalBitmapHeight = stringList.size() * boundHeight + (stringList.size() - 1) * lineSpacing
                    + padding * (float) 2;
            Bitmap labelBitmap = Bitmap.createBitmap((int) temp, (int) totalBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(labelBitmap);
            float beginningY = padding + Math.abs(fm.ascent);
            // Here the background is drawn before the text, as in the bitmap branch.
            canvas.drawRoundRect(0.0F, 0.0F, temp, totalBitmapHeight, 16.0F, 16.0F, bgPaint);
            Iterator<String> lineIterator = stringList.iterator();

            while (lineIterator.hasNext()) {
                String line = lineIterator.next();
                canvas.drawText(line, padding, beginningY, paint);
                beginningY += boundHeight + lineSpacing;
            }

            canvas.save();
            canvas.restore();
            return labelBitmap;
        }
    }

    /**
     * The watermark text drawn on its own (no base bitmap).
     */
    public static Bitmap createWatermarkBitmap(Context context, List<String> stringList) {
        return drawWatermark(context, stringList, null);
    }

    /**
     * 默认参数版本：flags 的第 3 位被置位时 bitmap 取 null
     */
    public static Bitmap drawWatermarkWithDefault(Context context, List stringList, Bitmap bitmap, int flags,
                                                  Object unused) {
        // Only the bit with value 4 is read. Other flag bits and the last argument are ignored.
        return drawWatermark(context, stringList, (flags & 4) != 0 ? null : bitmap);
    }
}
