/*
 * Shows recorded alarm clips in a RecyclerView, one row per AlarmItem from the list given to the
 * constructor. onCreateViewHolder inflates the row layout, and ViewHolder caches its five views.
 * onBindViewHolder fills those views from the item at that position. One shared click listener
 * reads the row's tagged position and passes it to the ItemClickListener. The list is stored as
 * passed, so getItemCount and binding see whatever the caller's list holds when RecyclerView asks.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlaybackAlarmListAdapter extends RecyclerView.Adapter<PlaybackAlarmListAdapter.ViewHolder>{
    Context mContext;
    private ItemClickListener mItemClickListener;
    private List<AlarmItem> mList;
    /**
     * Formats timestamps as 24-hour time of day in the device's default time zone, and one
     * instance serves every bind.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static class AlarmItem
    {
        // use alarmTypeName to display first
        public String alarmTypeName;
        /**
         * Picks a string resource only when alarmTypeName is empty, and any value outside the
         * three P2PDefines cases falls back to the generic alarm title.
         */
        public int alarmType;
        /**
         * Milliseconds since the epoch, as passed to java.util.Date; for example, 0 shows as
         * 00:00:00 on a device set to UTC.
         */
        public long timestamp;
        public String body;
        public String snapshotImg;
        /**
         * When true, gunballCh is shown in the lens-type label; when false, the label is hidden.
         */
        public boolean isGunball;
        public String gunballCh;
        /**
         * Shown as a whole number between the duration and second strings in the subtitle.
         */
        public long fileDuration;
    }

    public PlaybackAlarmListAdapter(Context context, List<AlarmItem> list) {
        mContext = context;
        mList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mHeadIcon;
        TextView mTitle;
        TextView mSubTitle;
        TextView mRightTitle;
        TextView mLensType;
        public ViewHolder(View rootView) {
            super(rootView);
            // head icon
            mHeadIcon = (SimpleDraweeView)rootView.findViewById(R.id.id_snapshot);
            // title
            mTitle = (TextView)rootView.findViewById(R.id.title);
            // subtitle
            mSubTitle = (TextView)rootView.findViewById(R.id.sub_title);
            // time
            mRightTitle = (TextView)rootView.findViewById(R.id.right_title);
            // lens type
            mLensType = (TextView)rootView.findViewById(R.id.lens_type);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_playback_alarm_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        AlarmItem item = mList.get(position);
        // set len type first
        if(item.isGunball) {
            viewHolder.mLensType.setVisibility(View.VISIBLE);
            viewHolder.mLensType.setText(item.gunballCh);
        }
        else
        {
            // Hiding is needed because holders are recycled, and without it a row would keep the
            // lens label of an earlier gunball item.
            viewHolder.mLensType.setVisibility(View.GONE);
        }
        // parse time
        String time = String.valueOf(position);
        // time starts as the row position so the right-hand label still shows something if
        // formatting throws. In that case the snapshot is also skipped, because it is set after
        // the format call inside the same try.
        try {
            time = timeFormat.format(new Date(item.timestamp));
            viewHolder.mHeadIcon.setImageURI(item.snapshotImg);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // A non-empty alarmTypeName takes precedence over the numeric alarmType.
        if(!TextUtils.isEmpty(item.alarmTypeName))
        {
            viewHolder.mTitle.setText(item.alarmTypeName);
        }
        else {
            switch (item.alarmType) {
                case P2PDefines.PAT_MOTION_DETECT:
                    viewHolder.mTitle.setText(R.string.motion_detect);
                    break;
                case P2PDefines.PAT_HUMAN_DETECT:
                    viewHolder.mTitle.setText(R.string.human_dete);
                    break;
                case P2PDefines.PAT_FIRE_DETE:
                    viewHolder.mTitle.setText(R.string.fire_dete);
                    break;
                default:
                    viewHolder.mTitle.setText(R.string.alarm_default);
                    break;
            }
        }
        viewHolder.mSubTitle.setText(mContext.getString(R.string.duration) +String.valueOf(item.fileDuration) +mContext.getString(R.string.second));
        viewHolder.mRightTitle.setText(time);
        // click
        if(mItemClickListener != null)
        {
            // The shared onRootClick can only learn which row was tapped from this tag, and this
            // adapter always sets the sub-position to 0.
            viewHolder.itemView.setTag(new Pair<Integer, Integer>(position,0));
            viewHolder.itemView.setOnClickListener(onRootClick);
        }

    }
    private View.OnClickListener onRootClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Reads back the Pair set during binding, and any failure here is caught and only
                // printed.
                Pair<Integer, Integer> p = (Pair<Integer, Integer>) v.getTag();
                int pos = p.first.intValue();
                int subpos = p.second.intValue();
                mItemClickListener.onItemClick(pos, subpos);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Set this before rows are bound, because onBindViewHolder only attaches the click handler
     * when a listener is already present.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, int subPosition);
    }
}
