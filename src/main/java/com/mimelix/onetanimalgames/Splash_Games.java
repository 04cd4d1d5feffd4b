/*
 * Shows the game's animated splash screen and, when the device is online and a different version
 * is published, an update prompt that suppresses the animation. onCreate fetches the latest
 * version, bumps a stored counter, and collects theme-matching resource ids by reflection. It then
 * posts a Runnable that runs once the background layout has been measured. That Runnable reads
 * isReady, which the update branch clears. It either does nothing, or scatters pulsing stars and
 * flies the shuffled GIFs to the centre, falling back to a home button when the layout has no
 * size. The window is re-made full-screen on resume and whenever focus returns, and finish stops
 * the stoppable sound.
 */
package com.mimelix.onetanimalgames;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.GameHelper;
import app.game.GameSettings;
import app.game.ui.RateAppDialogListener;
import app.game.ui.ResourceIds;
import app.game.ui.SplashEndAnimationListener;
import app.game.ui.SplashIconAnimatorListener;
import app.game.ui.SplashToHomeClickListener;
import app.update.VersionFetcher;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifImageView;

public class Splash_Games extends Activity {

    public RelativeLayout backgroundLayout;
    public RelativeLayout startLayout;
    /**
     * Measured size of backgroundLayout in pixels, filled inside the posted Runnable; a zero in
     * either value sends the splash to the fallback button.
     */
    public int screenWidth, screenHeight;
    /**
     * Resource ids for the current theme, shuffled so the GIF order changes each launch; set to
     * null if the reflection over ResourceIds throws.
     */
    public List<Integer> gifIds;
    public int counter = 0;
    public int[] colors = {Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE, Color.WHITE};
    public String latestVersion;
    /**
     * Cleared only when the update dialog is shown; the posted Runnable checks it and then skips
     * the whole splash animation.
     */
    public boolean isReady = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter and exit animations used for the transition into this activity.
        overridePendingTransition(R.anim.alpha_one, R.anim.alpha_two);

        setContentView(R.layout.splash_game);
        FirebaseMessaging.getInstance();
        ConnectivityManager connectivityManager = ( ConnectivityManager ) getSystemService( Context.CONNECTIVITY_SERVICE );
        // Online here means only that an active network exists; an unreachable version server is
        // covered by the timeout below.
        boolean isConnect = connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
        if (isConnect) {
            VersionFetcher versionFetcher = new VersionFetcher();
            try {
                // get() waits here for the task's result, at most 3 s. If it throws or times out,
                // latestVersion stays null, and no update is offered.
                latestVersion = versionFetcher.execute().get(3, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            // installed version differs from the published one
            if (latestVersion != null && !"1.5.6".equals(latestVersion)){
                isReady = false;
                TextView customTitle = new TextView(this);
                customTitle.setText(R.string.title_update);
                customTitle.setTextColor(getResources().getColor(R.color.dialog_title));
                customTitle.setTextSize(20);
                customTitle.setTypeface(customTitle.getTypeface(), Typeface.BOLD);
                customTitle.setGravity(Gravity.CENTER_VERTICAL);
                customTitle.setPadding(80, 0, 80, 0);
                customTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_app, 0, 0, 0);

                // The dialog's only button is the negative one, labelled with the platform's yes
                // string, and RateAppDialogListener handles its click; the message is the
                // description text followed by the fetched version.
                AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                        .setCustomTitle(customTitle)
                        .setMessage(getString(R.string.des_googleplay) + latestVersion)
                        .setNegativeButton(android.R.string.yes, new RateAppDialogListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                if (alertDialog.getWindow() != null) {
                    alertDialog.getWindow().setGravity(Gravity.CENTER);
                    // The dialog window is made non-focusable, so focus and key input stay with
                    // the activity window behind it.
                    alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
        }

        // Increments a persisted counter once per splash creation, for example 4 becomes 5.
        GameSettings.setAdmobShow(this, GameSettings.getAdmobShow(this) + 1);
        String themeName = GameSettings.getThemeName(getApplicationContext());
        try {
            // getFields returns public fields only, so an id is found only if it is declared as a
            // public field.
            Field[] fields = ResourceIds.class.getFields();
            gifIds = new ArrayList<>();
            for (Field field: fields) {
                if (field.getName().contains(themeName)) {
                    // The fields are read as static ints, so the object argument is ignored; any
                    // access or type error falls into the catch and nulls the list.
                    int resId = field.getInt(ResourceIds.class);
                    gifIds.add(resId);
                }
            }
            Collections.shuffle(gifIds);
        } catch (Exception e) {
            gifIds = null;
        }
        backgroundLayout = findViewById(R.id.baclground_splas);
        startLayout = findViewById(R.id.splash_start);

        // Get the width and height after UI element's dimensions are computed
        backgroundLayout.post(new Runnable() {
            @Override
            public void run() {
                // While the update dialog is up, none of the code below runs, so no sound, stars
                // or GIFs start.
                if (isReady) {
                    GameHelper.playStoppableSound(getApplicationContext(), R.raw.begin_game);

                    // Get the width and height of the background layout
                    screenWidth = backgroundLayout.getWidth();
                    screenHeight = backgroundLayout.getHeight();

                    //icon animation
                    for (int i = 0; i < 30; i++) {
                        int left = new Random().nextInt(screenWidth);
                        int top = new Random().nextInt(screenHeight);

                        // Side length ranges from 50 to 129 pixels, since nextInt(80) yields 0 to
                        // 79.
                        int r = new Random().nextInt(80) + 50;

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r, r);
                        layoutParams.setMargins(left, top, 0, 0);
                        ImageView imageView = new ImageView(Splash_Games.this);
                        imageView.setImageResource(R.drawable.staranime);


                        // The start delay is 0, 1000 or 2000 ms.
                        int mDelay = new Random().nextInt(3) * 1000;
                        // Starting at scale 0 keeps each star invisible until its delayed animator
                        // begins.
                        imageView.setScaleX(0);
                        imageView.setScaleY(0);
                        startLayout.addView(imageView, layoutParams);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0, 1);
                        // With one repeat in REVERSE mode, each star grows from 0 to 1 over 1000
                        // ms and shrinks back over another 1000 ms, 2000 ms in all.
                        scaleX.setDuration(1000).setRepeatCount(1);
                        scaleX.setRepeatMode(ValueAnimator.REVERSE);

                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0, 1);
                        scaleY.setDuration(1000).setRepeatCount(1);
                        scaleY .setRepeatMode(ValueAnimator.REVERSE);

                        AnimatorSet scaleAnimator = new AnimatorSet();
                        scaleAnimator.playTogether(scaleX, scaleY);
                        scaleAnimator.setStartDelay(mDelay);
                        // The listener is given both the view and the set itself, so it can act on
                        // that star when its pulse ends.
                        scaleAnimator.addListener(new SplashIconAnimatorListener(Splash_Games.this, imageView, scaleAnimator));
                        scaleAnimator.start();

                    }


                    // fly-in animation of the gif images towards the center
                    if (screenWidth > 0 && screenHeight > 0) {
                        for (int i = 0; i < gifIds.size(); i++) {
                            // Each GIF is a square one eighth of the layout width, for example 135
                            // px on a 1080 px layout, centred in the parent.
                            int r = screenWidth / 8;
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r, r);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                            GifImageView gifImageView = new GifImageView(getApplication());
                            gifImageView.setImageResource(gifIds.get(i));
                            startLayout.addView(gifImageView, layoutParams);

                            // The start offset is a random distance within the screen size plus
                            // the view's current size, read right after addView and before the
                            // view's next layout pass.
                            int offsetX = new Random().nextInt(screenWidth) + gifImageView.getWidth();
                            int offsetY = new Random().nextInt(screenHeight) + gifImageView.getHeight();

                            // The duration is 2000 or 3000 ms, and the start offset is 1000, 2000
                            // or 3000 ms.
                            int durationValue = (new Random().nextInt(2) + 2) * 1000;
                            int startOffsetValue = (new Random().nextInt(3) + 1) * 1000;

                            int rotate = new Random().nextBoolean() ? -360 : 360;

                            // Each axis is negated half the time, so a GIF can arrive from any of
                            // the four quadrants.
                            if (!new Random().nextBoolean()) offsetX = -offsetX;
                            if (!new Random().nextBoolean()) offsetY = -offsetY;

                            // Passing true makes all three children share the set's interpolator;
                            // the duration set below is pushed down to the scale, rotate and
                            // translate animations.
                            AnimationSet animationSet = new AnimationSet(true);
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // The rotation runs from a full clockwise or counter-clockwise turn
                            // back to 0 about the view's centre while the view scales up from
                            // nothing.
                            RotateAnimation rotateAnimation = new RotateAnimation(rotate, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            TranslateAnimation translateAnimation = new TranslateAnimation(offsetX, 0, offsetY, 0);

                            animationSet.addAnimation(scaleAnimation);
                            animationSet.addAnimation(rotateAnimation);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.setStartOffset(startOffsetValue);
                            animationSet.setDuration(durationValue);
                            // Fill-after keeps each GIF at the centre and at full size once its
                            // animation ends.
                            animationSet.setFillAfter(true);
                            // A new listener is attached to each GIF, so the end callback fires
                            // once per GIF.
                            animationSet.setAnimationListener(new SplashEndAnimationListener(Splash_Games.this));
                            gifImageView.startAnimation(animationSet);
                        }
                    } else {
                        // Reached when the layout measured zero in either dimension; a centred
                        // home button replaces the fly-in.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        Button button = new Button(getApplicationContext());
                        button.setBackgroundResource(R.drawable.button_home);
                        button.setGravity(Gravity.CENTER);
                        button.setOnClickListener(new SplashToHomeClickListener(Splash_Games.this));
                        backgroundLayout.addView(button, layoutParams);
                    }
                }
            }
        });
    }

    public final void hideSystemUi() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        View decorView = getWindow().getDecorView();
        // API 19 and newer get sticky immersive mode, where bars swiped into view hide again by
        // themselves; older versions fall back to the full-screen window flag.
        if (Build.VERSION.SDK_INT >= 19) {
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The gc call is only a hint to the runtime; the sound is stopped after the activity has
        // been marked as finishing.
        Runtime.getRuntime().gc();
        GameHelper.stopStoppableSound();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Returning true consumes the back key press, so it is not passed on to the default key
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so the full-screen flags are applied each time the activity
        // comes back.
        hideSystemUi();
        super.onResume();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus re-applies the flags, so the bars hide again after another window has
        // held focus.
        if (hasFocus) hideSystemUi();
    }
}
