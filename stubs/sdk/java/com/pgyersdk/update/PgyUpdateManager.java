// Stand-in for the Pgyer update SDK's PgyUpdateManager (com.pgyersdk.update.PgyUpdateManager), which
// is not on Maven Central. The update service answers "no update" unless a test has offered one
// with setOfferedUpdate.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    /**
     * JSON of the update on offer; null when none is.
     */
    private static String offeredUpdate;

    /**
     * For tests only: offers an update with the given JSON (see UpdateManagerListener); null
     * withdraws it.
     */
    public static void setOfferedUpdate(String updateJson) {
        offeredUpdate = updateJson;
    }

    /**
     * Checks for an update and tells the listener on the main thread, as the SDK does after its
     * request. The authority names the app's FileProvider for the downloaded build.
     */
    public static void register(Activity activity, String authority, final UpdateManagerListener listener) {
        final String update = offeredUpdate;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (update == null) {
                    listener.onNoUpdateAvailable();
                } else {
                    listener.onUpdateAvailable(update);
                }
            }
        });
    }
}
