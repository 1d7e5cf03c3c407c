// Stand-in for the page-container library: no container page configuration is loaded, so there is no view config.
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

    public static class ViewConfig {
        private final boolean open;

        public ViewConfig(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
