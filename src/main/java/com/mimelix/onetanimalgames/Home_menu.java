/*
 * Builds the start screen and keeps it running. onCreate finds the views, wires the four menu
 * buttons and leaves them disabled. Nothing in this class calls buildScoreBar, buildThemeButtons,
 * slideInMenu or arrangeCharacters(true), and nothing here enables the buttons again; those steps
 * are public for callers outside this class. The mode buttons save a mode and hand over to
 * Play_Game_Link, and the level button fades the menu out. Background music follows the activity:
 * onResume starts track 1, and finish and onUserLeaveHint stop it.
 */
package com.mimelix.onetanimalgames;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.GameHelper;
import app.game.GameSettings;
import app.game.ui.GifCleanupRunnable;
import app.game.ui.GifRemovalRunnable;
import app.game.ui.HomeCancelClickListener;
import app.game.ui.HomeDisappearClickListener;
import app.game.ui.HomeLayoutRunnable;
import app.game.ui.HomeToGamesAnimationListener;
import app.game.ui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home menu: score bar, the theme's characters, theme buttons, the two modes, the level picker and
 * the high scores. Sizing work runs in HomeLayoutRunnable, posted so it runs after layout.
 */
public class Home_menu extends Activity {

  public RelativeLayout backgroundDisplay;
  /**
   * Every size below is a fraction of screenWidth. Until these are assigned they are zero, and
   * views built before then get zero size.
   */
  public int screenWidth;
  public int screenHeight;
  public LinearLayout scoreBar;
  public LinearLayout themeBar;
  public LinearLayout menuLayout;
  public Button[] menuButtons;
  /**
   * arrangeCharacters replaces this list. After that, the old views are reached only through their
   * slide-out end actions.
   */
  public List<GifImageView> characters = new ArrayList<>();
  /**
   * All three are rebuilt by each openHighScores call. The delete button and showDeleteButton
   * switch between deleteButton and confirmRow.
   */
  public LinearLayout highScorePanel;
  public Button deleteButton;
  public LinearLayout confirmRow;
  /**
   * Indexed by digit, 0 to 9.
   */
  public int[] numberImages = { R.drawable.number0, R.drawable.number1, R.drawable.number2, R.drawable.number3, R.drawable.number4, R.drawable.number5, R.drawable.number6, R.drawable.number7, R.drawable.number8, R.drawable.number9 };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
    setContentView(R.layout.home_menu);
    hideSystemUi();
    backgroundDisplay = findViewById(R.id.home_display);
    scoreBar = findViewById(R.id.score_bar);
    themeBar = findViewById(R.id.theme_bar);
    menuLayout = findViewById(R.id.menu);
    // The listeners below rely on this order: 0 and 1 are the two modes, 2 is the level picker and
    // 3 is the high scores.
    menuButtons = new Button[] { findViewById(R.id.button_mode_one), findViewById(R.id.button_mode_two),
      findViewById(R.id.button_levels), findViewById(R.id.button_high_scores) };
    // mode is a fresh final per pass, so each listener captures 1 or 2 rather than the loop
    // variable.
    for (int i = 0; i < 2; i++) {
      final int mode = i + 1;
      menuButtons[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          GameHelper.playClick(getApplicationContext());
          // The buttons are disabled before the mode is saved and the game starts, so a quick
          // second tap cannot launch a second game.
          setMenuButtonsEnabled(false);
          GameSettings.setGameMode(getApplicationContext(), mode);
          startActivity(new Intent(Home_menu.this, Play_Game_Link.class));
          finish();
        }
      });
    }
    menuButtons[2].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GameHelper.playClick(getApplicationContext());
        setMenuButtonsEnabled(false);
        // The menu fades out, then the listener opens the level picker.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        // Fill-after keeps the menu at zero alpha once the fade ends, instead of snapping back
        // into view.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new HomeToGamesAnimationListener(Home_menu.this));
        menuLayout.startAnimation(fadeOut);
      }
    });
    menuButtons[3].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GameHelper.playClick(getApplicationContext());
        openHighScores(Home_menu.this);
      }
    });
    // Off until the menu has been built and slides in.
    setMenuButtonsEnabled(false);
    backgroundDisplay.post(new HomeLayoutRunnable(this));
  }

  /**
   * Adds the digit images of value to row, with a comma before every group of three.
   */
  public final void addDigits(LinearLayout row, int value) {
    String text = String.valueOf(value);
    for (int i = 0; i < text.length(); i++) {
      // A comma goes before each digit that starts a group of three counted from the right. For
      // 1234567 (length 7), i=1 leaves 6 and i=4 leaves 3, giving 1,234,567.
      if ((text.length() - i) % 3 == 0 && i != 0) {
        LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(screenWidth / 40, screenWidth / 40);
        ImageView commaImage = new ImageView(this);
        commaImage.setImageResource(R.drawable.comma);
        row.addView(commaImage, commaParams);
      }
      // Digits are drawn at screenWidth/30 and commas smaller, at screenWidth/40.
      LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(screenWidth / 30, screenWidth / 30);
      ImageView digitImage = new ImageView(this);
      // Each character must be 0 to 9. A minus sign is not a digit and Integer.valueOf throws on
      // it, so value must not be negative.
      digitImage.setImageResource(numberImages[Integer.valueOf(text.substring(i, i + 1))]);
      row.addView(digitImage, digitParams);
    }
  }

  /**
   * The gold icon and the saved score of the current mode.
   */
  public final void buildScoreBar() {
    // Clearing first keeps repeated calls from stacking a second icon and score.
    scoreBar.removeAllViews();
    LinearLayout.LayoutParams goldParams = new LinearLayout.LayoutParams(screenWidth / 25, screenWidth / 25);
    goldParams.setMargins(0, 0, 20, 0);
    ImageView goldIcon = new ImageView(this);
    goldIcon.setImageResource(R.drawable.gold);
    scoreBar.addView(goldIcon, goldParams);
    int mode = GameSettings.getGameMode(getApplicationContext());
    // Mode 1 and mode 2 use their own scores; any other mode value falls through to the mode-three
    // score.
    addDigits(scoreBar, mode == 1 ? GameSettings.getScoreModeOne(getApplicationContext())
      : mode == 2 ? GameSettings.getScoreModeTwo(getApplicationContext())
      : GameSettings.getScoreModeThree(getApplicationContext()));
  }

  /**
   * Shows the current theme's art as characters along the bottom. When rearranging after a theme
   * change, the old characters slide out and are removed once they have left.
   */
  public final void arrangeCharacters(boolean first) {
    if (!first) {
      for (int i = 0; i < characters.size(); i++) {
        GifImageView old = characters.get(i);
        // The first half slides left and the rest slide right, each with its own end action. With
        // 5 characters, 5/2 = 2, so indices 0 and 1 go left and 2 to 4 go right.
        boolean left = i < characters.size() / 2;
        old.animate().translationX(left ? -screenWidth : screenWidth).setStartDelay(0).setDuration(500)
          .withEndAction(left ? new GifCleanupRunnable(this, old) : new GifRemovalRunnable(this, old));
      }
    }
    characters = new ArrayList<>();
    List<Integer> art = ResourceIds.forTheme(GameSettings.getThemeName(getApplicationContext()));
    // The width is split into n+2 equal slots, leaving one empty slot at each end. With 16
    // pictures and a width of 1080, size is 60 and the characters span x = 60 to 1020. With no
    // art, no views are added.
    int size = screenWidth / (art.size() + 2);
    for (int i = 0; i < art.size(); i++) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.setMargins(size + i * size, 0, 0, size / 2);
      GifImageView character = new GifImageView(this);
      character.setImageResource(art.get(i));
      backgroundDisplay.addView(character, params);
      // Each character starts one screen height below, then rises, started 50 ms after the
      // previous one.
      character.setTranslationY(screenHeight);
      character.animate().translationY(0).setStartDelay(i * 50L).setDuration(500);
      characters.add(character);
    }
  }

  /**
   * One button per theme; a tap saves the theme and rearranges the characters.
   */
  public final void buildThemeButtons() {
    themeBar.removeAllViews();
    // themes() keeps field order, so the buttons appear in the order the theme fields are
    // declared.
    for (final String theme : ResourceIds.themes()) {
      Button button = new Button(this);
      button.setText(theme);
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          GameHelper.playClick(getApplicationContext());
          // The theme is saved first, because arrangeCharacters reads the theme name back from
          // GameSettings.
          GameSettings.setThemeName(getApplicationContext(), theme);
          arrangeCharacters(false);
        }
      });
      themeBar.addView(button);
    }
  }

  public final void setMenuButtonsEnabled(boolean enabled) {
    for (Button button : menuButtons) {
      button.setEnabled(enabled);
    }
  }

  public final void slideInMenu() {
    // The menu enters from one screen width to the right and ends at its laid-out place.
    ObjectAnimator slide = ObjectAnimator.ofFloat(menuLayout, View.TRANSLATION_X, screenWidth, 0);
    slide.setDuration(500);
    slide.start();
  }

  /**
   * Shows the saved high score of each mode as digit images, with a delete button.
   */
  public static void openHighScores(Home_menu home) {
    // The previous panel is removed so repeated taps show one panel, not a stack.
    if (home.highScorePanel != null) {
      home.backgroundDisplay.removeView(home.highScorePanel);
    }
    home.highScorePanel = new LinearLayout(home);
    home.highScorePanel.setOrientation(LinearLayout.VERTICAL);
    home.highScorePanel.setBackgroundColor(Color.argb(200, 0, 0, 0));
    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    panelParams.addRule(RelativeLayout.CENTER_VERTICAL);
    home.backgroundDisplay.addView(home.highScorePanel, panelParams);
    for (int mode = 1; mode <= 3; mode++) {
      LinearLayout row = new LinearLayout(home);
      row.setOrientation(LinearLayout.HORIZONTAL);
      TextView label = new TextView(home);
      label.setTextColor(Color.WHITE);
      label.setText("Mode " + mode + "  ");
      row.addView(label);
      home.addDigits(row, GameSettings.getHighScore(home.getApplicationContext(), mode));
      home.highScorePanel.addView(row);
    }
    home.deleteButton = new Button(home);
    home.deleteButton.setText(R.string.delete);
    // confirmRow is read when the button is tapped, so assigning it further down is in time.
    home.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GameHelper.playClick(home.getApplicationContext());
        home.deleteButton.setVisibility(View.GONE);
        home.confirmRow.setVisibility(View.VISIBLE);
      }
    });
    home.highScorePanel.addView(home.deleteButton);
    home.confirmRow = new LinearLayout(home);
    home.confirmRow.setOrientation(LinearLayout.HORIZONTAL);
    // Hidden until delete is tapped; Yes and Cancel are handled by their listener classes.
    home.confirmRow.setVisibility(View.GONE);
    TextView question = new TextView(home);
    question.setTextColor(Color.WHITE);
    question.setText(R.string.confirm_delete);
    home.confirmRow.addView(question);
    Button yes = new Button(home);
    yes.setText(R.string.yes);
    yes.setOnClickListener(new HomeDisappearClickListener(home));
    home.confirmRow.addView(yes);
    Button cancel = new Button(home);
    cancel.setText(R.string.cancel);
    cancel.setOnClickListener(new HomeCancelClickListener(home));
    home.confirmRow.addView(cancel);
    home.highScorePanel.addView(home.confirmRow);
  }

  /**
   * Hides the delete confirmation and brings the delete button back.
   */
  public static void showDeleteButton(Home_menu home) {
    home.confirmRow.setVisibility(View.GONE);
    home.deleteButton.setVisibility(View.VISIBLE);
  }

  public final void hideSystemUi() {
    View decorView = getWindow().getDecorView();
    // API 19 and above get sticky immersive mode; older versions get a no-title, fullscreen
    // window.
    if (Build.VERSION.SDK_INT >= 19) {
      int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Music stops whenever the menu finishes, including when a mode button opens the game.
    GameHelper.stopBackgroundMusic();
  }

  @Override
  public void onResume() {
    // The track is saved before playBackgroundMusic reads it back. That call also stops any player
    // that is already running.
    GameSettings.setBackgroundTrack(this, 1);
    GameHelper.playBackgroundMusic(this);
    super.onResume();
  }

  @Override
  public void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Music stops when the user leaves, for example with the Home key; onResume starts it again on
    // return.
    GameHelper.stopBackgroundMusic();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Immersive mode is applied again each time focus returns, since the system bars can show
    // while the window is out of focus.
    if (hasFocus) {
      hideSystemUi();
    }
  }
}
