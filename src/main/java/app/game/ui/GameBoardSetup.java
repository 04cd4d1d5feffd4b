/*
 * Lays out the play screen from the play layer's measured size. It derives a square cell size and
 * centring offsets for the board and writes them to the static BoardLayout fields. It then adds
 * the top-bar widgets: a mode icon with the unlocked level drawn as digit images, plus pause, help
 * and resume buttons, each wired to its listener. Finally it saves the help count, refreshes the
 * counters and gold, and asks the activity to build the board and spawn sparkles and stars. The
 * screen width and height are also stored on the activity for other code, such as
 * RandomMoveListener.
 */
package app.game.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.geometry.BoardLayout;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Play_Game_Link;
import com.mimelix.onetanimalgames.R;

public class GameBoardSetup implements Runnable {
    public final Play_Game_Link link;

    public GameBoardSetup(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void run() {
        // getWidth and getHeight return 0 before the layer has been laid out, so every size below
        // depends on this running after layout.
        link.screenWidth = link.gamesPlayLayer.getWidth();
        link.screenHeight = link.gamesPlayLayer.getHeight();
        // square cells sized so the board plus a one-cell border fits the play area
        int calculatedCellWidth = link.screenHeight / (BoardLayout.rows + 2);
        // Uses the height-based size unless the width cannot fit columns + 2 such cells. For
        // example, with height 1000 and 8 rows the cell is 100. Twelve columns then need 1400, so
        // a width of 1200 switches to 1200 / 14 = 85.
        calculatedCellWidth = link.screenWidth < calculatedCellWidth * (BoardLayout.columns + 2) ? link.screenWidth / (BoardLayout.columns + 2) : link.screenHeight / (BoardLayout.rows + 2);
        // The board is centred without the border cells. With width 1200, 12 columns and a cell of
        // 85, offsetX is (1200 - 1020) / 2 = 90.
        BoardLayout.offsetX = (link.screenWidth - (BoardLayout.columns * calculatedCellWidth)) / 2;
        BoardLayout.offsetY = (link.screenHeight - (BoardLayout.rows * calculatedCellWidth)) / 2;
        BoardLayout.cellWidth = calculatedCellWidth;
        BoardLayout.cellHeight = calculatedCellWidth;
        link.refreshCounters();
        // The mode icon is a square one-twentieth of the screen width, right-aligned with a right
        // margin of one-tenth of the width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(link.screenWidth / 20, link.screenWidth / 20);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, link.screenWidth / 10, 0);
        ImageView view = new ImageView(link);
        view.setBackgroundResource(R.drawable.bg_mode);
        link.addButtonLayer.addView(view, lp);
        LinearLayout layout = new LinearLayout(link);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The digit row reuses the icon's layout params, so it sits at the same spot on top of the
        // icon.
        link.addButtonLayer.addView(layout, lp);
        String num = String.valueOf(Play_Game_Link.unlockedLevel);
        // Each decimal digit of unlockedLevel picks its own image. Level 12 shows
        // digitDrawables[1] and then digitDrawables[2].
        for (int i = 0; i < num.length(); i++) {
            String digit = num.substring(i, i + 1);
            LinearLayout.LayoutParams digitLp = new LinearLayout.LayoutParams(link.screenWidth / 40, link.screenWidth / 40);
            // A single digit gets a small left margin to centre it. The -15 right margin pulls
            // consecutive digits closer together.
            digitLp.setMargins(num.length() == 1 ? link.screenWidth / 100 : 0, link.screenHeight / 40, -15, 10);
            ImageView digitView = new ImageView(link);
            digitView.setImageResource(link.digitDrawables[Integer.valueOf(digit)]);
            layout.addView(digitView, digitLp);
        }
        RelativeLayout.LayoutParams pauseLp = new RelativeLayout.LayoutParams(link.screenWidth / 20, link.screenWidth / 20);
        pauseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Its smaller right margin (width / 50) places the pause button right of the mode icon.
        pauseLp.setMargins(0, 0, link.screenWidth / 50, 0);
        link.pauseButton = new Button(link);
        link.pauseButton.setBackgroundResource(R.drawable.button_peause_a);
        link.pauseButton.setOnClickListener(new ShowGifListener(link));
        link.addButtonLayer.addView(link.pauseButton, pauseLp);
        RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(link.screenWidth / 20, link.screenWidth / 20);
        hintLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hintLp.setMargins(link.screenWidth / 50, 0, link.screenWidth / 50, 0);
        link.helpButton = new Button(link);
        link.helpButton.setBackgroundResource(R.drawable.button_help);
        link.helpButton.setOnClickListener(new HintClickListener(link));
        link.addButtonLayer.addView(link.helpButton, hintLp);
        // Writes the current hint count to the saved settings.
        GameSettings.setHelpButton(link.getApplicationContext(), link.helpCount);
        RelativeLayout.LayoutParams shuffleLp = new RelativeLayout.LayoutParams(link.screenWidth / 20, link.screenWidth / 20);
        shuffleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        shuffleLp.setMargins(link.screenWidth / 8, 0, 0, 0);
        link.resumeButton = new Button(link);
        link.resumeButton.setBackgroundResource(R.drawable.button_resume);
        link.resumeButton.setOnClickListener(new ShuffleClickListener(link));
        link.addButtonLayer.addView(link.resumeButton, shuffleLp);
        link.updateGold();
        // Board setup and spawning run only after BoardLayout and the screen sizes above are
        // filled in.
        link.setupBoard();
        link.spawnSparkles();
        link.spawnStars();
    }
}
