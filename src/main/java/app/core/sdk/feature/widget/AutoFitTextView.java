/*
 * Shrinks a TextView's font so its text fits the measured width. onMeasure stores the spec width
 * minus a right margin. onDraw measures the text at the current size, scales the size down in
 * proportion if the text overflows, clamps it between the minimum and maximum, and applies it in
 * pixels before drawing. The bounds and margin come from dp defaults at construction and can be
 * overridden by three XML attributes or by setters. availableWidth is set only in onMeasure, so
 * onDraw relies on a measure pass having run first.
 */
package app.core.sdk.feature.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fy.yxxfd.mi.R;

import app.pay.base.util.ui.DensityUtil;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * 自适应文字大小的TextView
 */
@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {
    /**
     * Pixel width left for text after margin is subtracted; it is 0 until the first onMeasure.
     */
    public int availableWidth;

    /**
     * 最小的文字大小
     */
    public float minTextSize = 4f;
    /**
     * 最大的文字大小
     */
    public float maxTextSize = 10f;

    /**
     * 与右边间距
     */
    public float margin = 6f;


    public AutoFitTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    /**
     * Chains to the three-argument constructor, which already calls initAttributes; the repeated
     * call recomputes the same values from the same arguments.
     */
    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
    public float getMargin() {
        return margin;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint textPaint = getPaint();
        float textSize = getTextSize();

        int textWidth = measureTextWidth(textPaint, getText().toString());
        // 当文字长度超出控件宽度时,按比例计算文字大小
        if (textWidth > availableWidth) {
            // Width per unit of size is textWidth / textSize, so text 200 px wide at size 20 with
            // 150 px available gives 150 / (200 / 20) = 15.
            textSize = availableWidth / (textWidth / textSize);
        }

        // The clamps run after scaling, so text held at minTextSize can still overflow, and text
        // that already fits is still capped at maxTextSize or raised to minTextSize.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }


        AppLog.log(StringDecoder3.decode(new byte[]{}, 208), StringDecoder3.decode(new byte[]{}, 65)+textSize);
        AppLog.log(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 153)+maxTextSize);
        // Pixel units match the bounds, which initAttributes has already converted from dp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // availableWidth uses the width spec's size rather than the measured width, then subtracts
        // margin.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取实际控件宽度
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }



    /**
     * 获得字符串的长度 <br>
     *
     * @return 字符串宽度
     */
    public int measureTextWidth(Paint paint, String text) {
        // 字符宽度
        int width = 0;
        // Sums each character's width rounded up, so the total can exceed the paint's own
        // measurement; null or empty text gives 0.
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Replaces the field initializers with 8, 14 and 6 dp converted to pixels, so the clamps
        // in onDraw use density-scaled values.
        minTextSize = DensityUtil.dpToPx(context, 8.0F);
        maxTextSize = DensityUtil.dpToPx(context, 14.0F);
        margin = DensityUtil.dpToPx(context, 6.0F);

        if (attrs != null) {
            // Index 0 is the margin, 1 the maximum and 2 the minimum; attributes absent from the
            // XML keep the dp defaults.
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.wce, R.attr.ut1, R.attr.znh});

            // 下标对应上方属性数组中的位置
            minTextSize = attributeArray.getDimension(2, minTextSize);
            maxTextSize = attributeArray.getDimension(1, maxTextSize);
            margin = attributeArray.getDimension(0, margin);

            attributeArray.recycle();
        }
    }
}
