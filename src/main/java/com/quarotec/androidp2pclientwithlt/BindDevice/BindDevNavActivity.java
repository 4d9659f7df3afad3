package com.quarotec.androidp2pclientwithlt.BindDevice;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Guide of the add-device flow for one product type ("ARG_PRODUCT_TYPE"). Its callers only open it.
 */
public class BindDevNavActivity extends BaseActivity {
}
