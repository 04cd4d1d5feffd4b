/*
 * Runs one round of a tile-linking puzzle: a tap selects a tile, a second tap asks the PathSolver
 * for a route between the two, and a route clears the pair, adds gold and plays combo, score and
 * booster animations. After each clear the code checks for a finished board, which leads to the
 * win sequence, or for a board with no pair left, which blinks the view and calls refreshBoard
 * until a pair exists. In mode 2 a java.util.Timer posts a message about once a second to
 * GameHandler, and handleMessage counts timeLeft down, redraws the clock and ends the round at
 * zero. fromX, fromY, toX, toY and pieceBitmap carry the current pair's position and image from
 * the touch listener or the monster thread to the popups, and TileMatcher's static fields carry
 * pair-search results between methods. View work must run on the main thread, so the worker
 * threads here hand theirs to runOnUiThread.
 */
package com.mimelix.onetanimalgames;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.game.GameHelper;
import app.game.ui.ColorFlashListener;
import app.game.ui.CountdownRunnable;
import app.game.ui.CountdownTimer;
import app.game.ui.DialogCloseListener;
import app.game.ui.GameBoardSetup;
import app.game.ui.MatchSolverTask;
import app.game.ui.MessageCallback;
import app.game.ui.MusicToggleListener;
import app.game.ui.RandomMoveListener;
import app.game.ui.SaveScoreHomeListener;
import app.game.ui.SoundToggleListener;
import puzzle.link.core.ViewRemoveListener;
import puzzle.link.core.audio.ChooseSoundReleaseListener;
import puzzle.link.core.audio.LoseSoundReleaseListener;
import puzzle.link.core.audio.WarningSoundReleaseListener;
import puzzle.link.core.audio.WinSoundReleaseListener;
import app.board.Solver;
import app.board.path.PathSolver;
import app.game.GameSettings;
import app.game.TileMatcher;
import app.geometry.BoardLayout;
import app.geometry.Polyline;
import app.sprite.PlacedSprite;

import com.mimelix.onetanimalgames.game.LevelGameMode;
import com.mimelix.onetanimalgames.view.GameView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements MessageCallback so that GameHandler can pass timer messages back to this activity's
 * handleMessage.
 */
public class Play_Game_Link extends Activity implements MessageCallback
{

  /**
   * Stage read in onCreate for the current game mode. It is static, so every instance shares one
   * value.
   */
  public static int unlockedLevel;
  /**
   * Mode read in onCreate. It picks which stored score slot gold is loaded from and saved to, and
   * mode 2 is the only mode whose clock sends ticks.
   */
  public static int gameMode;
  /**
   * Set to true on a win in onMatch and to false on a timeout loss in handleMessage, in each case
   * before Next_Game is started.
   */
  public static boolean levelComplete;
  public GifImageView backgroundView;
  public RelativeLayout displayLayer;
  public RelativeLayout starLayer;
  public GameHandler messageHandler;
  public GameView gameView;
  /**
   * Created as a PathSolver in setupBoard and cast back to PathSolver at every use. It stays null
   * until then.
   */
  public Solver gameService;
  /**
   * Flipped by each spinAndFade call, so successive combo banners rotate in alternate directions.
   */
  public boolean comboToggle = true;
  /**
   * Flipped each time the monster run starts, so it alternates between the two monster drawables.
   */
  public boolean monsterToggle = true;
  /**
   * True while the side menu is closed. onBackPressed opens the menu when this is true and closes
   * it when it is false. toggleMenu updates it after its slide ends.
   */
  public boolean menuAllowed = true;
  public LinearLayout gameBarLayout;
  public RelativeLayout addButtonLayer;
  public GifImageView rocketView;
  public RelativeLayout timeAnimeLayer;
  public Button helpButton;
  public Button pauseButton;
  public Button resumeButton;
  /**
   * First tile of a pending pair, or null when no tile is selected. onMatch and startTimer clear
   * it.
   */
  public PlacedSprite selectedPiece = null;
  public RelativeLayout gamesPlayLayer;
  public LinearLayout titleLayout;
  public LinearLayout timerLayout;
  public LinearLayout goldLayout;
  public LinearLayout helpCounterLayout;
  public LinearLayout resumeCounterLayout;
  public ImageView goldIcon;
  /**
   * Message id for timer ticks, matched against msg.what in handleMessage.
   */
  public int timerMessageWhat = 291;
  public Timer countdownTimer;
  public Dialog menuDialog;
  /**
   * Highlight placed by showSelection. It is removed when the next tile is selected or a pair is
   * matched.
   */
  public GifImageView selectView;
  /**
   * fromX/fromY and toX/toY are pixel positions of the pair's first and second tiles.
   * showScorePopup, handleCombo and showSelection read them, so they must be set before those
   * methods run.
   */
  public int fromX;
  public int fromY;
  public int toX;
  public int toY;
  /**
   * Seconds remaining on the clock. It is volatile because onResume and the timer path read it. It
   * is decremented only in handleMessage.
   */
  public volatile int timeLeft;
  /**
   * gold is the real score. displayedGold is the value currently drawn, and it trails gold while
   * updateGold counts up.
   */
  public int gold;
  public int displayedGold;
  /**
   * Compared with 2 to choose star markers and selection highlights, and multiplied by 20 for the
   * score gained in triggerCombo.
   */
  public int starCount;
  public GifImageView startView;
  public int[] colors;
  /**
   * Image drawn on the two copies that fly off the screen in showScorePopup. Set from the second
   * tapped tile or from the monster's first tile.
   */
  public Bitmap pieceBitmap;
  public GifImageView monsterView;
  public ImageView comboView;
  public GifImageView spackLeftView;
  public GifImageView spackRightView;
  /**
   * Grows only in handleCombo's banner branch and is reset by the multiplier branch and by the
   * monster run. When it equals 3 after handleCombo, triggerCombo starts the monster.
   */
  public int comboLevel;
  /**
   * True between startTimer and stopTimer. In mode 2 the touch listener ignores touches while it
   * is false, and onResume restarts the clock only when it is false.
   */
  public boolean timerRunning;
  /**
   * resumeCount and helpCount are the booster stocks. They are saved to GameSettings whenever
   * animateButtonIcon adds one.
   */
  public int resumeCount;
  public int helpCount;
  /**
   * Gold totals that must be exceeded before the next help or resume booster is granted. Each
   * award raises them by 400 or 500.
   */
  public int nextHelpThreshold;
  public int nextResumeThreshold;
  /**
   * Pixel size of the screen. Most sizes and margins in this class are fractions of screenWidth.
   */
  public int screenWidth;
  public int screenHeight;
  /**
   * Combo countdown started by triggerCombo. The previous one is cancelled before a new one
   * starts.
   */
  public CountDownTimer comboTimer;

  /**
   * Runs before onCreate. The Timer made here is cancelled and replaced by the first startTimer
   * call.
   */
  public Play_Game_Link()
  {
    countdownTimer = new Timer();
    colors = new int[]{
      Color.RED,
      Color.GREEN,
      Color.YELLOW,
      Color.BLUE,
      Color.WHITE
    };
  }

  /**
   * Lists every tile still on the board in TileMatcher's parallel lists, calls
   * gameView.refreshPieces, then searches for a linkable pair. When none exists it starts
   * blinkStart again, and the end of that blink calls this method once more, so the cycle repeats
   * until a pair exists.
   */
  public static void refreshBoard(Play_Game_Link game)
  {
    Solver solver = game.gameService;
    ArrayList<Integer> tileKinds = new ArrayList<>();
    ArrayList<Integer> tileColumns = new ArrayList<>();
    ArrayList<Integer> tileRows = new ArrayList<>();

    // gameService must already be the PathSolver built in setupBoard; before that the cast target
    // is null and the tiles read fails.
    PathSolver pathSolver = (PathSolver) solver;
    // TileMatcher reads these three lists as parallel arrays. Entry i in each describes the same
    // tile: tileColumns holds its column, tileRows its row and tileKinds its bitmap id.
    TileMatcher.tileKinds = tileKinds;
    TileMatcher.tileColumns = tileColumns;
    TileMatcher.tileRows = tileRows;
    TileMatcher.grid = pathSolver.tiles;

    // Collect the pieces still on the board before they are rearranged
    PlacedSprite[][] tiles = pathSolver.tiles;
    // Null cells are cleared pairs. Tiles without a bitmap are skipped too, so only complete
    // entries are appended and the three lists stay the same length.
    int rows = tiles.length;
    for (int i = 0; i < rows; i++) {
      for (PlacedSprite tile : tiles[i]) {
        if (tile != null && tile.bitmap != null) {
          tileColumns.add(tile.gridColumn);
          tileRows.add(tile.gridRow);
          tileKinds.add(tile.bitmap.frame);
        }
      }
    }

    // The lists are filled before this call, so they describe the board as it was before
    // refreshPieces ran.
    game.gameView.refreshPieces();

    TileMatcher.connectTiles(game.gameService);
    if (!TileMatcher.isMatched()) {
      game.blinkStart();
    }
  }

  /**
   * Flat 80-gold bonus shown with a ×3 combo. handleCombo(3) plays popSounds[3], shows the
   * multiplier and resets comboLevel to 0. Because 3 > 2, it also plays thunder and places sparks
   * over both tiles.
   */
  public static void addBonus(Play_Game_Link game)
  {
    game.handleCombo(3);
    game.gold += 80;
    game.updateGold();
    game.showScorePopup(80, game.starCount);
  }

  /**
   * These static forwarders let helper objects that are given the activity call its instance
   * methods. Each one only delegates.
   */
  public static void refreshCountersFor(Play_Game_Link game)
  {
    game.refreshCounters();
  }

  public static void pulseViewFor(Play_Game_Link game, View view)
  {
    game.pulseView(view);
  }

  /**
   * Hands a found route and its two tiles to onMatch. The monster run's UI action uses it.
   */
  public static void forwardMatch(Play_Game_Link game, Polyline linkInfo,
                                  PlacedSprite first, PlacedSprite second, PlacedSprite[][] grid)
  {
    game.onMatch(linkInfo, first, second, grid);
  }

  public static void setButtonsEnabledFor(Play_Game_Link game, boolean enabled)
  {
    game.setButtonsEnabled(enabled);
  }

  public static void refreshTimer(Play_Game_Link game)
  {
    game.updateTimerDisplay();
  }

  /**
   * Draws a "+points" row at the midpoint of the pair, then slides it up 500 px while it fades. It
   * puts a star or boomber marker on each tile for one second and sends two copies of pieceBitmap
   * tumbling off the screen. It reads fromX/fromY, toX/toY and pieceBitmap, which must already
   * hold the current pair.
   */
  public final void showScorePopup(int points, int starCount)
  {
    LinearLayout container = new LinearLayout(this);
    container.setLayoutParams(new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT
    ));

    // Both branches give the smaller value plus half the gap. For example, fromY 300 and toY 100
    // give 100 + 100 = 200.
    int centerY = (fromY > toY)
      ? toY + (fromY - toY) / 2
      : fromY + (toY - fromY) / 2;

    int centerX = (fromX > toX)
      ? toX + (fromX - toX) / 2
      : fromX + (toX - fromX) / 2;

    LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(
      screenWidth / 30, screenWidth / 30);
    // The container fills displayLayer, so these margins place the plus sign at the midpoint
    // measured from the layer's top-left corner.
    plusParams.setMargins(centerX, centerY, 0, 0);

    ImageView plusImage = new ImageView(this);
    plusImage.setImageResource(R.drawable.plus);
    container.addView(plusImage, plusParams);

    String scoreStr = String.valueOf(points);
    ImageView[] digits = new ImageView[scoreStr.length()];

    // Each character picks its image by numeric value, so 80 draws number8 then number0. Every
    // character must be a digit, so points must not be negative. The negative side margins pull
    // the digits together.
    for (int i = 0; i < scoreStr.length(); i++) {
      char ch = scoreStr.charAt(i);
      LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
        screenWidth / 30, screenWidth / 30);
      digitParams.setMargins(-15, centerY, -15, 0);

      digits[i] = new ImageView(this);
      digits[i].setImageResource(digitDrawables[Character.getNumericValue(ch)]);
      container.addView(digits[i], digitParams);
    }

    final LinearLayout overlay = container;
    displayLayer.addView(overlay);

    // The fade starts after one second and lasts one second, so it ends together with the
    // two-second slide. Both animators are played as one set with a ViewRemoveListener for the
    // overlay.
    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0f);
    fadeOut.setStartDelay(1000);
    fadeOut.setDuration(1000);

    ObjectAnimator slideUp = ObjectAnimator.ofFloat(overlay, View.TRANSLATION_Y, -500f);
    slideUp.setDuration(2000);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(slideUp, fadeOut);
    set.addListener(new ViewRemoveListener(this, overlay));
    set.start();

    // Both markers follow the same rule: star when starCount is above 2, boomber otherwise.
    int leftDrawable = (starCount > 2) ? R.drawable.star : R.drawable.boomber;
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
      BoardLayout.cellWidth, BoardLayout.cellHeight);
    leftParams.setMargins(fromX, fromY, 0, 0);

    final GifImageView leftImage = new GifImageView(this);
    leftImage.setBackgroundResource(leftDrawable);
    displayLayer.addView(leftImage, leftParams);

    int rightDrawable = (starCount > 2) ? R.drawable.star : R.drawable.boomber;
    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
      BoardLayout.cellWidth, BoardLayout.cellHeight);
    rightParams.setMargins(toX, toY, 0, 0);

    final GifImageView rightImage = new GifImageView(this);
    rightImage.setBackgroundResource(rightDrawable);
    displayLayer.addView(rightImage, rightParams);

    // The Handler attaches to the calling thread's Looper, so this method must run on the main
    // thread. The markers are removed after 1000 ms, halfway through the popup.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        displayLayer.removeView(leftImage);
        displayLayer.removeView(rightImage);
      }
    }, 1000);

    LinearLayout.LayoutParams leftPieceParams = new LinearLayout.LayoutParams(
      BoardLayout.cellWidth, BoardLayout.cellHeight);
    leftPieceParams.setMargins(fromX, fromY, 0, 0);

    ImageView leftPieceView = new ImageView(this);
    leftPieceView.setImageBitmap(pieceBitmap);
    displayLayer.addView(leftPieceView, leftPieceParams);

    LinearLayout.LayoutParams rightPieceParams = new LinearLayout.LayoutParams(
      BoardLayout.cellWidth, BoardLayout.cellHeight);
    rightPieceParams.setMargins(toX, toY, 0, 0);

    ImageView rightPieceView = new ImageView(this);
    rightPieceView.setImageBitmap(pieceBitmap);
    displayLayer.addView(rightPieceView, rightPieceParams);

    // The flag only sets the spin direction, +150° or -150°, so the two copies turn away from each
    // other.
    flyAwayView(leftPieceView, true);
    flyAwayView(rightPieceView, false);
  }

  /**
   * Index i holds the image for digit i. Every number drawn in this class indexes this array with
   * a single digit from 0 to 9.
   */
  public int[] digitDrawables = new int[]
    {
      R.drawable.number0,
      R.drawable.number1,
      R.drawable.number2,
      R.drawable.number3,
      R.drawable.number4,
      R.drawable.number5,
      R.drawable.number6,
      R.drawable.number7,
      R.drawable.number8,
      R.drawable.number9
    };

  /**
   * Launches 20 star images that rise from the bottom of the screen. Each one shrinks to 20% and
   * fades as it goes, after a random start delay of 0 to 4 whole seconds. With durationBase 4, the
   * rise and fade take 4000 ms and the shrink takes (4000/3)*2 = 2666 ms.
   */
  public final void spawnStars()
  {
    for (int i = 0; i < 20; i++) {
      Random random = new Random();
      // x is in [0, screenWidth) and size is in [50, 129] pixels.
      int xPos = random.nextInt(screenWidth);

      random = new Random();
      int size = random.nextInt(80) + 50;

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
      // The top margin of -200 together with an end translation of 0 leaves each star 200 px above
      // the layer when its rise ends. The start value of screenHeight + 200 cancels that margin,
      // so the rise begins at the bottom edge.
      params.setMargins(xPos, -200, 0, 0);

      ImageView starView = new ImageView(this);
      starView.setImageResource(R.drawable.staranime);
      starLayer.addView(starView, params);

      int durationBase = new Random().nextInt(3) + 3;
      int delay = new Random().nextInt(5) * 1000;

      ObjectAnimator rise = ObjectAnimator.ofFloat(starView, "translationY", screenHeight + 200, 0);
      rise.setDuration(durationBase * 1000);

      ObjectAnimator shrinkX = ObjectAnimator.ofFloat(starView, "scaleX", 0.2f);
      shrinkX.setDuration((durationBase * 1000 / 3) * 2);

      ObjectAnimator shrinkY = ObjectAnimator.ofFloat(starView, "scaleY", 0.2f);
      shrinkY.setDuration((durationBase * 1000 / 3) * 2);

      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(starView, "alpha", 0f);
      fadeOut.setDuration(durationBase * 1000);

      AnimatorSet animSet = new AnimatorSet();
      animSet.playTogether(rise, shrinkX, shrinkY, fadeOut);
      animSet.setStartDelay(delay);
      animSet.addListener(new ColorFlashListener(this, starView, animSet));
      animSet.start();
    }
  }

  /**
   * Runs after each match, both from the touch listener and from the monster run. It updates the
   * combo display for starCount, restarts the five-second combo countdown, adds gold and shows the
   * popup. When comboLevel has reached 3 it starts the monster run.
   */
  public final void triggerCombo()
  {
    handleCombo(starCount);

    if (comboTimer != null) {
      comboTimer.cancel();
    }
    // The cancel above keeps a single combo countdown alive. CountdownTimer is given 5000 ms with
    // a 1000 ms interval.
    comboTimer = new CountdownTimer(this, 5000, 1000).start();

    // Gain is 20 per star with a floor of 10. For example, starCount 3 gives 60 gold, and
    // starCount 0 gives 10.
    int scoreGain = (starCount * 20);
    if (scoreGain == 0) {
      scoreGain = 10;
    }

    gold += scoreGain;
    updateGold();
    showScorePopup(scoreGain, starCount);

    // comboLevel only reaches 3 after three banner combos in a row, since every multiplier combo
    // resets it to 0.
    if (comboLevel != 3) {
      return;
    }

    // Third combo in a row: the monster clears up to three more pairs on its own
    setButtonsEnabled(false);
    gameView.setEnabled(false);
    monsterToggle = !monsterToggle;

    // Created once and reused. Later runs only swap its drawable.
    if (monsterView == null) {
      monsterView = new GifImageView(getApplicationContext());
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      );
      monsterView.setLayoutParams(params);
      displayLayer.addView(monsterView);
    }

    monsterView.setBackgroundResource(monsterToggle ? R.drawable.monster1 : R.drawable.monster0);
    backgroundView.setBackgroundResource(R.drawable.bg_combo);

    // The monster makes three attempts 800 ms apart on a worker thread. Each attempt searches for
    // a pair here and hands all view work to runOnUiThread. Every branch, including an interrupted
    // sleep, builds a step-2 action, so the background, buttons and board are restored after the
    // third attempt whatever happens.
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        Runnable uiAction;

        // i takes the values 0, 1 and 2. The sound plays only on the second attempt, and only step
        // 2 carries the restore.
        for (int i = 0; i < 3; i++) {
          PathSolver pathSolver = (PathSolver) gameService;
          if (!pathSolver.isComplete()) {
            TileMatcher.connectTiles(gameService);

            if (TileMatcher.isMatched()) {
              if (i == 1) {
                GameHelper.playSound(getApplicationContext(), R.raw.monster_combo);
              }
              // These fields are written on the worker thread before the action is posted, so the
              // popup drawn by triggerCombo in the action uses this pair.
              fromY = TileMatcher.firstTile.y;
              fromX = TileMatcher.firstTile.x;
              toX = TileMatcher.secondTile.x;
              toY = TileMatcher.secondTile.y;
              pieceBitmap = TileMatcher.firstTile.bitmap.image;

              final int step = i;
              uiAction = new Runnable()
              {
                @Override
                public void run()
                {
                  // forwardMatch runs onMatch, which clears the pair from the grid and may start
                  // the win sequence. triggerCombo then scores the pair.
                  forwardMatch(Play_Game_Link.this,
                    TileMatcher.currentPath,
                    TileMatcher.firstTile,
                    TileMatcher.secondTile,
                    TileMatcher.grid);
                  gameView.postInvalidate();
                  triggerCombo();

                  if (step == 2) {
                    // On the last matched step the restore waits 2000 ms, which leaves the final
                    // popup on screen.
                    new Handler().postDelayed(new Runnable()
                    {
                      @Override
                      public void run()
                      {
                        monsterView.setBackgroundResource(0);
                        postInvalidateGame(true);
                        backgroundView.setBackgroundColor(getResources().getColor(R.color.background));
                        setButtonsEnabled(true);
                        gameView.setEnabled(true);
                        comboLevel = 0;
                      }
                    }, 2000);
                  }
                }
              };
            } else {
              final int step = i;
              uiAction = new Runnable()
              {
                @Override
                public void run()
                {
                  if (step == 2) {
                    monsterView.setBackgroundResource(0);
                    backgroundView.setBackgroundColor(getResources().getColor(R.color.background));
                    comboLevel = 0;
                    setButtonsEnabled(true);
                    gameView.setEnabled(true);
                  }
                }
              };
            }
          } else {
            final int step = i;
            uiAction = new Runnable()
            {
              @Override
              public void run()
              {
                if (step == 2) {
                  monsterView.setBackgroundResource(0);
                  backgroundView.setBackgroundColor(getResources().getColor(R.color.background));
                  comboLevel = 0;
                  setButtonsEnabled(true);
                  gameView.setEnabled(true);
                }
              }
            };
          }

          runOnUiThread(uiAction);
          try {
            Thread.sleep(800);
          } catch (InterruptedException e) {
            final int step = i;
            runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                if (step == 2) {
                  monsterView.setBackgroundResource(0);
                  backgroundView.setBackgroundColor(getResources().getColor(R.color.background));
                  comboLevel = 0;
                  setButtonsEnabled(true);
                  gameView.setEnabled(true);
                }
              }
            });
          }
        }
      }
    }).start();
  }

  /**
   * Rebuilds the clock on each call: a dial, a pointer rotated by the fraction of time left, a
   * warning sound and pulse below five seconds, and the remaining seconds as digit images.
   */
  public final void updateTimerDisplay()
  {
    // Clearing first keeps repeated calls from stacking dials and pointers.
    timeAnimeLayer.removeAllViews();

    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
      screenWidth / 26, screenWidth / 26);
    bgParams.setMargins(100, 0, 20, 0);

    ImageView bgImage = new ImageView(this);
    bgImage.setImageResource(R.drawable.time_bg);
    timeAnimeLayer.addView(bgImage, bgParams);

    // timeLimit must be non-zero. Integer division turns the remaining time into whole percent,
    // then into degrees. For example, timeLeft 30 of 120 gives 25 percent and a 90° pointer, so
    // the pointer moves in steps of 3.6°.
    int maxTime = BoardLayout.timeLimit;
    int progress = (timeLeft * 100) / maxTime;
    int rotation = (360 * progress) / 100;

    RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
      screenWidth / 26, screenWidth / 26);
    pointParams.setMargins(100, 0, 20, 0);

    ImageView pointImage = new ImageView(this);
    pointImage.setImageResource(R.drawable.time_point);
    pointImage.setRotation(rotation);
    timeAnimeLayer.addView(pointImage, pointParams);

    Solver solver = gameService;
    // gameService is null until setupBoard runs, so the warning is skipped before the board
    // exists. The condition holds for timeLeft 4, 3, 2, 1 and 0.
    if (solver != null && timeLeft < 5) {
      PathSolver pathSolver = (PathSolver) solver;
      if (!pathSolver.isComplete()) {
        Context context = this;
        if (GameSettings.isSoundOn(context)) {
          MediaPlayer player = GameHelper.warningPlayer;
          // The previous warning player is released before a new one is made, so each tick keeps
          // at most one warning player in GameHelper.
          if (player != null) {
            player.release();
            GameHelper.warningPlayer = null;
          }
          GameHelper.warningPlayer =
            MediaPlayer.create(context, R.raw.timewarning);
          GameHelper.warningPlayer.setVolume(1.0f, 1.0f);
          GameHelper.warningPlayer.setOnCompletionListener(
            new WarningSoundReleaseListener());
          GameHelper.warningPlayer.start();
        }

        // The scale pivots about the layer's centre.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        scale.setRepeatMode(Animation.REVERSE);
        timeAnimeLayer.startAnimation(scale);
      }
    }

    // Each character of timeLeft picks a digit image, so 45 draws number4 then number5.
    timerLayout.removeAllViews();
    String timeStr = String.valueOf(timeLeft);

    ImageView[] digitImages = new ImageView[timeStr.length()];

    for (int i = 0; i < timeStr.length(); i++) {
      String digitChar = timeStr.substring(i, i + 1);

      LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
        screenWidth / 40, screenWidth / 40);
      digitParams.setMargins(-5, 20, -5, 10);

      digitImages[i] = new ImageView(this);
      digitImages[i].setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
      timerLayout.addView(digitImages[i], digitParams);
    }
  }

  /**
   * Sets up the window and layout, reads the mode, stage, boosters and stored score, and finds the
   * views. It then posts GameBoardSetup to the play layer, so that setup runs from the view's
   * queue after this method returns.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);
    setContentView(R.layout.game_activity);
    hideSystemUi();

    // Built on the main thread, so the timer's messages are handled on the main thread even though
    // the Timer posts them from its own thread.
    messageHandler = new GameHandler(this);
    gameMode = GameSettings.getGameMode(getApplicationContext());

    unlockedLevel = GameSettings.getStage(getApplicationContext(), gameMode);
    helpCount = GameSettings.getHelpButton(getApplicationContext());
    resumeCount = GameSettings.getResumeButton(getApplicationContext());

    // Mode 1 loads score slot one, mode 2 slot two, and any other mode slot three.
    if (gameMode == 1) {
      gold = GameSettings.getScoreModeOne(getApplicationContext());
    } else {
      gold = (gameMode == 2)
        ? GameSettings.getScoreModeTwo(getApplicationContext())
        : GameSettings.getScoreModeThree(getApplicationContext());
    }

    // Uses the same slot rule as gold, so displayedGold starts equal to gold and the first
    // updateGold takes its full-redraw branch.
    displayedGold = (gameMode == 1)
      ? GameSettings.getScoreModeOne(getApplicationContext())
      : (gameMode == 2)
        ? GameSettings.getScoreModeTwo(getApplicationContext())
        : GameSettings.getScoreModeThree(getApplicationContext());

    // With a stored score of 1000, a help booster needs gold above 1400 and a resume booster gold
    // above 1500, because grantBoosters uses strict comparisons.
    nextHelpThreshold = gold + 400;
    nextResumeThreshold = gold + 500;

    LevelGameMode.configureLevel();

    gamesPlayLayer = findViewById(R.id.gamesPlayDisplay);
    starLayer = findViewById(R.id.backStar);
    backgroundView = findViewById(R.id.background_change);
    backgroundView.setBackgroundColor(Color.BLACK);
    displayLayer = findViewById(R.id.display);
    gameView = findViewById(R.id.gameView);
    addButtonLayer = findViewById(R.id.addButtonMenu);
    titleLayout = findViewById(R.id.titleTops);
    timerLayout = findViewById(R.id.timerTops);
    gameBarLayout = findViewById(R.id.gameBarTop);
    timeAnimeLayer = findViewById(R.id.timeAnime);
    menuDialog = new Dialog(this, R.style.NewDialog);
    goldLayout = findViewById(R.id.goldTop);

    gamesPlayLayer.post(new GameBoardSetup(this));
    // Adds one to the stored ad-show counter each time this screen is created.
    GameSettings.setAdmobShow(this, GameSettings.getAdmobShow(this) + 1);
  }

  /**
   * Places 30 sparkles at random points. Each grows from nothing to full size and shrinks back
   * after a random delay of 0 to 4 seconds. With durationBase 2, each half takes (2000/3)*2 = 1332
   * ms.
   */
  public final void spawnSparkles()
  {
    for (int i = 0; i < 30; i++) {
      Random random = new Random();
      int xPos = random.nextInt(screenWidth);

      random = new Random();
      int yPos = random.nextInt(screenHeight);

      random = new Random();
      int size = random.nextInt(80) + 50;

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
      params.setMargins(xPos, yPos, 0, 0);

      ImageView sparkleView = new ImageView(this);
      sparkleView.setImageResource(R.drawable.staranime);
      sparkleView.setScaleX(0f);
      sparkleView.setScaleY(0f);
      starLayer.addView(sparkleView, params);

      int durationBase = new Random().nextInt(3) + 1;
      int delay = new Random().nextInt(5) * 1000;

      ObjectAnimator scaleX = ObjectAnimator.ofFloat(sparkleView, "scaleX", 0f, 1f);
      // A repeat count of 1 in REVERSE mode plays the grow once and then the shrink once.
      scaleX.setDuration((durationBase * 1000 / 3) * 2).setRepeatCount(1);
      scaleX.setRepeatMode(ValueAnimator.REVERSE);

      ObjectAnimator scaleY = ObjectAnimator.ofFloat(sparkleView, "scaleY", 0f, 1f);
      scaleY.setDuration((durationBase * 1000 / 3) * 2).setRepeatCount(1);
      scaleY.setRepeatMode(ValueAnimator.REVERSE);

      AnimatorSet animSet = new AnimatorSet();
      animSet.playTogether(scaleX, scaleY);
      animSet.setStartDelay(delay);
      animSet.addListener(new RandomMoveListener(this, sparkleView, animSet));
      animSet.start();
    }
  }

  /**
   * Handles only timer ticks; any other message is ignored. Each tick takes one second off,
   * redraws the clock and, in mode 2 when the time reaches exactly zero, ends the round as a loss.
   */
  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == timerMessageWhat) {
      timeLeft--;
      updateTimerDisplay();

      if (gameMode == 2) {
        if (timeLeft == 0) {
          // Stopping the clock before anything else keeps further ticks from taking timeLeft below
          // zero.
          stopTimer();
          setButtonsEnabled(false);
          gameView.setEnabled(false);

          Context context = getApplicationContext();
          if (GameSettings.isSoundOn(context)) {
            MediaPlayer player = GameHelper.losePlayer;
            if (player != null) {
              player.release();
              GameHelper.losePlayer = null;
            }
            GameHelper.losePlayer =
              MediaPlayer.create(context, R.raw.lose);
            GameHelper.losePlayer.setVolume(1.0f, 1.0f);
            GameHelper.losePlayer.setOnCompletionListener(
              new LoseSoundReleaseListener());
            GameHelper.losePlayer.start();
          }

          // The 2000 ms delay lets the lose sound play before Next_Game is started with
          // levelComplete false and this activity finishes.
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              levelComplete = false;
              startActivity(new Intent(Play_Game_Link.this, Next_Game.class));
              finish();
            }
          }, 2000);
        }
      }
    }
  }

  /**
   * Clears a linked pair. It passes the route line to gameView, removes both tiles from the grid,
   * drops the selection and redraws after 500 ms. It then either runs the win sequence or, when no
   * pair remains, starts the blink.
   */
  public final void onMatch(Polyline linkInfo,
                            PlacedSprite first,
                            PlacedSprite second,
                            PlacedSprite[][] grid)
  {
    if (selectView != null) {
      displayLayer.removeView(selectView);
    }

    gameView.setLinkInfo(linkInfo);
    gameView.setSelectedPiece(null);
    // The grid is indexed by column first, then row.
    grid[first.gridColumn][first.gridRow] = null;
    grid[second.gridColumn][second.gridRow] = null;
    selectedPiece = null;

    // A System.gc() request and a delayed redraw run after every clear.
    System.gc();
    postInvalidateGame(true);

    PathSolver pathSolver = (PathSolver) gameService;
    if (pathSolver.isComplete()) {
      setButtonsEnabled(false);
      GameHelper.stopStoppableSound();
      stopTimer();

      levelComplete = true;
      // stopTimer runs first, so no timer task is left to send through the nulled handler.
      // onResume checks this null to keep the clock off after a win.
      messageHandler = null;

      Context context = getApplicationContext();
      if (GameSettings.isSoundOn(context)) {
        MediaPlayer player = GameHelper.winPlayer;
        if (player != null) {
          player.release();
          GameHelper.winPlayer = null;
        }
        GameHelper.winPlayer =
          MediaPlayer.create(context, R.raw.win);
        GameHelper.winPlayer.setVolume(1.0f, 1.0f);
        GameHelper.winPlayer.setOnCompletionListener(
          new WinSoundReleaseListener());
        GameHelper.winPlayer.start();
      }

      gameView.postInvalidate();
      // On a win each booster is granted if its stock is under 99, with no gold threshold.
      grantBoosters(false);

      // After 3000 ms, mode 1 saves its score and runs MatchSolverTask on a new thread. Mode 2
      // adds the remaining seconds to gold (12 seconds left gives 12 gold) and runs
      // CountdownRunnable. Any other mode saves its score and goes straight to Next_Game.
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          Thread nextStep;

          if (gameMode == 1) {
            GameSettings.setScoreModeOne(getApplicationContext(), gold);
            nextStep = new Thread(new MatchSolverTask(Play_Game_Link.this));
          } else if (gameMode == 2) {
            gold += timeLeft;
            updateGold();
            GameHelper.playCountUp(getApplicationContext(), true);
            nextStep = new Thread(new CountdownRunnable(Play_Game_Link.this));
          } else {
            GameSettings.setScoreModeThree(getApplicationContext(), gold);
            startActivity(new Intent(Play_Game_Link.this, Next_Game.class));
            finish();
            return;
          }

          nextStep.start();
        }
      }, 3000);
    } else {
      // The board still has tiles, so it is checked for a linkable pair. blinkStart handles a
      // board with none.
      TileMatcher.connectTiles(gameService);
      if (!TileMatcher.isMatched()) {
        blinkStart();
      }
    }
  }

  /**
   * Shows the visual and sound for a combo value. 0 plays a sound only. Values 1 to 3 show a "×N"
   * row that slides and fades, and reset comboLevel. 4 or more spin the combo banner and raise
   * comboLevel. Above 2, thunder plays and sparks are drawn over both tiles.
   */
  public final void handleCombo(int combo)
  {
    int[] popSounds = new int[]
      {
        R.raw.disappear1,
        R.raw.sound_good,
        R.raw.sound_good,
        R.raw.sound_good,
        R.raw.super_combo,
        R.raw.super_combo
      };

    // combo indexes popSounds, so it must be from 0 to 5 here. The sound is skipped while
    // comboLevel is 3 or more, which is during the monster run.
    if (comboLevel < 3) {
      GameHelper.playSound(getApplicationContext(), popSounds[combo]);
    }

    if (combo == 0) {
      return;
    }

    // Four or more shows the combo banner, smaller values show a multiplier
    if (combo >= 4) {
      if (comboView == null) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.RIGHT_OF, 16);

        comboView = new ImageView(this);
        comboView.setImageResource(R.drawable.combo);
        displayLayer.addView(comboView, params);
        spinAndFade(comboView);
      } else if (comboLevel < 2) {
        spinAndFade(comboView);
      }
      // For example, three combos of 4 in a row take comboLevel from 0 to 3, and triggerCombo then
      // starts the monster run.
      comboLevel++;
    } else {
      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      );
      // The row is two cells wide (× and the digit), so starting one cell left of the screen
      // centre centres it.
      containerParams.setMargins(screenWidth / 2 - BoardLayout.cellWidth, 0, 0, 0);

      LinearLayout columnContainer = new LinearLayout(this);
      displayLayer.addView(columnContainer, containerParams);

      ImageView multiplyImage = new ImageView(this);
      multiplyImage.setImageResource(R.drawable.multiply);
      RelativeLayout.LayoutParams multiplyParams = new RelativeLayout.LayoutParams(
        BoardLayout.cellWidth, BoardLayout.cellHeight);
      multiplyImage.setLayoutParams(multiplyParams);
      columnContainer.addView(multiplyImage);

      ImageView comboImage = new ImageView(this);
      comboImage.setImageResource(digitDrawables[combo]);
      RelativeLayout.LayoutParams comboParams = new RelativeLayout.LayoutParams(
        BoardLayout.cellWidth, BoardLayout.cellHeight);
      comboImage.setLayoutParams(comboParams);
      columnContainer.addView(comboImage);

      // The row slides down over 3 s. The fade starts at 1.5 s and lasts 1 s, so the row is
      // invisible for the last half second.
      ObjectAnimator slideDown = ObjectAnimator.ofFloat(columnContainer, "translationY", screenHeight, 0);
      slideDown.setDuration(3000);

      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(columnContainer, "alpha", 0f);
      fadeOut.setDuration(1000).setStartDelay(1500);

      AnimatorSet animSet = new AnimatorSet();
      animSet.playTogether(slideDown, fadeOut);
      animSet.addListener(new ViewRemoveListener(this, columnContainer));
      animSet.start();

      comboLevel = 0;
    }

    if (combo > 2) {
      GameHelper.playThunder(getApplicationContext());

      // On a 1440 px wide screen this is 106 px when there are more than 7 rows, and 99 px
      // otherwise.
      int spriteWidth = (BoardLayout.rows > 7)
        ? (int) (screenWidth / 13.5)
        : (int) (screenWidth / 14.5);

      // A smaller offset is used when the first tile's lower edge is in the top half of the
      // screen, and a larger one otherwise.
      int yOffset = (fromY + spriteWidth < screenHeight / 2)
        ? screenWidth / 25
        : screenWidth / 14;

      // Each spark view hangs from the top of the layer, with a height reaching just past its tile
      // and a left edge one sprite width left of the tile.
      RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        fromY + yOffset
      );
      leftParams.setMargins(fromX - spriteWidth, 0, 0, 0);

      RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        toY + yOffset
      );
      rightParams.setMargins(toX - spriteWidth, 0, 0, 0);

      // Both spark views are created together, so they are both null or both present. Later combos
      // move them with new layout params instead of adding more views.
      if (spackLeftView == null) {
        spackLeftView = new GifImageView(this);
        spackLeftView.setImageResource(R.drawable.spack_click);
        displayLayer.addView(spackLeftView, leftParams);

        spackRightView = new GifImageView(this);
        spackRightView.setImageResource(R.drawable.spack_click);
        displayLayer.addView(spackRightView, rightParams);
      } else {
        spackLeftView.setImageResource(R.drawable.spack_click);
        spackLeftView.setLayoutParams(leftParams);

        spackRightView.setImageResource(R.drawable.spack_click);
        spackRightView.setLayoutParams(rightParams);
      }
    }
  }

  /**
   * Used when the board has no linkable pair. It stops the clock, blocks the buttons and shows the
   * start overlay. It then blinks the game view seven times at 200 ms each, about 1.4 s, and
   * refreshes the board when the blink ends.
   */
  public final void blinkStart()
  {
    stopTimer();
    setButtonsEnabled(false);

    // The overlay is created once. Later calls only make it visible again.
    if (startView == null) {
      startView = new GifImageView(this);
      startView.setBackgroundResource(R.drawable.start);

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      );
      startView.setLayoutParams(params);
      startView.setVisibility(View.VISIBLE);
      displayLayer.addView(startView);
    } else if (startView.getVisibility() == View.GONE) {
      startView.setVisibility(View.VISIBLE);
    }

    AlphaAnimation blink = new AlphaAnimation(1.0f, 0.3f);
    blink.setDuration(200);
    blink.setRepeatCount(6);
    blink.setRepeatMode(Animation.REVERSE);

    blink.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationStart(Animation animation)
      {
        // Buttons are disabled again at the start and on every repeat, so nothing can turn them
        // back on during the blink.
        setButtonsEnabledFor(Play_Game_Link.this, false);
      }

      @Override
      public void onAnimationEnd(Animation animation)
      {
        refreshBoard(Play_Game_Link.this);
        // Still no pair: refreshBoard has started another blink, whose end does the rest.
        if (!TileMatcher.isMatched()) return;

        if (startView.getVisibility() == View.VISIBLE) {
          startView.setVisibility(View.GONE);
        }
        if (gameMode == 2) {
          // If no tick has run yet, timeLeft still equals timeLimit, and startTimer takes its
          // fresh-board branch again.
          startTimer(timeLeft);
        }
        setButtonsEnabled(true);
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
        setButtonsEnabledFor(Play_Game_Link.this, false);
      }
    });

    gameView.startAnimation(blink);
  }

  /**
   * Grows the view by 20% about its centre for 300 ms, then shrinks it back once.
   */
  public final void pulseView(View view)
  {
    ScaleAnimation scale = new ScaleAnimation(
      1.0f, 1.2f,
      1.0f, 1.2f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    );
    scale.setDuration(300);
    scale.setRepeatMode(Animation.REVERSE);
    scale.setRepeatCount(1);

    view.startAnimation(scale);
  }

  /**
   * Drops the view by screenHeight over 2 s while it turns 150° in 1 s, then removes it from
   * displayLayer. The flag only picks the turn direction.
   */
  public final void flyAwayView(final View view, boolean withCombo)
  {
    ObjectAnimator fall = ObjectAnimator.ofFloat(view, "translationY", screenHeight);
    fall.setDuration(2000);

    ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation",
      withCombo ? 150f : -150f);
    rotate.setDuration(1000);

    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(fall, rotate);
    animSet.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        displayLayer.removeView(view);
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }
    });
    animSet.start();
  }

  /**
   * Flies a help or resume icon from two fifths of the screen width toward its button while it
   * spins. When it lands, one booster is added and saved, the choose sound plays, the counters are
   * redrawn and the icon is removed. On a 1000 px screen the icon starts at x 400 and ends at 30
   * for help or 360 for resume.
   */
  public final void animateButtonIcon(final boolean isHelp)
  {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
      screenWidth / 15, screenWidth / 15);

    ImageView iconView = new ImageView(this);
    iconView.setImageResource(isHelp ? R.drawable.button_help : R.drawable.button_resume);
    displayLayer.addView(iconView, params);

    ObjectAnimator slide = ObjectAnimator.ofFloat(iconView, "translationX", screenWidth / 2.5f,
      isHelp ? 30f : 360f);
    slide.setDuration(1000);

    // Help spins from 360° to 0° and resume from 0° to 360°, so the two icons turn opposite ways.
    ObjectAnimator rotate = ObjectAnimator.ofFloat(iconView, "rotation",
      isHelp ? 360f : 0f,
      isHelp ? 0f : 360f);
    rotate.setDuration(1000);

    // The listener is on the slide. Both animators last 1000 ms, so the rotation has ended by the
    // time the count changes.
    slide.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        if (isHelp) {
          helpCount++;
          GameSettings.setHelpButton(getApplicationContext(), helpCount);
        } else {
          resumeCount++;
          GameSettings.setResumeButton(getApplicationContext(), resumeCount);
        }

        Context context = getApplicationContext();
        if (GameSettings.isSoundOn(context)) {
          MediaPlayer player = GameHelper.choosePlayer;
          if (player != null) {
            player.release();
            GameHelper.choosePlayer = null;
          }
          GameHelper.choosePlayer =
            MediaPlayer.create(context, R.raw.choose);
          GameHelper.choosePlayer.setVolume(1.0f, 1.0f);
          GameHelper.choosePlayer.setOnCompletionListener(
            new ChooseSoundReleaseListener());
          GameHelper.choosePlayer.start();
        }

        refreshCountersFor(Play_Game_Link.this);
        displayLayer.removeView(iconView);
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }
    });

    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(rotate, slide);
    animSet.start();
  }

  /**
   * Moves the selection highlight to fromX/fromY. A highlight is only drawn when starCount is
   * above 2, and it lasts starCount seconds, for example 3000 ms for 3 stars.
   */
  public final void showSelection()
  {
    // The old highlight is removed even when no new one is drawn.
    if (selectView != null) {
      displayLayer.removeView(selectView);
    }

    if (starCount > 2) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        BoardLayout.cellWidth, BoardLayout.cellHeight);
      params.setMargins(fromX, fromY, 0, 0);

      selectView = new GifImageView(this);
      selectView.setImageResource(R.drawable.select);
      displayLayer.addView(selectView, params);

      int duration = starCount * 1000;
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          // This removes whichever highlight selectView holds when the delay ends, which may be a
          // newer one.
          if (selectView != null) {
            displayLayer.removeView(selectView);
          }
        }
      }, duration);
    }
  }

  /**
   * Restarts the clock from the given number of seconds, and starts the board when the value is
   * the full time limit.
   */
  public final void startTimer(int seconds)
  {
    // A cancelled java.util.Timer cannot schedule new tasks, so the old one is stopped here and a
    // new Timer is created below.
    if (countdownTimer != null) {
      stopTimer();
    }

    timeLeft = seconds;

    // A value equal to timeLimit means a fresh board rather than a resume. Only then is the game
    // view started and checked for a possible pair. blinkStart stops the timer that is started
    // just below, and restarts it itself when its blink ends.
    if (timeLeft == BoardLayout.timeLimit) {
      gameView.startGame();
      TileMatcher.connectTiles(gameService);
      if (!TileMatcher.isMatched()) {
        blinkStart();
      }
    }

    timerRunning = true;
    countdownTimer = new Timer();
    // TimerTask runs on the Timer's own thread, so it only posts a message. The countdown and
    // every view change happen in handleMessage on the thread that created messageHandler. The
    // first tick comes 800 ms after start and the rest every 1000 ms, and only mode 2 sends ticks.
    countdownTimer.schedule(new TimerTask()
    {
      @Override
      public void run()
      {
        if (gameMode == 2) {
          messageHandler.sendEmptyMessage(timerMessageWhat);
        }
      }
    }, 800, 1000);

    // Any half-made selection is dropped whenever the clock starts or resumes.
    selectedPiece = null;
  }

  /**
   * Shrinks the view to 80% and back twice: three reverse repeats give four passes of 300 ms, 1.2
   * s in all. The set's duration applies to both animators.
   */
  public final void shakeView(View view)
  {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f);
    scaleX.setRepeatCount(3);
    scaleX.setRepeatMode(ValueAnimator.REVERSE);

    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
    scaleY.setRepeatCount(3);
    scaleY.setRepeatMode(ValueAnimator.REVERSE);

    AnimatorSet shakeSet = new AnimatorSet();
    shakeSet.playTogether(scaleX, scaleY);
    shakeSet.setDuration(300);
    shakeSet.start();
  }

  /**
   * With isCombo true, each booster is granted only when gold has passed its threshold and the
   * stock is under 99, and its button shakes otherwise. For example, threshold 1400 and gold 1410
   * grant help and raise the threshold to 1800. With isCombo false, as on a win, only the 99 cap
   * applies.
   */
  public final void grantBoosters(boolean isCombo)
  {
    if (isCombo) {
      if (nextHelpThreshold < gold && helpCount < 99) {
        // The threshold rises by one step per call, even if gold jumped past several steps at
        // once.
        nextHelpThreshold += 400;
        animateButtonIcon(true);
      } else {
        shakeView(helpButton);
      }

      if (nextResumeThreshold < gold && resumeCount < 99) {
        nextResumeThreshold += 500;
        animateButtonIcon(false);
      } else {
        shakeView(resumeButton);
      }
    } else {
      if (helpCount < 99) {
        animateButtonIcon(true);
      } else {
        shakeView(helpButton);
      }

      if (resumeCount < 99) {
        animateButtonIcon(false);
      } else {
        shakeView(resumeButton);
      }
    }
  }

  /**
   * Shrinks, turns and fades the view to nothing in 600 ms. The start angle alternates between 50°
   * and -50° through comboToggle. setFillAfter keeps the view hidden after the animation.
   */
  public final void spinAndFade(View view)
  {
    comboToggle = !comboToggle;

    ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f);

    RotateAnimation rotate = new RotateAnimation(comboToggle ? 50f : -50f, 0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f);

    AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);

    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(scale);
    animSet.addAnimation(rotate);
    animSet.addAnimation(fade);
    animSet.setDuration(600);
    animSet.setFillAfter(true);

    view.startAnimation(animSet);
  }

  /**
   * true waits 500 ms before redrawing the game view, and false redraws it at once.
   */
  public final void postInvalidateGame(boolean delayed)
  {
    if (delayed) {
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          gameView.postInvalidate();
        }
      }, 500);
    } else {
      gameView.postInvalidate();
    }
  }

  /**
   * Opens or closes the side menu. It hides the star layer, pauses the mode-2 clock, and slides
   * the booster layer in while the game view and game bar leave to the left, or slides all three
   * back to 0. When the game bar's slide ends, it either builds and shows the menu dialog or
   * restores the screen and restarts the clock.
   */
  public final void toggleMenu(final boolean isOpen)
  {
    if (starLayer.getVisibility() == View.VISIBLE) {
      starLayer.setVisibility(View.GONE);
    }
    // The clock stops on both opening and closing. On close it starts again from timeLeft when the
    // slide ends.
    if (gameMode == 2) {
      stopTimer();
    }

    ObjectAnimator slide1, slide2, slide3;

    if (isOpen) {
      // On a 1400 px screen the booster layer moves 500 px to the left.
      int shift = (int) (-screenWidth / 2.8);
      // rocketView must already exist. onBackPressed creates it before opening, and closing reuses
      // the one made then.
      rocketView.setImageResource(R.drawable.monster_menu_in);

      slide1 = ObjectAnimator.ofFloat(addButtonLayer, View.TRANSLATION_X, shift);
      slide2 = ObjectAnimator.ofFloat(gameView, View.TRANSLATION_X, -screenWidth);
      slide3 = ObjectAnimator.ofFloat(gameBarLayout, View.TRANSLATION_X, -screenWidth);
    } else {
      rocketView.setImageResource(R.drawable.monster_menu_out);

      slide1 = ObjectAnimator.ofFloat(addButtonLayer, View.TRANSLATION_X, 0);
      slide2 = ObjectAnimator.ofFloat(gameView, View.TRANSLATION_X, 0);
      slide3 = ObjectAnimator.ofFloat(gameBarLayout, View.TRANSLATION_X, 0);

      setButtonsEnabled(true);
    }

    // Only the game bar's slide has a listener. All three slides run 500 ms in one set, so they
    // end together.
    slide3.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        if (isOpen) {
          backgroundView.setBackgroundResource(R.drawable.menu1);
          menuAllowed = false;

          menuDialog.setCancelable(true);
          View dialogView = LayoutInflater.from(Play_Game_Link.this)
            .inflate(R.layout.dialog_menu, gamesPlayLayer, false);
          // The dialog content is inflated anew on every opening.
          menuDialog.setContentView(dialogView);

          // Marks the dialog window not focusable, so it does not take input focus from the
          // activity's window.
          if (menuDialog != null && Build.VERSION.SDK_INT >= 19) {
            Objects.requireNonNull(menuDialog.getWindow())
              .setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              );
          }

          LinearLayout setLayout = menuDialog.findViewById(R.id.setbutton);
          // Emptied first so that repeated openings do not stack score rows and buttons.
          setLayout.removeAllViews();

          ObjectAnimator scaleX = ObjectAnimator.ofFloat(setLayout, "scaleX", 0f, 1f);
          ObjectAnimator scaleY = ObjectAnimator.ofFloat(setLayout, "scaleY", 0f, 1f);
          AnimatorSet scaleSet = new AnimatorSet();
          scaleSet.playTogether(scaleX, scaleY);
          scaleSet.setDuration(300);
          scaleSet.start();

          LinearLayout scoreRow = new LinearLayout(Play_Game_Link.this);
          scoreRow.setOrientation(LinearLayout.HORIZONTAL);
          scoreRow.setGravity(Gravity.CENTER_HORIZONTAL);
          setLayout.addView(scoreRow);

          LinearLayout.LayoutParams goldParams = new LinearLayout.LayoutParams(
            screenWidth / 30, screenWidth / 30);
          goldParams.setMargins(0, 0, 50, 0);

          ImageView goldImage = new ImageView(getApplication());
          goldImage.setImageResource(R.drawable.gold);
          scoreRow.addView(goldImage, goldParams);

          String goldStr = String.valueOf(gold);
          for (int i = 0; i < goldStr.length(); i++) {
            String digitChar = goldStr.substring(i, i + 1);

            // A comma goes before each digit that starts a group of three counted from the right.
            // For "12345", i = 2 leaves 3 characters, giving 12,345.
            if ((goldStr.length() - i) % 3 == 0 && i != 0) {
              LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(
                screenWidth / 30, screenWidth / 30);
              commaParams.setMargins(-40, 20, -35, 10);

              ImageView commaImage = new ImageView(getApplicationContext());
              commaImage.setImageResource(R.drawable.comma);
              scoreRow.addView(commaImage, commaParams);
            }

            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
              screenWidth / 30, screenWidth / 30);
            digitParams.setMargins(-5, 0, -5, 0);

            ImageView digitImage = new ImageView(getApplicationContext());
            digitImage.setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
            scoreRow.addView(digitImage, digitParams);
          }

          LinearLayout buttonRow = new LinearLayout(Play_Game_Link.this);
          buttonRow.setOrientation(LinearLayout.HORIZONTAL);
          setLayout.addView(buttonRow);

          // One LayoutParams object is shared by all four menu buttons.
          RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          );
          musicParams.setMargins(50, 50, 50, 50);

          ImageView musicButton = new ImageView(Play_Game_Link.this);
          int musicRes = GameSettings.isBackgroundMusic(getApplicationContext())
            ? R.drawable.button_music_a
            : R.drawable.button_music_b;
          musicButton.setImageResource(musicRes);
          musicButton.setOnClickListener(new MusicToggleListener(Play_Game_Link.this, musicButton));
          buttonRow.addView(musicButton, musicParams);

          ImageView soundButton = new ImageView(Play_Game_Link.this);
          int soundRes = GameSettings.isSoundOn(getApplicationContext())
            ? R.drawable.button_sound_a
            : R.drawable.button_sound_b;
          soundButton.setImageResource(soundRes);
          soundButton.setOnClickListener(new SoundToggleListener(Play_Game_Link.this, soundButton));
          buttonRow.addView(soundButton, musicParams);

          LinearLayout navRow = new LinearLayout(Play_Game_Link.this);
          navRow.setOrientation(LinearLayout.HORIZONTAL);
          setLayout.addView(navRow);

          ImageView homeButton = new ImageView(Play_Game_Link.this);
          homeButton.setImageResource(R.drawable.button_home);
          homeButton.setOnClickListener(new SaveScoreHomeListener(Play_Game_Link.this));
          navRow.addView(homeButton, musicParams);

          ImageView playButton = new ImageView(Play_Game_Link.this);
          playButton.setImageResource(R.drawable.button_play);
          playButton.setOnClickListener(new DialogCloseListener(Play_Game_Link.this));
          navRow.addView(playButton, musicParams);

          menuDialog.show();
        } else {
          backgroundView.setBackgroundColor(getResources().getColor(R.color.background));
          menuAllowed = true;

          if (starLayer.getVisibility() == View.GONE) {
            starLayer.setVisibility(View.VISIBLE);
          }
          if (gameMode == 2) {
            startTimer(timeLeft);
          }
        }
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }
    });

    AnimatorSet menuSet = new AnimatorSet();
    menuSet.playTogether(slide1, slide3, slide2);
    menuSet.setDuration(500);
    menuSet.start();
  }

  /**
   * Draws a background cell for every board position, builds the BoardLayout and PathSolver and
   * gives them to the game view. It then installs the tap handling, slides the board in and starts
   * the clock with the full time.
   */
  public final void setupBoard()
  {
    for (int row = 0; row < BoardLayout.rows; row++) {
      for (int col = 0; col < BoardLayout.columns; col++) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          BoardLayout.cellWidth, BoardLayout.cellHeight);
        // The offsets are converted to pixels first. With cellWidth 80, column 2 and a converted
        // offset of 20, the left margin is 180.
        params.setMargins(
          BoardLayout.cellWidth * col + GameHelper.toPixels(this, BoardLayout.offsetX),
          BoardLayout.cellHeight * row + GameHelper.toPixels(this, BoardLayout.offsetY),
          0,
          0
        );

        ImageView background = new ImageView(this);
        background.setImageResource(R.drawable.bg_piece);
        starLayer.addView(background, params);
      }
    }

    BoardLayout layout = new BoardLayout(
      BoardLayout.columns,
      BoardLayout.rows,
      GameHelper.toPixels(this, BoardLayout.offsetX),
      GameHelper.toPixels(this, BoardLayout.offsetY),
      this
    );
    gameService = new PathSolver(layout);
    gameView.setGameService(gameService);

    gameView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // In mode 2 touches are ignored while the clock is stopped, for example during a blink or
        // while the menu is open.
        if (!timerRunning && gameMode == 2) {
          return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          PathSolver pathSolver = (PathSolver) gameService;
          final PlacedSprite[][] grid = pathSolver.tiles;
          float posX = event.getX();
          float posY = event.getY();

          PlacedSprite tappedTile = ((PathSolver) gameService).tileAt(posX, posY);
          // Empty spots and blocked tiles cannot be selected.
          if (tappedTile != null &&
            tappedTile.bitmap.frame != GameHelper.blockedTileKind) {

            gameView.setSelectedPiece(tappedTile);

            if (selectedPiece != null) {
              // A route from the held tile links the pair. Without a route, the tapped tile
              // becomes the new held tile.
              Polyline linkInfo = ((PathSolver) gameService).findRoute(selectedPiece, tappedTile);
              if (linkInfo != null) {
                // The second tile's image and position are stored before onMatch and triggerCombo,
                // which read them for the popup.
                pieceBitmap = tappedTile.bitmap.image;
                toX = tappedTile.x;
                toY = tappedTile.y;

                onMatch(linkInfo,
                  selectedPiece,
                  tappedTile,
                  grid);
                triggerCombo();
              } else {
                selectedPiece = tappedTile;
                fromX = selectedPiece.x;
                fromY = selectedPiece.y;
                showSelection();
                GameHelper.playSelect(getApplicationContext());
              }
            } else {
              selectedPiece = tappedTile;
              fromX = selectedPiece.x;
              fromY = selectedPiece.y;
              showSelection();

              GameHelper.playSelect(getApplicationContext());
            }
          }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
          onTouchRelease();
        }

        // Returning true from ACTION_DOWN keeps the later events of the gesture, including
        // ACTION_UP, coming to this listener.
        return true;
      }
    });

    TranslateAnimation slideIn = new TranslateAnimation(screenWidth, 0, 0, 0);
    slideIn.setDuration(500);
    gameView.startAnimation(slideIn);

    // Passing the full time takes the fresh-board branch of startTimer. It comes after the
    // slide-in, so a blink for a board without a pair replaces the slide-in, not the other way.
    startTimer(BoardLayout.timeLimit);
  }

  /**
   * Enables or disables the pause, help and resume buttons and both counter layouts.
   * refreshCounters swaps in new layouts, which start enabled.
   */
  public final void setButtonsEnabled(boolean enabled)
  {
    pauseButton.setEnabled(enabled);
    helpButton.setEnabled(enabled);
    resumeButton.setEnabled(enabled);

    helpCounterLayout.setEnabled(enabled);
    resumeCounterLayout.setEnabled(enabled);
  }

  /**
   * Hides the status and navigation bars: sticky immersive flags on API 19 and above, a no-title
   * fullscreen window below that. onWindowFocusChanged calls it again whenever focus returns.
   */
  public final void hideSystemUi()
  {
    View decor = getWindow().getDecorView();
    if (Build.VERSION.SDK_INT >= 19) {
      decor.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      );
    }
  }

  /**
   * true hides the three buttons and the two counters, and false shows them.
   */
  public final void setButtonsVisible(boolean hide)
  {
    helpButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    pauseButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    resumeButton.setVisibility(hide ? View.GONE : View.VISIBLE);

    helpCounterLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    resumeCounterLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
  }

  /**
   * Drops the dialog reference and empties the play layer before the activity finishes.
   */
  @Override
  public void finish()
  {
    if (menuDialog != null) {
      menuDialog = null;
    }

    gamesPlayLayer.removeAllViews();
    Runtime.getRuntime().gc();
    super.finish();
  }

  /**
   * On finger release the game view is redrawn at once, without the 500 ms delay.
   */
  public void onTouchRelease()
  {
    postInvalidateGame(false);
  }

  /**
   * Replaces the help and resume counters with new rows of digit images for helpCount and
   * resumeCount, placed at screenWidth/13 and screenWidth/5.5 from the left. The old rows are
   * removed first, so only one of each exists.
   */
  public final void refreshCounters()
  {
    if (helpCounterLayout != null) {
      addButtonLayer.removeView(helpCounterLayout);
    }
    if (resumeCounterLayout != null) {
      addButtonLayer.removeView(resumeCounterLayout);
    }

    LinearLayout.LayoutParams helpCounterParams = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    helpCounterParams.setMargins(screenWidth / 13, 20, 0, 0);

    helpCounterLayout = new LinearLayout(this);
    helpCounterLayout.setOrientation(LinearLayout.HORIZONTAL);
    addButtonLayer.addView(helpCounterLayout, helpCounterParams);

    String helpStr = String.valueOf(helpCount);
    for (int i = 0; i < helpStr.length(); i++) {
      String digitChar = helpStr.substring(i, i + 1);

      if ((helpStr.length() - i) % 3 == 0 && i != 0) {
        LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(
          screenWidth / 30, screenWidth / 30);
        commaParams.setMargins(-40, 20, -35, 10);

        ImageView commaImage = new ImageView(getApplicationContext());
        commaImage.setImageResource(R.drawable.comma);
        helpCounterLayout.addView(commaImage, commaParams);
      }

      LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
        screenWidth / 40, screenWidth / 40);
      digitParams.setMargins(-5, 20, -5, 10);

      ImageView digitImage = new ImageView(getApplicationContext());
      digitImage.setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
      helpCounterLayout.addView(digitImage, digitParams);
    }

    LinearLayout.LayoutParams resumeCounterParams = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    resumeCounterParams.setMargins((int) (screenWidth / 5.5), 20, 0, 0);

    resumeCounterLayout = new LinearLayout(this);
    resumeCounterLayout.setOrientation(LinearLayout.HORIZONTAL);
    addButtonLayer.addView(resumeCounterLayout, resumeCounterParams);

    String resumeStr = String.valueOf(resumeCount);
    for (int i = 0; i < resumeStr.length(); i++) {
      String digitChar = resumeStr.substring(i, i + 1);

      if ((resumeStr.length() - i) % 3 == 0 && i != 0) {
        LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(
          screenWidth / 30, screenWidth / 30);
        commaParams.setMargins(-40, 20, -35, 10);

        ImageView commaImage = new ImageView(getApplicationContext());
        commaImage.setImageResource(R.drawable.comma);
        resumeCounterLayout.addView(commaImage, commaParams);
      }

      LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
        screenWidth / 40, screenWidth / 40);
      digitParams.setMargins(-5, 20, -5, 10);

      ImageView digitImage = new ImageView(getApplicationContext());
      digitImage.setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
      resumeCounterLayout.addView(digitImage, digitParams);
    }
  }

  /**
   * Shows the current gold. Boosters are checked first against the new total. If the drawn value
   * already matches, the icon and digits are drawn in full. Otherwise the icon pulses and a worker
   * thread counts displayedGold up by one every 30 ms, so a gain of 60 takes about 1.8 s.
   */
  public final void updateGold()
  {
    grantBoosters(true);

    if (gold == displayedGold) {
      // The gold icon goes into goldLayout and the digits into titleLayout.
      goldLayout.removeAllViews();
      titleLayout.removeAllViews();

      LinearLayout.LayoutParams goldParams = new LinearLayout.LayoutParams(
        screenWidth / 30, screenWidth / 30);
      goldParams.setMargins(0, 0, 20, 0);

      goldIcon = new ImageView(this);
      goldIcon.setImageResource(R.drawable.gold);
      goldLayout.addView(goldIcon, goldParams);

      String goldStr = String.valueOf(gold);
      for (int i = 0; i < goldStr.length(); i++) {
        String digitChar = goldStr.substring(i, i + 1);

        if ((goldStr.length() - i) % 3 == 0 && i != 0) {
          LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(
            screenWidth / 30, screenWidth / 30);
          commaParams.setMargins(-20, 10, -20, 10);

          ImageView commaImage = new ImageView(getApplicationContext());
          commaImage.setImageResource(R.drawable.comma);
          titleLayout.addView(commaImage, commaParams);
        }

        LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
          screenWidth / 40, screenWidth / 40);
        digitParams.setMargins(-5, 20, -5, 10);

        ImageView digitImage = new ImageView(getApplicationContext());
        digitImage.setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
        titleLayout.addView(digitImage, digitParams);
      }
    } else {
      ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
      scale.setDuration(200);
      scale.setRepeatMode(Animation.REVERSE);

      // goldIcon is only created in the branch above, so the first call must find gold equal to
      // displayedGold.
      goldIcon.startAnimation(scale);

      // Count the shown gold up to the new total one step at a time
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          // One count-up at a time: a second thread waits here, then finds the count done.
          synchronized (Play_Game_Link.this) {
          // Counts up by one per step until the drawn value reaches gold, redrawing the digits
          // through runOnUiThread each time.
          while (displayedGold != gold) {
            displayedGold++;

            runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                titleLayout.removeAllViews();

                // The posted redraw reads displayedGold when it runs on the main thread, which can
                // be a later value than the one just set.
                String goldStr = String.valueOf(displayedGold);
                for (int i = 0; i < goldStr.length(); i++) {
                  String digitChar = goldStr.substring(i, i + 1);

                  if ((goldStr.length() - i) % 3 == 0 && i != 0) {
                    LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(
                      screenWidth / 30, screenWidth / 30);
                    commaParams.setMargins(-20, 10, -20, 10);

                    ImageView commaImage = new ImageView(getApplicationContext());
                    commaImage.setImageResource(R.drawable.comma);
                    titleLayout.addView(commaImage, commaParams);
                  }

                  LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
                    screenWidth / 40, screenWidth / 40);
                  digitParams.setMargins(-5, 20, -5, 10);

                  ImageView digitImage = new ImageView(getApplicationContext());
                  digitImage.setImageResource(digitDrawables[Integer.valueOf(digitChar)]);
                  titleLayout.addView(digitImage, digitParams);
                }
              }
            });

            try {
              Thread.sleep(30);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
          }
        }
      }).start();
    }
  }

  /**
   * Does nothing when no timer is running. A tick already queued on messageHandler is still
   * handled after the cancel.
   */
  public final void stopTimer()
  {
    if (countdownTimer != null) {
      timerRunning = false;
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  /**
   * Works only while the board has tiles left. A closed menu is opened with a new rocket view and
   * the buttons hidden; an open menu is dismissed and the buttons come back. super.onBackPressed
   * is never called, so Back never leaves this screen here.
   */
  @Override
  public void onBackPressed()
  {
    PathSolver pathSolver = (PathSolver) gameService;
    if (!pathSolver.isComplete()) {
      if (menuAllowed) {
        GameHelper.playClick(getApplicationContext());

        setButtonsVisible(true);

        RelativeLayout.LayoutParams rocketParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rocketParams.setMargins(screenHeight / 20, 0, screenHeight / 20, 0);

        rocketView = new GifImageView(getApplicationContext());
        rocketView.setScaleX(0.5f);
        rocketView.setScaleY(0.5f);
        rocketView.setImageResource(R.drawable.rocket_run);
        displayLayer.addView(rocketView, rocketParams);

        toggleMenu(true);
      } else {
        GameHelper.playClick(getApplicationContext());

        menuDialog.dismiss();
        setButtonsVisible(false);
        toggleMenu(false);
      }
    }
  }

  /**
   * The clock stops whenever the activity pauses. onResume restarts it from timeLeft.
   */
  @Override
  public void onPause()
  {
    stopTimer();
    super.onPause();
  }

  @Override
  public void onResume()
  {
    // Only mode 2 uses the clock, and it resumes from the remaining time. Before the board is set up
    // (and after a loss) no time remains, and a tick would run the clock below zero. After a win
    // messageHandler is gone and the time left is being counted into gold.
    if (!timerRunning && gameMode == 2 && timeLeft > 0 && messageHandler != null) {
      startTimer(timeLeft);
    }
    // Mode 2 uses background track 0, and every other mode uses track 2.
    GameSettings.setBackgroundTrack(this, (gameMode == 2) ? 0 : 2);
    GameHelper.playBackgroundMusic(this);
    super.onResume();
  }

  /**
   * Background music stops when the user leaves the screen by their own choice, for example with
   * the home button.
   */
  @Override
  public void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    GameHelper.stopBackgroundMusic();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      hideSystemUi();
    }
  }

  /**
   * Forwards messages to handleMessage of the owner it was built with. The owner is held through
   * a WeakReference, so a queued message never keeps an activity alive. Messages that arrive after
   * the owner has been collected are dropped.
   */
  public static class GameHandler<T extends MessageCallback> extends Handler
  {
    /**
     * Weak reference to the owner, so a queued message does not keep the activity reachable.
     */
    public WeakReference<T> activityRef;


    /**
     * The unchecked cast stores the parent as T. The no-argument Handler constructor binds this
     * handler to the calling thread's Looper.
     */
    public GameHandler(MessageCallback parent)
    {
      activityRef = new WeakReference<>((T) parent);
    }

    @Override
    public void handleMessage(@NonNull Message msg)
    {
      // The base Handler.handleMessage does nothing; the work happens in the owner.
      super.handleMessage(msg);
      T listener = activityRef.get();
      if (listener != null) {
        listener.handleMessage(msg);
      }
    }
  }
}
