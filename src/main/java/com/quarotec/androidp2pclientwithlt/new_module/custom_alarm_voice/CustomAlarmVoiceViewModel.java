/*
 * Empty ViewModel with no fields or methods beyond ViewModel's.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice;

import androidx.lifecycle.ViewModel;

public class CustomAlarmVoiceViewModel extends ViewModel {
}
