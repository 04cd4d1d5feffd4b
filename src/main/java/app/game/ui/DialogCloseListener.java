/*
 * Closes the in-game menu: it plays a click, dismisses the dialog, hides the menu buttons and
 * tells the activity the menu is closed.
 */
package app.game.ui;

import android.view.View;

import app.game.GameHelper;

import com.mimelix.onetanimalgames.Play_Game_Link;

public class DialogCloseListener implements View.OnClickListener{
    public final Play_Game_Link link;

    public DialogCloseListener(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playClick(link.getApplicationContext());
        link.menuDialog.dismiss();
        link.setButtonsVisible(false);
        link.toggleMenu(false);
    }
}
