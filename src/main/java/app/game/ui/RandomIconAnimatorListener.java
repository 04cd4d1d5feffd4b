/*
 * Animator listener that keeps one icon moving to random places. Each time its set starts, the
 * icon gets a random colour from games.starColors and a random square size and position. Each time
 * the set ends, the listener starts it again. The cancel and repeat callbacks do nothing.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimelix.onetanimalgames.Select_Games;

import java.util.Random;

public class RandomIconAnimatorListener implements Animator.AnimatorListener {

    /** This activity instance. */
    public final Select_Games games;

    /** Icon being managed by this listener. */
    public final ImageView icon;

    /** Animation set restarted when this animation ends. */
    public final AnimatorSet animatorSet;


    public RandomIconAnimatorListener(Select_Games games, ImageView icon, AnimatorSet animatorSet) {
        this.games = games;
        this.icon = icon;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restarting here fires onAnimationStart again, so every cycle picks a fresh colour, size
        // and position.
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Change the icon's color at random
        icon.setColorFilter(games.starColors[new Random().nextInt(games.starColors.length)]);
        // Prepare new margins: x, y, and size
        int x = new Random().nextInt(games.screenWidth);
        int y = new Random().nextInt(games.screenHeight);
        // nextInt(60) gives 0 to 59, so the side length ranges from 50 to 109 px.
        int w = new Random().nextInt(60) + 50;
        RelativeLayout.LayoutParams sizeParams =
                new RelativeLayout.LayoutParams(w, w);
        // Position comes only from the left and top margins, and the right and bottom margins stay
        // at 0.
        sizeParams.setMargins(x, y, 0, 0);
        icon.setLayoutParams(sizeParams);
    }
}
