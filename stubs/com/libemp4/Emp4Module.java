// Stand-in for the device SDK's Emp4Module (its native MP4 library): init only marks it ready.
package com.libemp4;

public class Emp4Module {
    public static boolean ready;

    public static void init() {
        ready = true;
    }
}
