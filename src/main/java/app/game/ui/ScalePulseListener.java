/*
 * On the next-game screen, once the animation it is attached to ends, this listener pulses the
 * next button by scaling it between 1 and 1.2 on both axes.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.mimelix.onetanimalgames.Next_Game;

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

            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(
                            game.nextButton, "scaleX", 1f, 1.2f);
                    scaleUpX.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
                    // A repeat count of 5 with REVERSE gives six 500 ms passes (grow, shrink,
                    // grow, shrink, grow, shrink), about 3 s in all. The button ends back at scale
                    // 1.
                    scaleUpX.setRepeatCount(5);
                    ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(
                            game.nextButton, "scaleY", 1f, 1.2f);
                    scaleUpY.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
                    scaleUpY.setRepeatCount(5);
                    AnimatorSet scaleUp = new AnimatorSet();
                    // Both axes run together with identical settings, so the scaling stays
                    // uniform.
                    scaleUp.playTogether(scaleUpX, scaleUpY);
                    scaleUp.start();
                }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
