/*
 * Makes games.backButton visible when the animation it listens to ends. The start and repeat
 * callbacks are left empty, so nothing changes while the animation runs.
 */
package app.game.ui;

import android.view.View;
import android.view.animation.Animation;

import com.mimelix.onetanimalgames.Select_Games;

public class SelectGamesAnimationListener implements Animation.AnimationListener {

    /** This activity instance. */
    public final Select_Games games;


    public SelectGamesAnimationListener(Select_Games games) {
        this.games = games;
    }

    @Override
    public void	onAnimationStart(Animation animation) {}

    @Override
    public void	onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        games.backButton.setVisibility(View.VISIBLE);
    }
}
