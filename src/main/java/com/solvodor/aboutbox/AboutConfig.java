/*
 * What the about box shows and does, filled by the host before AboutActivity.launch. Fields set
 * to null by every caller (facebookUserName, twitterUserName, webHomePage,
 * acknowledgmentHtmlPath) are kept for them and get no row.
 */
package com.solvodor.aboutbox;

public class AboutConfig {
    public enum BuildType { GOOGLE }

    private static AboutConfig instance;

    public String appName;
    public int appIcon;
    public String version;
    public String author;
    public String packageName;
    public BuildType buildType;
    public String facebookUserName;
    public String twitterUserName;
    public String webHomePage;
    public String appPublisher;
    public String privacyHtmlPath;
    public String companyHtmlPath;
    public String acknowledgmentHtmlPath;
    public String shareMessage;
    public String sharingTitle;
    public String logUiEventName;
    public String emailAddress;
    public String emailSubject;
    public String emailBody;
    public IDialog dialog;
    public IAnalytic analytics;
    /** When set, the share row hands sharing to it instead of sending shareMessage. */
    public IShare share;

    public static AboutConfig getInstance() {
        if (instance == null) {
            instance = new AboutConfig();
        }
        return instance;
    }
}
