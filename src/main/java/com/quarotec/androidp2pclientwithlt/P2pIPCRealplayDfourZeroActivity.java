package com.quarotec.androidp2pclientwithlt;

/** Live view of a camera with two stitched lenses (FUNCTION_TWOLENS_STICH); same extras as P2pIPCRealplayActivity. */
public class P2pIPCRealplayDfourZeroActivity extends P2pIPCRealplayActivity {
}
