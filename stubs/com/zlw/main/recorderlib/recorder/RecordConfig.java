// Stand-in for ZlwAudioRecorder's RecordConfig: the recording format, sample rate, encoding and folder.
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
    private int sampleRate = 16000, encodingConfig;
    private String recordDir;

    public RecordFormat getFormat() { return format; }
    public RecordConfig setFormat(RecordFormat format) { this.format = format; return this; }
    public RecordConfig setSampleRate(int sampleRate) { this.sampleRate = sampleRate; return this; }
    public RecordConfig setEncodingConfig(int encodingConfig) { this.encodingConfig = encodingConfig; return this; }
    public String getRecordDir() { return recordDir; }
    public void setRecordDir(String recordDir) { this.recordDir = recordDir; }
}
