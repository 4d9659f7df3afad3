// Stand-in for LinkVisual media PlayerStoppedDrawingMode: what a stopped player leaves on screen.
package com.aliyun.iotx.linkvisual.media.video.beans;

public enum PlayerStoppedDrawingMode { ALWAYS_BLACK }
