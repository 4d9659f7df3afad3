/*
 * Empty ViewModel that getViewModel returns in both line-crossing screens.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import androidx.lifecycle.ViewModel;

public class OverStepSetViewModel extends ViewModel {
}
