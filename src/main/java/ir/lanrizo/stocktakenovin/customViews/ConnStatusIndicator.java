/*
 * Circular status light that recolors its background drawable for a ConnStatus. Connected and
 * disconnected stop the shared pulseAnimator and set one fixed color. Connecting runs that
 * animator forever between the disconnected and connecting colors and forwards only its endpoint
 * values to setColor, which writes the color into whichever drawable type the background is.
 */
package ir.lanrizo.stocktakenovin.customViews;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import ir.lanrizo.stocktakenovin.R;

import utils.ConnStatus;

public class ConnStatusIndicator extends LinearLayoutCompat {

    public final int disconnectedColor = Color.parseColor("#FF1600");
    public final int connectingColor = Color.parseColor("#8D0D04");
    public final int connectedColor = Color.parseColor("#17FF09");
    /**
     * Declared after the color fields, so their values already exist when the animator is built;
     * the endpoints are fixed here, and only timing and listeners change later.
     */
    public final ValueAnimator pulseAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), disconnectedColor, connectingColor);

    public ConnStatusIndicator(Context context) {
        super(context);
        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle));
    }

    public ConnStatusIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle));
    }

    public void setConnStatus(ConnStatus connStatus) {
        // connStatus must not be null, because switching on a null enum throws
        // NullPointerException.
        switch (connStatus) {
            case connected:
                pulseAnimator.cancel();
                setColor(connectedColor);
                break;
            case connecting:
                pulseAnimator.setDuration(1000L);
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                // Clearing first keeps repeated connecting calls from stacking one more listener
                // each time.
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.addUpdateListener(animation -> {
                    final int color = (int) animation.getAnimatedValue();
                    // Only frames equal to one of the two endpoint colors are applied, so the
                    // light shows those two colors and no blend between them.
                    if (color == disconnectedColor || color == connectingColor)
                        setColor(color);
                });
                pulseAnimator.start();
                break;
            case disconnected:
                pulseAnimator.cancel();
                setColor(disconnectedColor);
                break;
        }
    }

    private void setColor(int color) {
        // Backgrounds other than these three drawable types are left unchanged.
        Drawable background = getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }
}
