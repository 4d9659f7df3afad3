// Stand-in for the device SDK's Emp4Module (its native MP4 library): there is no native library to load.
package com.libemp4;

public class Emp4Module {
    public static void init() {
    }
}
