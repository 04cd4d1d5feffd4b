/*
 * Tints an image view with a random colour from the game activity's palette each time an animation
 * starts. When an animation ends it restarts the given animator set, so a listener attached to
 * that set re-tints the view on every run.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.ImageView;

import com.mimelix.onetanimalgames.Play_Game_Link;

import java.util.Random;

public class ColorFlashListener implements Animator.AnimatorListener{
    public final Play_Game_Link link;
    public final ImageView view;
    public final AnimatorSet set;

    public ColorFlashListener(Play_Game_Link link, ImageView view, AnimatorSet set) {
        this.link = link;
        this.view = view;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // The index is drawn uniformly from 0 to colors.length - 1. An empty colors array would
        // make nextInt throw.
        view.setColorFilter(link.colors[new Random().nextInt(link.colors.length)]);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
