package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.mimelix.onetanimalgames.Next_Game;

/**
 * When the animation it listens to ends, pulses the next button on both axes together.
 */
public class ScalePulseListener implements Animator.AnimatorListener{
    public final Next_Game game;

    public ScalePulseListener(Next_Game game) {
        this.game = game;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

            // Each axis grows to 1.2x and back. Repeat count 5 with REVERSE gives six 500 ms legs,
            // 3 s in all, so the button ends at normal size.
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(
                            game.nextButton, "scaleX", 1f, 1.2f);
                    scaleDownX.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
                    scaleDownX.setRepeatCount(5);
                    ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(
                            game.nextButton, "scaleY", 1f, 1.2f);
                    scaleDownY.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
                    scaleDownY.setRepeatCount(5);
                    AnimatorSet scaleDown = new AnimatorSet();
                    scaleDown.playTogether(scaleDownX, scaleDownY);
                    scaleDown.start();
                }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
