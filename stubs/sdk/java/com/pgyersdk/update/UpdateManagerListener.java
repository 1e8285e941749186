// Stand-in for the Pgyer update SDK's UpdateManagerListener (com.pgyersdk.update.UpdateManagerListener),
// which is not on Maven Central. PgyUpdateManager.register reports to it.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    /**
     * result is the offered update's JSON, e.g.
     * {"versionCode":"13","releaseNote":"...","downloadURL":"http://..."}.
     */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        return new Gson().fromJson(result, AppBean.class);
    }

    /**
     * Hands the download of the new build to the system, which opens the URL.
     */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
