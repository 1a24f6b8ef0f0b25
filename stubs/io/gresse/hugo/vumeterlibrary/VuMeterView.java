// Stand-in for the VU meter view library (not served): a few level bars that move while running and rest when paused or stopped.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class VuMeterView extends View {
    private static final float REST = 0.1f;
    private final float[] levels = new float[4];
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private boolean running;

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        Arrays.fill(levels, REST);
    }

    /** Pause: the bars stay where they are. */
    public void e() {
        running = false;
    }

    /** Resume: the bars move again. */
    public void g(boolean withAnimation) {
        running = true;
        invalidate();
    }

    /** Stop: the bars drop to rest. */
    public void h(boolean withAnimation) {
        // The withAnimation argument is ignored here, so the bars drop at once.
        running = false;
        Arrays.fill(levels, REST);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            for (int i = 0; i < levels.length; i++) {
                levels[i] = REST + (1 - REST) * random.nextFloat();
            }
            postInvalidateDelayed(80);
        }
        float barWidth = getWidth() / (levels.length * 2f - 1);
        for (int i = 0; i < levels.length; i++) {
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - levels[i]), left + barWidth, getHeight(), paint);
        }
    }
}
