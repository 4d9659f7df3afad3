package com.quarotec.androidp2pclientwithlt.Crash;

/** Handed to CrashHandler.init; the crash files stay under ExtraFunc.DCIM_LOG_TXT, nothing mails them. */
public class CrashEmailHelper {
}
