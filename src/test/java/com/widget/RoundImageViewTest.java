package com.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fy.yxxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {
    private static ShadowCanvas.RoundRectPaintHistoryEvent draw(RoundImageView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getLastDrawnRoundRect();
    }

    @Test
    public void drawsItsImageWithTheRadiusOfItsLayout() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.dm1, "30px").build());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.layout(0, 0, 100, 80);
        ShadowCanvas.RoundRectPaintHistoryEvent drawn = draw(view);
        assertEquals(30f, drawn.rx, 0f);
        assertEquals(30f, drawn.ry, 0f);
        assertEquals(100f, drawn.right, 0f);
        assertEquals(80f, drawn.bottom, 0f);
        assertEquals(true, drawn.paint.getShader() != null);

        view.setRadius(-4);
        assertEquals(0f, draw(view).rx, 0f);
    }
}
