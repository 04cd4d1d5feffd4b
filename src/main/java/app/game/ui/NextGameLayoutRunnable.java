/*
 * Builds the Next_Game result screen from the laid-out size of displayPort. It reads the game
 * mode, the stage and that mode's current score from GameSettings. When the score beats the stored
 * high score, it saves the new value and animates a best-score card. It then shows a coin followed
 * by the score as digit images with commas, and adds a home button. Only when stage is below 100
 * does it add a next button and a repeating scale pulse on the score row. Every size is a fraction
 * of screenWidth, so the run must come after displayPort has a real size.
 */
package app.game.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.game.GameSettings;

import com.mimelix.onetanimalgames.Next_Game;
import com.mimelix.onetanimalgames.Play_Game_Link;
import com.mimelix.onetanimalgames.R;

public class NextGameLayoutRunnable implements Runnable{

    /** This activity instance. */
    public final Next_Game nextGame;


    public NextGameLayoutRunnable(Next_Game nextGame) {
        this.nextGame = nextGame;
    }

    @Override
    public void run() {
        /* Set stage information */
        // Get width and height of the display frame
        nextGame.screenWidth = nextGame.displayPort.getWidth();
        nextGame.screenHeight = nextGame.displayPort.getHeight();
        // Get current game mode
        nextGame.gameMode = GameSettings.getGameMode(nextGame.getApplicationContext());
        // The stage is stored per mode, which is why gameMode has to be read first.
        nextGame.stage = GameSettings.getStage(nextGame.getApplicationContext(), nextGame.gameMode);
        // Determine the user score in each level
        int currentScore;
        switch (nextGame.gameMode) {
            case 1:
                currentScore = GameSettings.getScoreModeOne(nextGame.getApplicationContext());
                break;
            case 2:
                currentScore = GameSettings.getScoreModeTwo(nextGame.getApplicationContext());
                break;
            // Any mode other than 1 or 2 uses the mode-three score.
            default:
                currentScore = GameSettings.getScoreModeThree(nextGame.getApplicationContext());
        }
        // Check if achieve new high score
        int theHigherScore = GameSettings.getHighScore(nextGame.getApplicationContext(), nextGame.gameMode);
        // The comparison is strict. With a stored 120, a score of 120 changes nothing, while 121
        // is saved and shows the card.
        if (currentScore > theHigherScore) {
            GameSettings.setHighScore(nextGame.getApplicationContext(), nextGame.gameMode, currentScore);
            // Show the best score card
            final LinearLayout.LayoutParams cardSize =
                    new LinearLayout.LayoutParams(nextGame.screenWidth / 5, nextGame.screenWidth / 5);
            // Create view to add card to outer layer
            ImageView scoreCard = new ImageView(nextGame);
            scoreCard.setImageResource(R.drawable.best_score);
            nextGame.bestScoreLayout.addView(scoreCard, cardSize);
            // Drop in and scale up
            ObjectAnimator bestScoreDropIn = ObjectAnimator
                    .ofFloat(scoreCard, View.TRANSLATION_Y, nextGame.screenHeight, 0);
            ObjectAnimator scaleXBS = ObjectAnimator.ofFloat(
                    scoreCard, View.SCALE_X, 0f, 1f);
            ObjectAnimator scaleYBS = ObjectAnimator.ofFloat(
                    scoreCard, View.SCALE_Y, 0f, 1f);
            AnimatorSet bestScore = new AnimatorSet();
            bestScore.playTogether(bestScoreDropIn, scaleXBS, scaleYBS);
            bestScore.setDuration(1000L);
            bestScore.start();
        }

        /* Create own coin card to store score */
        final LinearLayout.LayoutParams coinSize = new LinearLayout.LayoutParams(nextGame.screenWidth / 20, nextGame.screenWidth / 20);
        // Set margins
        coinSize.setMargins(0, 0, 50, 0);
        // Create view of coin image
        ImageView coinImage = new ImageView(nextGame.getApplication());
        coinImage.setImageResource(R.drawable.gold);
        nextGame.showScoreLayout.addView(coinImage, coinSize);

        /* Show the current score digit by digit */
        String scoreText = String.valueOf(currentScore);
        for (int i = 0; i < scoreText.length(); i++) {
            String temp = scoreText.substring(i, i + 1);
            int number = Integer.valueOf(temp);
            // Specify card size
            LinearLayout.LayoutParams scoreConSize;
            // Display comma
            if ((scoreText.length() - i) % 3 == 0 && i != 0) {
                scoreConSize =
                        new LinearLayout.LayoutParams(nextGame.screenWidth / 30, nextGame.screenWidth / 30);
                // Negative side margins pull the comma in so it overlaps its neighbouring digits.
                scoreConSize.setMargins(-25, 20, -25, 10);
                // Create view to add card
                ImageView comPic = new ImageView(nextGame.getApplicationContext());
                comPic.setImageResource(R.drawable.comma);
                nextGame.showScoreLayout.addView(comPic, scoreConSize);
            }
            // Specify card size
            scoreConSize = new LinearLayout.LayoutParams(nextGame.screenWidth / 30, nextGame.screenWidth / 30);
            // A -5 px side margin tightens the spacing between digits.
            scoreConSize.setMargins(-5, 0, -5, 0);
            // Create view to add card
            ImageView scorePic = new ImageView(nextGame.getApplicationContext());
            scorePic.setImageResource(nextGame.numberImages[number]);
            nextGame.showScoreLayout.addView(scorePic, scoreConSize);
        }

        // Position the buttons
        RelativeLayout.LayoutParams buttonLayout =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same params object is reused for both buttons, so each button gets 50 px left and
        // right margins.
        buttonLayout.setMargins(50, 0, 50, 0);

        /* Set home button */
        nextGame.homeButton = new Button(nextGame);
        nextGame.homeButton.setBackgroundResource(R.drawable.button_home);
        nextGame.homeButton.setOnClickListener(new NextGameExitListener(nextGame));
        // Display home button
        nextGame.buttonNextLayout.addView(nextGame.homeButton, buttonLayout);

        // At stage 100 or above, only the home button is shown and there is no pulse.
        if (nextGame.stage < 100) {
            /* Set next button */
            nextGame.nextButton = new Button(nextGame);
            // The resume image is used for mode 3 or when Play_Game_Link.levelComplete is false,
            // and the play image is used otherwise.
            int replayImage = (nextGame.gameMode == 3 || !Play_Game_Link.levelComplete ?
                    R.drawable.button_resume : R.drawable.button_play);
            nextGame.nextButton.setBackgroundResource(replayImage);
            nextGame.nextButton.setEnabled(true);
            nextGame.nextButton.setOnClickListener(new NextGameReplayListener(nextGame));
            // Display next button
            nextGame.buttonNextLayout.addView(nextGame.nextButton, buttonLayout);
            // Wobble the score layout
            ObjectAnimator wobbleX =
                    ObjectAnimator.ofFloat(nextGame.showScoreLayout, "scaleX", 1.0f, 1.2f);
            // A 500 ms reversing animation with 3 repeats runs four times: 1.0 to 1.2, back to
            // 1.0, up to 1.2 again and back to 1.0. That takes 2000 ms and ends at normal size.
            wobbleX.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
            wobbleX.setRepeatCount(3);
            ObjectAnimator wobbleY =
                    ObjectAnimator.ofFloat(nextGame.showScoreLayout, "scaleY", 1.0f, 1.2f);
            wobbleY.setDuration(500).setRepeatMode(ValueAnimator.REVERSE);
            wobbleY.setRepeatCount(3);
            AnimatorSet attentionSet = new AnimatorSet();
            attentionSet.playTogether(wobbleX, wobbleY);
            attentionSet.addListener(new ScalePulseListener(nextGame));
            attentionSet.start(); 	// Start first wobble
        }
    }
}
