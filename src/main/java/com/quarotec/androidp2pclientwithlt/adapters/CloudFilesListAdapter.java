/*
 * Shows a caller-supplied list of CloudFileItem entries as RecyclerView rows inflated from
 * item_of_cloud_file_list. onBindViewHolder fills each row from its item and attaches two click
 * handlers. Both handlers route through click, which hands the bound position and an action code
 * to the single registered ItemClickListener. The list is stored by reference, not copied, so the
 * caller owns it and must notify the adapter after changing it; getItemCount reads its current
 * size.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quarotec.androidp2pclientwithlt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The day's cloud files: a row tap plays the file (action 0), its download button asks to download it (action 1). */
public class CloudFilesListAdapter extends RecyclerView.Adapter<CloudFilesListAdapter.ViewHolder> {
    Context mContext;
    private ItemClickListener mItemClickListener;
    private List<CloudFileItem> mList;
    /**
     * Formats only the time of day, 24-hour, in the default time zone, with no date: a timestamp
     * falling at 2:05:09 PM local time renders as 14:05:09.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");

    public static class CloudFileItem {
        /**
         * Epoch milliseconds, since onBindViewHolder passes it straight to new Date.
         */
        public long timestamp;
        public String fileName;
        public long fileSize;
        public String snapshotImg;
        public boolean isPlaying;
        /**
         * Read as milliseconds: onBindViewHolder divides it by 1000 before showing it as seconds.
         */
        public long fileDuration;
    }

    public CloudFilesListAdapter(Context context, List<CloudFileItem> list) {
        mContext = context;
        mList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mHeadIcon;
        TextView mTitle;
        TextView mSubTitle;
        View mDownload;

        public ViewHolder(View rootView) {
            super(rootView);
            mHeadIcon = rootView.findViewById(R.id.id_snapshot);
            mTitle = rootView.findViewById(R.id.title);
            mSubTitle = rootView.findViewById(R.id.sub_title);
            mDownload = rootView.findViewById(R.id.btn_download);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_cloud_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        CloudFileItem item = mList.get(position);
        viewHolder.mHeadIcon.setImageURI(item.snapshotImg);
        viewHolder.mTitle.setText(format1.format(new Date(item.timestamp)));
        viewHolder.mTitle.setTextColor(mContext.getResources().getColor(item.isPlaying ? R.color.colorRecordGreen : R.color.text_main));
        // Integer division drops the remainder, so 59999 shows as 59 and anything under 1000 shows
        // as 0.
        viewHolder.mSubTitle.setText(mContext.getString(R.string.duration) + (item.fileDuration / 1000) + mContext.getString(R.string.second));
        // The lambdas capture the position at bind time, so if items move without a rebind the
        // listener receives the old index.
        viewHolder.itemView.setOnClickListener(v -> click(position, 0));
        viewHolder.mDownload.setOnClickListener(v -> click(position, 1));
    }

    void click(int position, int action) {
        // With no listener set, taps are ignored.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position, action);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos, int action);
    }
}
