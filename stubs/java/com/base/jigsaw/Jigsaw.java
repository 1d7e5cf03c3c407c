// Stand-in for the page-container library: holds the container page configuration it is given (none at first): whether the page is open and its URL.
package com.base.jigsaw;

public class Jigsaw {
    private static final Jigsaw INSTANCE = new Jigsaw();

    private volatile ViewConfig viewConfig;

    public static Jigsaw getInstance() {
        return INSTANCE;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public static class ViewConfig {
        private final boolean open;
        private final String url;

        public ViewConfig(boolean open, String url) {
            this.open = open;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
