package app.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import ir.lanrizo.stocktakenovin.R;

/**
 * Toggles a revealed state on click, swaps the clicked view's icon and animates translationY over
 * 500 ms.
 */
public final class IconRevealListener implements
        View.OnClickListener{

    public final Context context;
    public final View view;
    public final Interpolator interpolator;

    public final Drawable collapsedIcon;
    public final Drawable expandedIcon;

    public final int screenHeight;
    public AnimatorSet animatorSet = new AnimatorSet();
    public boolean revealed = false;

    /**
     * context must be an Activity, because it is cast to read display metrics. The screen height
     * is read once here.
     */
    public IconRevealListener(Context context, View view, final AccelerateDecelerateInterpolator interpolator,
                               Drawable collapsedIcon, Drawable expandedIcon) {


        this.context = context;
        this.view = view;
        this.interpolator = interpolator;
        this.collapsedIcon = collapsedIcon;
        this.expandedIcon = expandedIcon;

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onClick(View view) {
        // Flipping first makes both updateIcon and the target offset use the new state.
        revealed = !revealed;
        // If the reveal animation is already running end it
        animatorSet.removeAllListeners();
        animatorSet.end();
        animatorSet.cancel();

        // Set the icon of the view that was clicked to the provided icons
        updateIcon(view, collapsedIcon, expandedIcon);

        // Translate the view based off the revealed/hidden status
        final int revealHeight = context.getResources().getDimensionPixelSize(
                R.dimen.shr_product_grid_reveal_height);
        // For example, a 1920 px screen and a 200 px reveal height give 1720 px when revealed.
        // Hidden goes back to 0.
        final int animatedHeight = screenHeight - revealHeight;

        final float translationY = revealed ?
                animatedHeight : 0;
        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this.view,
                "translationY", translationY);

        yAnimation.setDuration(500);
        if (interpolator != null) {
            yAnimation.setInterpolator(interpolator);
        }
        // A new set each time, started as a whole, so the next click can end this animation.
        animatorSet = new AnimatorSet();
        animatorSet.play(yAnimation);
        animatorSet.start();
    }

    /**
     * Sets the icon of a view, which must be an ImageView.
     * The icon set will depend on the reveal status.
     * Nothing is set unless both icons are provided.
     *
     * @param view              The view to set the icon on
     * @param collapsedIcon     The drawable representing the show details icon
     * @param expandedIcon      The drawable representing the hide details icon
     */
    private void updateIcon(View view, Drawable collapsedIcon,
                            Drawable expandedIcon) {
        // The ImageView check applies only when both icons exist, so a null icon lets any view
        // through without an exception.
        if (collapsedIcon != null && expandedIcon != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(
                        revealed ? expandedIcon : collapsedIcon);
            } else {
                throw new IllegalArgumentException("updateIcon() must be called on an ImageView");
            }
        }
    }
}
