package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownCircleViewTest {
    private final StringBuilder calls = new StringBuilder();

    private CountdownCircleView view() {
        CountdownCircleView view = new CountdownCircleView(RuntimeEnvironment.getApplication());
        view.setCountDownTimerListener(new CountdownCircleView.CountdownListener() {
            @Override
            public void onStart() {
                calls.append("start ");
            }

            @Override
            public void onFinish() {
                calls.append("finish");
            }
        });
        view.setTimeLength(5000);
        return view;
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsDownTheTimeLength() {
        view().startCountDown(0);
        assertEquals("start ", calls.toString());
        advance(4900);
        assertEquals("start ", calls.toString());
        advance(200);
        assertEquals("start finish", calls.toString());
    }

    @Test
    public void resumesWithTheRestTime() {
        view().startCountDown(2000);
        advance(1900);
        assertEquals("start ", calls.toString());
        advance(200);
        assertEquals("start finish", calls.toString());
    }
}
