/*
 * Opens the pause menu: it plays a click, pulses the pause button, shows the menu buttons disabled
 * and asks the activity to open the menu.
 */
package app.game.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.game.GameHelper;

import com.mimelix.onetanimalgames.Play_Game_Link;

import pl.droidsonroids.gif.GifImageView;

public class ShowGifListener implements View.OnClickListener{
    public final Play_Game_Link link;

    public ShowGifListener(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playClick(link.getApplicationContext());
        link.pulseView(link.pauseButton);
        link.setButtonsEnabled(false);
        link.setButtonsVisible(true);

        // The full-screen GifImageView is created and added to displayLayer only on the first
        // click. Later clicks reuse the stored rocketView.
        if (link.rocketView == null) {
            link.rocketView = new GifImageView(link.getApplicationContext());
            link.rocketView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            link.displayLayer.addView(link.rocketView);
        }

        link.toggleMenu(true);
    }

}
