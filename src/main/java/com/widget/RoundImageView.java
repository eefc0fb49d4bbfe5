/*
 * Draws the drawable as a rounded rectangle that fills the view, using a bitmap shader scaled so
 * the image covers both dimensions. The corner radius is read from a layout attribute in the
 * constructor and can be replaced through setRadius. onDraw clamps a negative radius to zero.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fy.yxxfd.mi.R;

public class RoundImageView extends AppCompatImageView {
    private int radius = 10;

    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();


    {
        /*
            防锯齿
         */
        paint.setAntiAlias(true);
        /*
            禁用硬件加速
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /*
            从布局属性读取圆角半径
         */
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.dm1});
        // With the attribute absent this yields 0, giving square corners rather than the field's
        // initial 10.
        radius = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A non-bitmap drawable is rendered into a new ARGB_8888 bitmap. When it reports no
        // intrinsic size, the view's current width or height is used instead.
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    /**
     * A new bitmap and shader are built on every draw, so a changed drawable or view size takes
     * effect on the next frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        /*
            首先检查是否为空
         */
        if (getDrawable() == null) {
            return;
        }
        /*
            设置半径不能比0小
         */
        if (radius < 0) {
            radius = 0;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap = toBitmap(drawable);

        shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight()) {

        } else {
            // The larger ratio makes the image cover the view and crops the other axis. For
            // example, a 100x50 bitmap in a 200x200 view gives max(2, 4) = 4, a 400x200 image
            // whose extra 200 px of width falls outside the view.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                    getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // Only this rounded rect is painted and super.onDraw is never called, so the view's scale
        // type has no effect. The shader scales from the top-left, so cropping happens on the
        // right or bottom.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * The new value is used on the next onDraw; this method does not request a redraw itself.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
