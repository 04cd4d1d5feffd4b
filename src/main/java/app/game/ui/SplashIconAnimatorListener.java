package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimelix.onetanimalgames.Splash_Games;

import java.util.Random;

public class SplashIconAnimatorListener implements Animator.AnimatorListener {

    /** This activity instance. */
    public final Splash_Games games;

    /** Icon being managed by this listener. */
    public final ImageView icon;

    /** Animation set restarted when this animation ends, unless it was cancelled. */
    public final AnimatorSet animatorSet;

    public boolean cancelled;


    public SplashIconAnimatorListener(Splash_Games games, ImageView icon, AnimatorSet animatorSet) {
        this.games = games;
        this.icon = icon;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Change the icon's color at random
        icon.setColorFilter(games.colors[new Random().nextInt(games.colors.length)]);
        // Prepare new margins: x, y, and size
        int x = new Random().nextInt(games.screenWidth);
        int y = new Random().nextInt(games.screenHeight);
        int w = new Random().nextInt(60) + 50;
        RelativeLayout.LayoutParams sizeParams =
                new RelativeLayout.LayoutParams(w, w);
        sizeParams.setMargins(x, y, 0, 0);
        icon.setLayoutParams(sizeParams);
    }
}
