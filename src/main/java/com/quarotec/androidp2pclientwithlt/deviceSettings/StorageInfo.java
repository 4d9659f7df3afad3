/*
 * Holds a single public flag, Mounted, and nothing else.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

public class StorageInfo {
    public boolean Mounted;
}
