/*
 * Empty ViewModel that holds no state and adds no methods.
 */
package com.quarotec.androidp2pclientwithlt.new_module.net_set;

import androidx.lifecycle.ViewModel;

public class NetSetViewModel extends ViewModel {
}
