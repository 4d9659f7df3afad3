/*
 * A plain holder of two int flip values, hflip and vflip.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

public class VideoFlip {
    public int hflip;
    public int vflip;
}
