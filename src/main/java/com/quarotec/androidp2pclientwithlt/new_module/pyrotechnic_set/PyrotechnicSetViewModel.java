/*
 * Empty ViewModel, the type PyrotechnicSetActivity2 hands to its base class.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

import androidx.lifecycle.ViewModel;

public class PyrotechnicSetViewModel extends ViewModel {
}
