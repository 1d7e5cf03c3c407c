// Stand-in for the QR library's scanner settings: scan-line colour and whether picking from the gallery is off.
package com.base.qrcodeinterface;

public class QrConfig {
    public final int scanLineColor;
    public final boolean disabledGallery;

    private QrConfig(Builder builder) {
        this.scanLineColor = builder.scanLineColor;
        this.disabledGallery = builder.disabledGallery;
    }

    public static class Builder {
        private int scanLineColor;
        private boolean disabledGallery;

        public Builder setScanLineColor(int color) {
            this.scanLineColor = color;
            return this;
        }

        public Builder setDisabledGallery(boolean disabled) {
            this.disabledGallery = disabled;
            return this;
        }

        public QrConfig build() {
            return new QrConfig(this);
        }
    }
}
