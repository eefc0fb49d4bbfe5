/*
 * Draws a countdown as a translucent background circle, a progress ring that grows clockwise from
 * twelve o'clock, and centered text. startCountDown builds a CountDownTimer that ticks every 50
 * ms, recomputes sweepAngle and displayText from the remaining time, and calls invalidate so
 * onDraw repaints. setTimeLength fixes the total duration used as the denominator of the sweep, so
 * it should be called before startCountDown when the 5000 ms default does not fit. The registered
 * CountdownListener gets onStart when a countdown begins and onFinish when the timer completes.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fy.yxxfd.mi.R;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class CountdownCircleView extends View {

    /**
     * 封装动画数值和用于描绘界面的画笔
     */
    private static final String TAG = CountdownCircleView.class.getSimpleName();

    //圆背景、扇形区域颜色
    private static final int DEFAULT_CIRCLE_COLOR = 0x50555555;
    /**
     * Colors are ARGB: the 0x50 alpha makes the default background circle partly transparent,
     * while the progress color is fully opaque.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;
    // 圆背景画笔、圆上进度条画笔、文字画笔
    private Paint backgroundPaint, progressPaint;

    //进度条宽度
    private static final float DEFAULT_STROKE_WIDTH = 5;
    /**
     * Used both as the progress stroke width and as the inset of the arc's oval, so the stroke
     * stays inside the view.
     */
    private float strokeWidth;

    //显示的文字
    private String defaultEndText = "";
    private String displayText;
    /**
     * Built once in initPaints from the text held at construction, with a width equal to that
     * text's measured width; onMeasure sizes wrap_content from it and onDraw draws it, while later
     * text changes reach only the drawText call.
     */
    private StaticLayout endTextLayout;

    //文字大小和颜色
    private static final float DEFAULT_TEXT_SIZE = 50;
    private float textSize;

    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private int textColor;
    private TextPaint textPaint;

    // 扇形可绘制范围
    private float sweepAngle = 0;
    private int circleColor;
    private int progressColor;

    //延时时间
    private long timeLength = 5000;

    /**
     * Replaced by each startCountDown call after the previous one is cancelled.
     */
    public CountDownTimer countDownTimer = null;


    public CountdownCircleView(Context context) {
        this(context, null);
    }

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices read below follow this array's order: 0 circle color, 1 progress color, 2
        // stroke width, 3 text, 4 text color, 5 text size.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.wp2,
                R.attr.xga,
                R.attr.iiw,
                R.attr.nne,
                R.attr.cwy,
                R.attr.a71
        });

        // Each getter returns its default when the attribute is absent, which includes the
        // one-argument constructor that passes null attrs.
        circleColor = array.getColor(0, DEFAULT_CIRCLE_COLOR);
        strokeWidth = array.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = array.getColor(1, DEFAULT_PROGRESS_COLOR);
        displayText = array.getString(3);
        // Falls back to the empty string so measureText and StaticLayout get a non-null text.
        if (displayText == null) {
            displayText = defaultEndText;
        }

        textSize = array.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = array.getColor(4, DEFAULT_TEXT_COLOR);

        // Returns the TypedArray to the system; it must not be read after this.
        array.recycle();

        // Must run after the fields above are read, because the paints copy the colors and sizes
        // at this moment and later field changes do not reach them.
        initPaints();
    }

    private void initPaints() {
//        抗锯齿
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(circleColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
//        文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

//        圆上进度条
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        int width = (int) textPaint.measureText(displayText);
        endTextLayout = new StaticLayout(displayText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Uses the smaller side so the circle fits; for 200x100 the radius is 50, centered at
        // (100, 50).
        int size = Math.min(width, height);
        int centerX = width / 2;
        int centerY = height / 2;
        int radius = size / 2;

        //背景圆
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        //圆上的扇形,对应centerX, centerY,radius变量
        RectF rectF;
        float padding = strokeWidth;
        // The oval is a square of side size, inset by half the stroke; for 200x100 with stroke 5
        // it is (52.5, 2.5, 147.5, 97.5).
        if (width > height) {
            rectF = new RectF(centerX - radius + padding / 2, 0 + padding / 2, centerX + radius - padding / 2, height - padding / 2);
        } else {
            rectF = new RectF(padding / 2, centerY - radius + padding / 2, width - padding / 2, centerY - padding / 2 + radius);
        }
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise; useCenter
        // false draws only the ring, not a wedge.
        canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint);

        //End文字
        canvas.drawText(displayText, centerX, centerY - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);

        // Moves the origin so the layout's left edge starts at the horizontal center and the
        // layout is vertically centered on centerY.
        canvas.translate(centerX, centerY - endTextLayout.getHeight() / 2);
        endTextLayout.draw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int width = widthSize;
        int height = heightSize;

        // Only EXACTLY keeps the spec size; AT_MOST and UNSPECIFIED both take the text layout's
        // dimensions.
        if (widthMode == MeasureSpec.EXACTLY) {

        } else {
            //wrap_content
            width = endTextLayout.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {

        } else {
            //wrap_content
            height = endTextLayout.getHeight();
        }

        setMeasuredDimension(width, height);
    }


    public interface CountdownListener {
        void onStart();

        void onFinish();
    }

    private CountdownListener countdownListener;

    public void setCountDownTimerListener(CountdownListener listener) {
        countdownListener = listener;
    }

    /**
     * 设置显示的文字
     *
     * @param text 要显示的文字
     */
    public void setEndText(String text) {
        // Changes only the drawn text; when it matches one specific value, the text size drops to
        // 35 and stays there for all later text.
        displayText = text;
        if (textPaint != null) {
            if (!TextUtils.isEmpty(text) && text.equals(StringDecoder.decode(new byte[]{}, 227))) {
                textPaint.setTextSize(35);
            }
        }
        invalidate();
    }

    public void setTimeLength(long millis) {
        timeLength = millis;
        // Shows whole seconds, truncated; for example, 5500 ms displays "5".
        displayText = String.valueOf(millis / 1000);
        invalidate();
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, so the listener's onFinish is
            // not invoked.
            countDownTimer.cancel();
        }
    }

    public void startCountDown(long restTime) {
        if (countdownListener != null) {
            // onStart fires before any previous timer is cancelled or the new one is built.
            countdownListener.onStart();
        }
        if (countDownTimer != null) {
            // Cancels the old timer so that two timers do not update the same sweep and text.
            countDownTimer.cancel();
        }

        if (restTime > 0) {
            // Resumes mid-countdown: with timeLength 5000 and restTime 2000 the angle is 3000/5000
            // × 360 = 216 degrees, and the text shows "2".
            sweepAngle = ((float) (timeLength - restTime) / timeLength) * 360;
            displayText = String.valueOf(restTime / 1000);

            // restTime / 50 > 0 holds for restTime of at least 50 ms; then one particular seconds
            // text is swapped for another string.
            if (displayText.equals(StringDecoder3.decode(new byte[]{}, 26)) && restTime / 50 > 0) {
                displayText = StringDecoder3.decode(new byte[]{}, 151);
            }

            invalidate();
        } else {
            // For zero or negative restTime the ring is reset and the new timer runs the full
            // timeLength; displayText is left as it was.
            restTime = 0;
            sweepAngle = 0;
        }


        AppLog.log(TAG, StringDecoder3.decode(new byte[]{}, 152) + timeLength + StringDecoder3.decode(new byte[]{}, 0) + restTime);
        // Ticks every 50 ms, about 20 redraws per second.
        countDownTimer = new CountDownTimer(restTime > 0 ? restTime : timeLength, 50) {

            @Override
            public void onTick(long millisUntilFinished) {

                // For example, 1250 ms left out of 5000 gives 3750/5000 × 360 = 270 degrees.
                sweepAngle = ((float) (timeLength - millisUntilFinished) / timeLength) * 360;
                displayText = String.valueOf(millisUntilFinished / 1000);

                // The same substitution as in the start path, applied on every tick while at least
                // 50 ms remain.
                if (displayText.equals(StringDecoder3.decode(new byte[]{}, 42)) && millisUntilFinished / 50 > 0) {
                    displayText = StringDecoder.decode(new byte[]{}, 92);
                }

                invalidate();

            }


            @Override
            public void onFinish() {
                // Sets a full circle regardless of the last tick's angle, then notifies the
                // listener after requesting the redraw.
                sweepAngle = 360;
                invalidate();
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }

            }
        }.start();
    }
}
