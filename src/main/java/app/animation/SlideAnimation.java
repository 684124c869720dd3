package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view vertically from fromY to toY (dp). keepEnd keeps the view at toY once the
 * animation ends.
 */
public final class SlideAnimation extends Animation {
    public final View view;
    public final float fromY;
    public final float toY;

    public SlideAnimation(View view, float fromY, float toY, boolean keepEnd) {
        float density = view.getResources().getDisplayMetrics().density;
        this.view = view;
        this.fromY = fromY * density;
        this.toY = toY * density;
        setFillAfter(keepEnd);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setTranslate(0, fromY + (toY - fromY) * interpolatedTime);
    }
}
