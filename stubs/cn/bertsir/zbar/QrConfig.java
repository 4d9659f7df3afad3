// Stand-in for the unserved zBarLibary QR scanner: the scan screen's settings (the camera screen is not run, so they are not kept)
package cn.bertsir.zbar;

public class QrConfig {
    public static class Builder {
        public Builder setTitleText(String titleText) {
            return this;
        }

        public Builder setDesText(String desText) {
            return this;
        }

        public Builder setOpenAlbumText(String openAlbumText) {
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            return this;
        }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
