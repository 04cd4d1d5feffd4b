/*
 * Each time its animation starts, this listener gives the view a random palette tint, a random
 * size and a random position. When the animation ends it restarts the given animator set, so a
 * listener attached to that set moves the view to a new spot on every run.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimelix.onetanimalgames.Play_Game_Link;

import java.util.Random;

public class RandomMoveListener implements Animator.AnimatorListener{
    public final Play_Game_Link link;
    public final ImageView view;
    public final AnimatorSet set;

    public RandomMoveListener(Play_Game_Link link, ImageView view, AnimatorSet set) {
        this.link = link;
        this.view = view;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setColorFilter(link.colors[new Random().nextInt(link.colors.length)]);
        // The margins fall between 0 and the play-layer size minus 1 that GameBoardSetup stored,
        // so a view can hang past the right or bottom edge. A stored size of 0 would make nextInt
        // throw.
        int newX = new Random().nextInt(link.screenWidth);
        int newY = new Random().nextInt(link.screenHeight);
        // The side length is 50 to 109 pixels.
        int newSize = new Random().nextInt(60) + 50;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newSize, newSize);
        lp.setMargins(newX, newY, 0, 0);
        view.setLayoutParams(lp);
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
