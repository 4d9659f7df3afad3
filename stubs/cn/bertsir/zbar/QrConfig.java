// Stand-in for the unserved zBarLibary QR scanner: the scan screen's settings (the camera screen itself is not run)
package cn.bertsir.zbar;

public class QrConfig {
    String titleText, desText, openAlbumText;
    boolean showAlbum = true, showLight = true;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setTitleText(String titleText) {
            config.titleText = titleText;
            return this;
        }

        public Builder setDesText(String desText) {
            config.desText = desText;
            return this;
        }

        public Builder setOpenAlbumText(String openAlbumText) {
            config.openAlbumText = openAlbumText;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            config.showLight = showLight;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
