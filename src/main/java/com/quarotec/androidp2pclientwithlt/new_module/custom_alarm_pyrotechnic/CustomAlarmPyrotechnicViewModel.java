/*
 * Empty ViewModel that adds no state or behaviour of its own.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic;

import androidx.lifecycle.ViewModel;

public class CustomAlarmPyrotechnicViewModel extends ViewModel {
}
