/*
 * Empty ViewModel with no fields or methods beyond ViewModel's.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set;

import androidx.lifecycle.ViewModel;

public class RegionInvadeSetViewModel extends ViewModel {
}
