package com.lv.imanara.core.module.data;

/**
 * Settings for the in-app browser (WebServiceActivity), built with {@link Builder}.
 */
public class InternalWebBrowserSetting {

    private final String title;
    private final boolean upButtonEnable;
    private final boolean appendCID;
    private final boolean appendImanaraID;
    /** window id of a web tab (WT01..WT05), null otherwise */
    private final String windowID;

    private InternalWebBrowserSetting(Builder builder) {
        title = builder.title;
        upButtonEnable = builder.upButtonEnable;
        appendCID = builder.appendCID;
        appendImanaraID = builder.appendImanaraID;
        windowID = builder.windowID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUpButtonEnable() {
        return upButtonEnable;
    }

    public boolean isAppendCID() {
        return appendCID;
    }

    public boolean isAppendImanaraID() {
        return appendImanaraID;
    }

    public String getWindowID() {
        return windowID;
    }

    public static class Builder {
        private String title;
        private boolean upButtonEnable;
        private boolean appendCID;
        private boolean appendImanaraID;
        private String windowID;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpButtonEnable(boolean upButtonEnable) {
            this.upButtonEnable = upButtonEnable;
            return this;
        }

        public Builder setAppendCID(boolean appendCID) {
            this.appendCID = appendCID;
            return this;
        }

        public Builder setAppendImanaraID(boolean appendImanaraID) {
            this.appendImanaraID = appendImanaraID;
            return this;
        }

        public Builder setWindowID(String windowID) {
            this.windowID = windowID;
            return this;
        }

        public InternalWebBrowserSetting create() {
            return new InternalWebBrowserSetting(this);
        }
    }
}
