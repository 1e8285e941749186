// Stand-in for the Pgyer update SDK's AppBean (com.pgyersdk.javabean.AppBean), which is not on
// Maven Central: the details of an offered update, read from its JSON by
// UpdateManagerListener.getAppBeanFromString.
package com.pgyersdk.javabean;

public class AppBean {

    private String versionCode;
    private String releaseNote;
    private String downloadURL;

    public String getVersionCode() {
        return versionCode;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
