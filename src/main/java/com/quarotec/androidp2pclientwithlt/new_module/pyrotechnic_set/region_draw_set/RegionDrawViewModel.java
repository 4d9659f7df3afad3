/*
 * Empty ViewModel that adds no state or behaviour of its own.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set;

import androidx.lifecycle.ViewModel;

public class RegionDrawViewModel extends ViewModel {
}
