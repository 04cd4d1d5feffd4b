/*
 * Dialog button handler for Splash_Games. It opens the store details page for this app's package
 * with an ACTION_VIEW intent and then finishes the splash activity, whichever button index is
 * passed in.
 */
package app.game.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.strings.TextHelper;

import com.mimelix.onetanimalgames.Splash_Games;

public class RateAppDialogListener implements DialogInterface.OnClickListener {

    /** This activity instance. */
    public final Splash_Games splashScreen;


    public RateAppDialogListener(Splash_Games splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The address is a fixed prefix with getPackageName appended, so it always names the
        // package that is running.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(TextHelper.startStringBuilder("https://play.google.com/store/apps/details?id=")
                        .append(splashScreen.getPackageName())
                        .toString()));
        splashScreen.startActivity(goToMarket);
        splashScreen.finish();
    }
}
