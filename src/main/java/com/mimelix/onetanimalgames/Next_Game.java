/*
 * Runs the between-stages screen. On creation it goes full screen, may preload an interstitial
 * depending on a stored counter, adds a banner, and posts NextGameLayoutRunnable to run once
 * displayPort has been laid out. Background track 1 plays while the screen is resumed and stops on
 * pause, on leaving the app and on finish. Back goes to Select_Games when gameMode is 3 and to
 * Home_menu otherwise.
 */
package com.mimelix.onetanimalgames;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.game.GameHelper;
import app.game.ui.NextGameLayoutRunnable;
import app.ads.banner.BannerAdLayout;
import app.game.GameSettings;

public class Next_Game
  extends Activity
{
  public Button homeButton;
  public RelativeLayout nextDisplay;
  public Button nextButton;
  public LinearLayout bestScoreLayout;

  public LinearLayout displayPort;
  public LinearLayout showScoreLayout;
  public int screenWidth;
  /**
   * Indexed by digit value, so numberImages[7] is the image for 7; there are ten entries, so valid
   * indexes are 0 to 9 only.
   */
  public int[] numberImages = { R.drawable.number0, R.drawable.number1, R.drawable.number2, R.drawable.number3, R.drawable.number4, R.drawable.number5, R.drawable.number6, R.drawable.number7, R.drawable.number8, R.drawable.number9 };
  public LinearLayout buttonNextLayout;
  public int stage;
  public int gameMode;
  public int screenHeight;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fade transition is set before the content, so this screen enters with the alpha
    // animations.
    overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
    setContentView(R.layout.next_game);
    hideSystemUi();
    // Select_Games adds one to this counter each time it is created. Starting from a stored 0, two
    // visits there bring it to 2, and from then on the interstitial loads here.
    if (GameSettings.getAdmobShow(getApplicationContext()) >= 2) {
      GameHelper.loadInterstitial(this);
    }

    this.nextDisplay = findViewById(R.id.next_display);

    // The banner is added in code to nextDisplay, which finish() empties again.
    BannerAdLayout adLayout = new BannerAdLayout(this);
    this.nextDisplay.addView(adLayout);
    this.bestScoreLayout = findViewById(R.id.bestScore);
    this.showScoreLayout = findViewById(R.id.showScore);
    this.buttonNextLayout = findViewById(R.id.buttonNext);
    this.displayPort = findViewById(R.id.displayPort);

    // Posting defers the work until the view's pending layout has run, so displayPort's sizes are
    // known there rather than 0.
    this.displayPort.post(new NextGameLayoutRunnable(this));
  }

  public final void hideSystemUi() {
    View decorView = getWindow().getDecorView();
    // From API 19 the bars hide in sticky immersive mode, so a swipe shows them only briefly;
    // onWindowFocusChanged reapplies the flags.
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

  /**
   * Scales the view from 1.0 to 1.2 about its centre over 300 ms, then plays once in reverse back
   * to 1.0, for 600 ms in total.
   */
  public final void pulseView(View view) {
    ScaleAnimation scale = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    scale.setDuration(300L);
    scale.setRepeatMode(Animation.REVERSE);
    scale.setRepeatCount(1);
    view.startAnimation(scale);
  }

  @Override
  public void finish()
  {
    // Music stops and the banner and other children are removed before super.finish(), whichever
    // path led here.
    GameHelper.stopBackgroundMusic();
    this.nextDisplay.removeAllViews();
    Runtime.getRuntime().gc();
    super.finish();
  }

  @Override
  public void onBackPressed()
  {
    // gameMode 3 returns to Select_Games; every other value goes to Home_menu.
    Intent i = this.gameMode == 3 ? new Intent(this, Select_Games.class) : new Intent(this, Home_menu.class);
    startActivity(i);
    finish();
  }

  @Override
  public void onPause()
  {
    GameHelper.stopBackgroundMusic();
    super.onPause();
  }

  @Override
  public void onResume() {
    // Track 1 is selected before playback starts; onPause, onUserLeaveHint and finish all stop it
    // again.
    GameSettings.setBackgroundTrack(this, 1);
    GameHelper.playBackgroundMusic(this);
    super.onResume();
  }

  @Override
  public void onUserLeaveHint() {
    GameHelper.stopBackgroundMusic();
    super.onUserLeaveHint();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Focus returns after dialogs or overlays, which can bring the bars back, so the immersive
    // flags are set again.
    if (hasFocus)

    {
      hideSystemUi();
    }
  }
}
