package ppkk.punk.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system screens.
 */
public class SystemNavigator {

    /**
     * Opens the dialer with the number filled in; the user still has to place the call.
     */
    public static void dial(Context context, String phone) {
        // ACTION_DIAL only fills in the number, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Opens the system details page of this app, where permissions can be granted.
     */
    public static void appSetting(Context context) {
        // The package URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // startActivity throws ActivityNotFoundException if no app handles the intent.
        context.startActivity(intent);
    }
}
