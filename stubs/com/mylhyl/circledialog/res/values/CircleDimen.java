// Stand-in for the unserved CircleDialog library: its dialog dimensions
package com.mylhyl.circledialog.res.values;

public class CircleDimen {
    public static int DIALOG_RADIUS = 30;
}
