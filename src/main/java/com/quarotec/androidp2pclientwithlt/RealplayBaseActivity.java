/*
 * Lays out the live tiles and ties them to the activity lifecycle. showLive inflates the layout,
 * creates one LivePlayerView per device in a grid and keeps them in mTiles. onStart, onStop and
 * onDestroy then start, stop and release every tile in that list. Taps on a tile come back through
 * click, which moves the selection border.
 */
package com.quarotec.androidp2pclientwithlt;

import android.widget.GridLayout;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the live screens: up to four devices or channels, each in a LivePlayerView tile that plays while the
 * screen shows; a tapped tile becomes the selected one.
 */
public class RealplayBaseActivity extends BaseActivity implements LivePlayerView.IGestureDetectListener {
    final List<LivePlayerView> mTiles = new ArrayList<>();

    void showLive(String title, ArrayList<CommonDevice> devices, int selected) {
        setContentView(R.layout.activity_p2p_realplay);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        GridLayout grid = findViewById(R.id.live_tiles);
        // Two columns for two or more devices and one for a single device, so four devices make a
        // 2 x 2 grid.
        grid.setColumnCount(devices.size() > 1 ? 2 : 1);
        for (int i = 0; i < devices.size() && i < 4; i++) {
            LivePlayerView tile = new LivePlayerView(this);
            // Zero width and height with weight 1 in both directions make the tiles share the
            // grid's space evenly.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = 0;
            grid.addView(tile, lp);
            // Each tile gets the whole list, its own index and this activity as its gesture
            // listener.
            tile.setCurrentDevice(this, devices, i, this);
            mTiles.add(tile);
        }
        // Subclasses call showLive from onCreate, so mTiles is filled before onStart starts the
        // tiles.
        click(selected);
    }

    @Override
    public void click(int index) {
        // The border shows only when there is more than one tile; an index outside the list clears
        // every border.
        for (int i = 0; i < mTiles.size(); i++) mTiles.get(i).setSelectBgShape(mTiles.size() > 1 && i == index);
    }

    @Override
    public void doubleClick(int index, float scale) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LivePlayerView tile : mTiles) tile.start();
    }

    @Override
    protected void onStop() {
        for (LivePlayerView tile : mTiles) tile.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (LivePlayerView tile : mTiles) tile.release();
        super.onDestroy();
    }
}
