/*
 * Takes one view out of the game screen's display layer when the animation it listens to finishes;
 * only the end callback acts.
 */
package puzzle.link.core;

import android.animation.Animator;
import android.view.View;

import com.mimelix.onetanimalgames.Play_Game_Link;

/**
 * Removes the animated view from the play screen's display layer once its animation ends.
 */
public class ViewRemoveListener implements Animator.AnimatorListener {
    public final Play_Game_Link link;
    public final View view;

    public ViewRemoveListener(Play_Game_Link link, View view) {
        this.link = link;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled animation also
        // removes the view.
        link.displayLayer.removeView(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
