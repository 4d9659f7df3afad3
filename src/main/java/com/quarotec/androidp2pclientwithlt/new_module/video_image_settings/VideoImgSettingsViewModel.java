/*
 * A ViewModel with no state or methods of its own.
 */
package com.quarotec.androidp2pclientwithlt.new_module.video_image_settings;

import androidx.lifecycle.ViewModel;

public class VideoImgSettingsViewModel extends ViewModel {
}
