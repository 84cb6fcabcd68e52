package com.velnolia.shoppingguide.page.index.personal.bean;

import java.util.Map;

/**
 * The app's settings from the server (app/config): its newest version, the links of the personal
 * page's rows by their codes, and the link shared with friends.
 */
public class AppConfigBean {

    private Version version;
    private Map<String, String> links;
    private String share_link;

    public Version getVersion() {
        return version;
    }

    public Map<String, String> getLinks() {
        return links;
    }

    public String getShare_link() {
        return share_link;
    }

    /** The newest version; pro chooses the update row that downloads it in the app. */
    public static class Version {
        private String name;
        private int code;
        private String url;
        private boolean pro;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public boolean isPro() {
            return pro;
        }
    }
}
