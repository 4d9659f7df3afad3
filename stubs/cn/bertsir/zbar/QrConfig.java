package cn.bertsir.zbar;
// TEMP (h-utils): minimal stand-in so ExtraFunction compiles; h-ui owns the real one.
public class QrConfig {
    public static class Builder {
        public Builder setTitleText(String s) { return this; }
        public Builder setDesText(String s) { return this; }
        public Builder setOpenAlbumText(String s) { return this; }
        public Builder setShowAlbum(boolean b) { return this; }
        public Builder setShowLight(boolean b) { return this; }
        public QrConfig create() { return new QrConfig(); }
    }
}
