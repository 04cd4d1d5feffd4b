/*
 * Stores game options, scores and progress in one private SharedPreferences file, "Memory_Save".
 * Each setter writes a single key with apply(), which updates the in-memory values at once and
 * saves to disk in the background. Each getter reads the same key and returns a fixed default when
 * nothing is stored. A getter and its setter share state only through the key string, so both must
 * spell it the same way. A Context is the only thing every call needs.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimelix.onetanimalgames.R;

import static android.content.Context.MODE_PRIVATE;

public class GameSettings {
    /**
     * Raw audio ids for background music. setBackgroundTrack stores the id found at the given
     * index, not the index, so getBackgroundTrack returns a resource id. An index outside the
     * array throws ArrayIndexOutOfBoundsException and nothing is saved.
     */
    public static int[] backgroundTracks = new int[] {
            R.raw.backmusic1, R.raw.background_play,R.raw.backmusic2
    };

    /**
     * Writes the mode as given, with no range check.
     */
    public static void setGameMode(Context context, int mode) {
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("SET_MODE_GAME", mode).apply();
    }

    /**
     * Mode defaults to 1 when never set.
     */
    public static int getGameMode(Context context) {
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("SET_MODE_GAME", 1);
    }

    public static void setSoundOn(Context context, boolean isOn){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putBoolean("SET_SOUND_GAMES", isOn).apply();
    }
    /**
     * Sound effects default to on when never set.
     */
    public static boolean isSoundOn(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getBoolean("SET_SOUND_GAMES", true);
    }

    public static void setThemeName(Context context, String theme){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putString("Set_Theme_animal", theme).apply();
    }

    /**
     * Theme defaults to "animal" when never set.
     */
    public static String getThemeName(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getString("Set_Theme_animal", "animal");
    }

    public static void setBackgroundTrack(Context context, int trackId){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("Sound_Game_Backgrounds", backgroundTracks[trackId]).apply();
    }

    public static int getBackgroundTrack(Context context){
        // Returns the first track when none has been saved.
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Sound_Game_Backgrounds", backgroundTracks[0]);
    }

    public static void setBackgroundMusic(Context context, boolean isOn){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putBoolean("SET_MUSIC_BACKGROUND", isOn).apply();
    }

    /**
     * Background music defaults to on when never set.
     */
    public static boolean isBackgroundMusic(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getBoolean("SET_MUSIC_BACKGROUND", true);
    }

    /**
     * Scores for modes one, two and three use separate keys, and each defaults to 0.
     */
    public static void setScoreModeThree(Context context, int idScore){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);

        prefs.edit().putInt("Score_Mode_Three", idScore).apply();
    }

    public static int getScoreModeThree(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Score_Mode_Three", 0);
    }

    public static void setScoreModeTwo(Context context, int idScore){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("Score_Mode_Two", idScore).apply();
    }

    public static int getScoreModeTwo(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Score_Mode_Two", 0);
    }

    public static void setScoreModeOne(Context context, int idScore){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);

        prefs.edit().putInt("Score_Mode_One", idScore).apply();

    }

    public static int getScoreModeOne(Context context){

        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Score_Mode_One", 0);
    }

    /**
     * Stores the value as given, with no range check.
     */
    public static void setResumeButton(Context context, int resume){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("Button_Resume", resume).apply();
    }

    /**
     * Defaults to 10 when never set.
     */
    public static int getResumeButton(Context context){

        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Button_Resume", 10);
    }

    public static void setHelpButton(Context context,int help){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save",MODE_PRIVATE);
        prefs.edit().putInt("Button_Help", help).apply();
    }

    /**
     * Defaults to 30 when never set.
     */
    public static int getHelpButton(Context context){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Button_Help", 30);
    }

    // Hiển thị hoặc ẩn quảng cáo trong ứng dụng Admob
    public static void setAdmobShow(Context context,int count){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save",MODE_PRIVATE);
        prefs.edit().putInt("Admob_Show", count).apply();
    }

    /**
     * Returns 0 until setAdmobShow stores a count.
     */
    public static int getAdmobShow(Context context){
        return context.getSharedPreferences("Memory_Save",MODE_PRIVATE).getInt("Admob_Show",0);
    }

    //Hiển thị phần đánh giá hoặc ẩn
    public static boolean isRateButtonShown(Context context) {
        // This class writes no value under this key, so true is returned while none is stored.
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getBoolean("Show_Butoon_Rate", true);
    }

    /**
     * The key appends the id, so each id keeps its own high score with a default of 0. For
     * example, idScore 2 gives "Hight_Score_Mode_2".
     */
    public static void setHighScore(Context context,int idScore, int highscore){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("Hight_Score_Mode_" + idScore, highscore).apply();
    }

    public static int getHighScore(Context context, int idScore){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Hight_Score_Mode_" + idScore, 0);
    }

    /**
     * Keyed the same way with no separator, so id 3 gives "Stage_Gmages3". getStage reads that key
     * with a default of 1, so setStage and getStage must be given the same id.
     */
    public static void setStage(Context context, int idScore,int stage){
        SharedPreferences prefs = context.getSharedPreferences("Memory_Save", MODE_PRIVATE);
        prefs.edit().putInt("Stage_Gmages" + idScore, stage).apply();
    }

    public static int getStage(Context context, int idStage){
        return context.getSharedPreferences("Memory_Save", MODE_PRIVATE).getInt("Stage_Gmages" + idStage, 1);
    }
}
