package app.core.sdk.feature.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.fy.yxxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextViewTest {
    /** Margin 10 px, text size between 5 and 40 px; each character half the text size wide. */
    private static AutoFitTextView draw(String text, int width, float textSize) {
        AutoFitTextView view = new AutoFitTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wce, "10px").addAttribute(R.attr.ut1, "40px").addAttribute(R.attr.znh, "5px").build()) {
            @Override
            public int measureTextWidth(Paint paint, String text) {
                // Robolectric's legacy graphics measure no text
                return (int) (text.length() * paint.getTextSize() / 2);
            }
        };
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        view.draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void shrinksTheTextToFitItsWidthLessTheMargin() {
        // 40 characters of 30 px: 600 px wide for 190 px
        AutoFitTextView view = draw("0123456789012345678901234567890123456789", 200, 30);
        assertEquals(9.5f, view.getTextSize(), 0.01f);
    }

    @Test
    public void keepsTheTextSizeWithinItsAttributes() {
        assertEquals(10f, draw("ab", 400, 60).margin, 0f);
        assertEquals(40f, draw("ab", 400, 60).getTextSize(), 0f);
        assertEquals(22f, draw("ab", 400, 22).getTextSize(), 0f);
        assertEquals(5f, draw("0123456789012345678901234567890123456789", 40, 30).getTextSize(), 0f);
    }
}
