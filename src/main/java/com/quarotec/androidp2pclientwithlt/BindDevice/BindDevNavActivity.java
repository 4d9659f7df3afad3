package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Guide of the add-device flow for one product type ("ARG_PRODUCT_TYPE").
 */
public class BindDevNavActivity extends BaseActivity {
    int productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productType = getIntent().getIntExtra("ARG_PRODUCT_TYPE", 0);
    }
}
