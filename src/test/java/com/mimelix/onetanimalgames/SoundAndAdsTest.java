/*
 * Tests background music and ads. playing checks the shared background player against a raw
 * track's android.resource URI. The music test shows that each screen plays its own track, that
 * leaving releases the player, that resuming restarts it, and that the music and sound switches
 * silence everything. The ad tests read the banner, found by banner as the bottom-pinned last
 * child of a screen's layout, and count interstitial showings. They use failNextLoad to make AdMob
 * fail, so the Facebook alternatives are used instead.
 */
package com.mimelix.onetanimalgames;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.game.GameHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ads.banner.BannerAdLayout;
import app.ads.facebook.FacebookBannerView;
import app.ads.facebook.FacebookInterstitial;
import app.game.GameSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundAndAdsTest extends AppTest {

    /** Whether the background player plays this raw track. */
    boolean playing(int track) {
        // One static player is shared by all screens; it is null while no music plays.
        MediaPlayer player = GameHelper.backgroundPlayer;
        return player != null && player.isPlaying() && shadowOf(player).getDataSource().equals(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + track));
    }

    @Test
    public void eachScreenPlaysItsTrackUntilLeftAndSwitchesSilenceThem() {
        // With both switches off no player is created and a menu click plays no click sound.
        GameSettings.setBackgroundMusic(context, false);
        GameSettings.setSoundOn(context, false);
        Home_menu home = start(Home_menu.class);
        assertNull(GameHelper.backgroundPlayer);
        home.menuButtons[3].performClick();
        assertFalse(played(R.raw.click));

        GameSettings.setBackgroundMusic(context, true);
        GameSettings.setSoundOn(context, true);
        home.menuButtons[3].performClick();
        assertTrue(played(R.raw.click));
        // For each screen: the track is background_play; userLeaving releases the player to END
        // and clears the static; pause then resume starts the track again; finishing clears the
        // static.
        for (Class<? extends Activity> screen : new Class[] {Home_menu.class, Select_Games.class, Next_Game.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            MediaPlayer music = GameHelper.backgroundPlayer;
            assertTrue(playing(GameSettings.getBackgroundTrack(context)));
            assertEquals(R.raw.background_play, GameSettings.getBackgroundTrack(context));
            controller.userLeaving();
            assertNull(GameHelper.backgroundPlayer);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
            controller.pause().resume();
            assertTrue(playing(R.raw.background_play));
            controller.get().finish();
            assertNull(GameHelper.backgroundPlayer);
        }
        // The game screen in mode 3 plays backmusic2 instead.
        GameSettings.setGameMode(context, 3);
        start(Play_Game_Link.class);
        assertTrue(playing(R.raw.backmusic2));
    }

    static ViewGroup banner(RelativeLayout parent) {
        // The banner is the layout's last child, and a non-zero ALIGN_PARENT_BOTTOM rule means it
        // is pinned to the bottom.
        BannerAdLayout banner = (BannerAdLayout) parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        return banner;
    }

    @Test
    public void bannerIsAdMobOrFacebookAfterAnErrorAndNoneOffline() {
        GameSettings.setBackgroundMusic(context, false);
        GameSettings.setAdmobShow(context, 0);
        network(true);
        Select_Games games = start(Select_Games.class);
        ViewGroup banner = banner((RelativeLayout) games.findViewById(R.id.background_level));
        // With the network up the banner holds an AdMob view using the banner id string, and it
        // shows its ad text within 100 ms.
        AdView admob = (AdView) banner.getChildAt(0);
        assertEquals(context.getString(R.string.admob_banner_id), admob.adUnitId);
        run(100);
        assertEquals("AdMob banner", admob.getText().toString());

        // After three failed loads the result screen's banner holds only a Facebook banner.
        AdRequest.failNextLoad(3);
        Next_Game result = start(Next_Game.class);
        banner = banner(result.nextDisplay);
        run(100);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof FacebookBannerView);

        // Offline, the banner layout stays empty.
        network(false);
        games = start(Select_Games.class);
        assertEquals(0, banner((RelativeLayout) games.findViewById(R.id.background_level)).getChildCount());
    }

    @Test
    public void interstitialShowsOnTheSecondScreenFacebookAfterAnError() {
        GameSettings.setBackgroundMusic(context, false);
        GameSettings.setAdmobShow(context, 0);
        // Clearing the shared interstitial makes the first pass start from no ad.
        GameHelper.interstitialAd = null;
        // One picker screen and one result screen show no interstitial.
        start(Select_Games.class);
        start(Next_Game.class);
        run(100);
        assertNull(GameHelper.interstitialAd);
        start(Select_Games.class);
        // The second picker screen raises the stored counter to 2.
        assertEquals(2, GameSettings.getAdmobShow(context));
        // The next result screen shows the AdMob interstitial once and resets the counter to 0.
        start(Next_Game.class);
        run(100);
        assertEquals(1, GameHelper.interstitialAd.shownCount);
        assertEquals(0, GameSettings.getAdmobShow(context));

        // At counter 2 with AdMob loads failing, the Facebook interstitial is shown instead, and
        // the counter still resets to 0.
        GameSettings.setAdmobShow(context, 2);
        FacebookInterstitial.interstitialAd = null;
        AdRequest.failNextLoad(3);
        start(Next_Game.class);
        run(100);
        assertEquals(0, GameHelper.interstitialAd.shownCount);
        assertEquals(1, FacebookInterstitial.interstitialAd.shownCount);
        assertEquals(0, GameSettings.getAdmobShow(context));
    }
}
