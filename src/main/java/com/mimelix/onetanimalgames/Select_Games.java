/*
 * Shows the six-level picker. onCreate builds the level icons into two rows with a delayed fade
 * and spin, adds a banner and increments the stored ad counter. It also posts a task that reads
 * the background size once it is laid out and spawns twinkling stars. Tapping a level disables the
 * screen, stores mode 3, score 0 and the chosen stage, then plays an exit animation that opens
 * Play_Game_Link. Both Back and the back button return to Home_menu, and background music plays
 * from onResume until the screen finishes.
 */
package com.mimelix.onetanimalgames;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.game.GameHelper;
import app.game.ui.RandomIconAnimatorListener;
import app.game.ui.SelectGamesAnimationListener;
import app.ads.banner.BannerAdLayout;
import app.game.GameSettings;

import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class Select_Games
  extends Activity
{
  public RelativeLayout backgroundLayout;
  public GifImageView animeThunderView;
  public Button backButton;
  /**
   * Slots 1 to 6 hold the icons so that the level number equals the index; slot 0 is never
   * assigned, and every loop runs from 1 to 6.
   */
  public ImageView[] levelImages = new ImageView[7];
  public int screenWidth;
  public int screenHeight;
  public int[] starColors = { Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE, Color.WHITE };
  /**
   * Level i uses levelDrawables[i - 1], so level 1 shows s1 and level 6 shows s6.
   */
  public int[] levelDrawables = { R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6 };

  /**
   * Needs positive screenWidth and screenHeight, because nextInt(0) throws; this is why it is only
   * called from the task posted after layout.
   */
  public final void spawnStars() {
    for (int i = 0; i < 30; i++) {
      int randX = new Random().nextInt(this.screenWidth);
      int randY = new Random().nextInt(this.screenHeight);
      // nextInt(80) yields 0 to 79, so each star is a square of 50 to 129 px.
      int size = new Random().nextInt(80) + 50;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
      // Only the left and top margins place the star, so one drawn near the right or bottom edge
      // can run past the layout.
      params.setMargins(randX, randY, 0, 0);
      ImageView star = new ImageView(this);
      star.setImageResource(R.drawable.staranime);
      // The star starts at scale 0 and stays invisible until its delayed animation begins.
      star.setScaleX(0.0F);
      star.setScaleY(0.0F);
      this.backgroundLayout.addView(star, params);

      // For example, nextInt(3) = 1 gives 2000 ms of growth, then 2000 ms of shrinking through the
      // single reverse repeat.
      int duration = (new Random().nextInt(3) + 1) * 1000;
      // The delay is 0, 1000 or 2000 ms, so the stars do not all appear at once.
      int delay = new Random().nextInt(3) * 1000;

      ObjectAnimator animX = ObjectAnimator.ofFloat(star, "scaleX", 0.0F, 1.0F);
      animX.setDuration(duration).setRepeatCount(1);
      animX.setRepeatMode(ValueAnimator.REVERSE);

      ObjectAnimator animY = ObjectAnimator.ofFloat(star, "scaleY", 0.0F, 1.0F);
      animY.setDuration(duration).setRepeatCount(1);
      animY.setRepeatMode(ValueAnimator.REVERSE);

      AnimatorSet animSet = new AnimatorSet();
      animSet.playTogether(animX, animY);
      animSet.setStartDelay(delay);
      animSet.addListener(new RandomIconAnimatorListener(this, star, animSet));
      animSet.start();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
    setContentView(R.layout.select_level);
    hideSystemUi();
    this.backgroundLayout = findViewById(R.id.background_select);
    final LinearLayout row1Layout = findViewById(R.id.on_tabble);
    final LinearLayout row2Layout = findViewById(R.id.down_tabble);
    // The size is read in a posted task because the background has width and height 0 until its
    // first layout has run.
    this.backgroundLayout.post(new Runnable()
    {
      @Override
      public void run()
      {
        Select_Games.this.screenWidth = Select_Games.this.backgroundLayout.getWidth();
        Select_Games.this.screenHeight = Select_Games.this.backgroundLayout.getHeight();

        Select_Games.this.spawnStars();
      }
    });
    this.animeThunderView = findViewById(R.id.anime_tunder);
    this.backButton = findViewById(R.id.button_back);
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        // Disabling every icon and the back button first blocks a second tap while the screen
        // changes.
        GameHelper.playStoppableSound(Select_Games.this.getApplicationContext(), R.raw.cancel);
        Select_Games.setLevelsEnabled(Select_Games.this, false);
        Select_Games.this.pulseView(Select_Games.this.backButton);
        Select_Games.this.startActivity(new Intent(Select_Games.this, Home_menu.class).putExtra("start", 191));
        Select_Games.this.finish();
      }
    });
    this.backButton.setVisibility(View.GONE);
    GameHelper.playThunder(getApplicationContext());
    for (int i = 1; i <= 6; i++) {
      this.levelImages[i] = new ImageView(getApplicationContext());
      this.levelImages[i].setImageResource(this.levelDrawables[(i - 1)]);
      this.levelImages[i].setScaleX(0.6F);
      this.levelImages[i].setScaleY(0.6F);
      this.levelImages[i].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      // A final copy of i, so that each click listener keeps its own level number.
      final int level = i;
      this.levelImages[i].setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v) {
          // This makes every icon GONE, including the tapped one; playExitAnimation shows that
          // icon again to animate it.
          Select_Games.setLevelsEnabled(Select_Games.this, false);
          GameHelper.playThunder(Select_Games.this.getApplicationContext());
          Select_Games.this.animeThunderView.setBackgroundResource(R.drawable.menu2);
          Context context = Select_Games.this.getApplicationContext();
          // Mode, score and stage are saved before the exit animation starts, so they are stored
          // before Play_Game_Link opens. Mode 3 is also what makes Next_Game's Back return here.
          GameSettings.setGameMode(context, 3);
          GameSettings.setScoreModeThree(context, 0);
          GameSettings.setStage(context, 3, level);
          Select_Games.this.playExitAnimation(Select_Games.this.levelImages[level]);
        }
      });
      // Levels 1 to 3 go in the top row and levels 4 to 6 in the bottom row.
      if (i <= 3) {
        row1Layout.addView(this.levelImages[i]);
      } else {
        row2Layout.addView(this.levelImages[i]);
      }

      View iconView = this.levelImages[i];

      // The fade waits 1000 ms and lasts 500 ms, matching the rotation below, so each icon appears
      // while it spins.
      AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setStartOffset(1000L);
      fadeIn.setDuration(500L);
      fadeIn.setAnimationListener(new SelectGamesAnimationListener(this));
      iconView.startAnimation(fadeIn);

      // With a single end value the animation starts from the current rotation of 0, so each icon
      // makes one full 360-degree turn about its Y axis.
      ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(iconView, View.ROTATION_Y, 360.0F);
      rotateAnim.setDuration(500L).setStartDelay(1000L);
      rotateAnim.start();
    }

    // Shows and enables all six icons and the back button, undoing the GONE set on the back button
    // above.
    setLevelButtonsEnabled(true);
    RelativeLayout adContainer = findViewById(R.id.background_level);
    BannerAdLayout adLayout = new BannerAdLayout(this);
    adContainer.addView(adLayout);
    // Adds one to the stored counter on each creation; Next_Game preloads an interstitial once it
    // reaches 2.
    GameSettings.setAdmobShow(this, GameSettings.getAdmobShow(this) + 1);
  }

  public static void setLevelsEnabled(Select_Games activity, boolean enabled) {
    activity.setLevelButtonsEnabled(enabled);
  }

  /**
   * Same 1.0 to 1.2 pulse as Next_Game, 600 ms in total. Because of setFillAfter, the final frame
   * is kept, and after the one reverse repeat that frame is back at scale 1.0.
   */
  public final void pulseView(View view) {
    ScaleAnimation scale = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    scale.setDuration(300L);
    scale.setFillAfter(true);
    scale.setRepeatMode(Animation.REVERSE);
    scale.setRepeatCount(1);
    view.startAnimation(scale);
  }

  /**
   * Expects all six icons and backButton to exist, so it must run only after onCreate's loop has
   * built them.
   */
  public final void setLevelButtonsEnabled(boolean enabled) {
    for (int i = 1; i <= 6; i++) {
      this.levelImages[i].setEnabled(enabled);
      // Disabled icons also give up their layout space.
      this.levelImages[i].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
    this.backButton.setEnabled(enabled);
    this.backButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  public final void hideSystemUi() {
    View decorView = getWindow().getDecorView();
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
   * Shrinks and fades the view to nothing over 2 s after a 0.5 s delay, then opens Play_Game_Link.
   * Once the screen is finishing, e.g. after Back, the animation's end opens nothing.
   */
  public final void playExitAnimation(View iconView) {
    // The setLevelsEnabled(false) call that precedes a tap's exit has made the icon GONE, so it is
    // shown again here or the animation would not be seen.
    if (iconView.getVisibility() == View.GONE) {
      iconView.setVisibility(View.VISIBLE);
    }
    // Each animator has a single end value, so it starts from the view's current value; for
    // example, an icon goes from scale 0.6 to 0 and from alpha 1 to 0.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.0F);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.0F);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(iconView, View.ALPHA, 0.0F);
    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(scaleX, scaleY, alpha);
    animSet.setStartDelay(500L);
    animSet.setDuration(2000L);
    animSet.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator anim) {
      }

      @Override
      public void onAnimationEnd(Animator anim) {
        if (Select_Games.this.isFinishing()) return;
        Select_Games.this.startActivity(new Intent(Select_Games.this, Play_Game_Link.class));
        Select_Games.this.finish();
      }

      @Override
      public void onAnimationCancel(Animator anim) {
      }

      @Override
      public void onAnimationRepeat(Animator anim) {
      }
    });
    animSet.start();
  }

  @Override
  public void finish()
  {
    // Music stops whenever the screen finishes, whether through Back, the back button or the end
    // of the exit animation.
    super.finish();
    GameHelper.stopBackgroundMusic();
  }

  @Override
  public void onBackPressed()
  {
    // Unlike the on-screen back button, this opens Home_menu without the "start" extra.
    startActivity(new Intent(this, Home_menu.class));
    finish();
  }

  @Override
  public void onResume() {
    // Track 1 is chosen before playback starts, the same track Next_Game selects.
    GameSettings.setBackgroundTrack(this, 1);
    GameHelper.playBackgroundMusic(this);
    super.onResume();
  }

  @Override
  public void onUserLeaveHint() {
    super.onUserLeaveHint();
    GameHelper.stopBackgroundMusic();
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
