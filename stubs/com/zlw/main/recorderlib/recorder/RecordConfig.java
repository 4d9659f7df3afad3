// Stand-in for ZlwAudioRecorder's RecordConfig: the recording format and folder (the
// stand-in recorder always writes 16 kHz mono MP3, so sample rate and encoding are not kept).
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat {
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.MP3;
    private String recordDir;

    public RecordFormat getFormat() { return format; }
    public RecordConfig setFormat(RecordFormat format) { this.format = format; return this; }
    public RecordConfig setSampleRate(int sampleRate) { return this; }
    public RecordConfig setEncodingConfig(int encodingConfig) { return this; }
    public String getRecordDir() { return recordDir; }
    public void setRecordDir(String recordDir) { this.recordDir = recordDir; }
}
