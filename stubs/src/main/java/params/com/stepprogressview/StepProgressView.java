// Stand-in for StepProgressView (params.com.stepprogressview): a progress bar with marker ticks, in Java so both setter and property forms compile.
package params.com.stepprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> markers = new ArrayList<>();
    private int currentProgress, totalProgress = 100;

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        invalidate();
    }

    public List<Integer> getMarkers() {
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), scale = totalProgress > 0 ? w / totalProgress : 0;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRect(0, 0, Math.min(w, currentProgress * scale), h, paint);
        paint.setColor(Color.WHITE);
        for (Integer m : markers) canvas.drawRect(m * scale - 1, 0, m * scale + 1, h, paint);
    }
}
