/*
 * Renders a list of DeviceInfo records as device cards in a RecyclerView, using three card kinds:
 * a multi-channel grid for NVR entries, a single-thumbnail card for plain cameras, and a
 * two-thumbnail card for gunball entries. getItemViewType picks a layout from the adapter-wide
 * size mode (mItemType) and the record's NVR and gunball flags, onCreateViewHolder inflates it,
 * and onBindViewHolder looks up every child view again on each bind before filling text, icons,
 * thumbnails and button visibility. Every clickable child gets this adapter as its listener and a
 * PositionTag of (row position, code), and onClick forwards both to the OnClickListener given to
 * the constructor. The static flags isBuyCloud and isClickExpand are shared by every instance and
 * every row.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.ext.ExpandableLayoutItem;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PApplication;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One adapter object is the click listener for every tagged child view in every row, so onClick
 * relies on the PositionTag each view carries to tell clicks apart.
 */
public class HomeDeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Serializable {
    /**
     * Values of mItemType; the constructor or setItemType sets them, and getItemViewType combines
     * them with the record flags to choose a layout.
     */
    public static final int ITEM_TYPE_LARGE = 0;
    public static final int ITEM_TYPE_LITTLE = 1;
    private static final String TAG = "HomeDeviceListAdapter2";
    /**
     * Receives every click forwarded by onClick; a click on a tagged view while this is null
     * throws a NullPointerException.
     */
    OnClickListener mListener;
    /**
     * Static, so its value is shared across all adapters; binding any device with
     * isBuyCloudStorage set makes it true, and this class only ever assigns true to it.
     */
    public static boolean isBuyCloud = false;
    /**
     * Static toggle flipped by each expand-button click in any NVR row; every later NVR bind reads
     * it, and while it is false the bind collapses the channel panel at once.
     */
    public static boolean isClickExpand = false;
    /**
     * View-type codes returned by getItemViewType; the values 0 and 1 match ITEM_TYPE_LARGE and
     * ITEM_TYPE_LITTLE numerically but belong to a separate set of codes.
     */
    private static final int VIEW_TYPE_IPC = 0;
    private static final int VIEW_TYPE_IPC_LITTLE = 1;
    private static final int VIEW_TYPE_NVR = 2;
    private static final int VIEW_TYPE_GUNBALL = 3;
    private static final int VIEW_TYPE_GUNBALL_TITLE = 4;
    private Context mContext;
    /**
     * Indexed directly by adapter position in getItemViewType and onBindViewHolder, so its size
     * (getItemCount) must match what the RecyclerView was last notified of.
     */
    private List<DeviceInfo> mItemList;
    private List<String> mIotList;
    private int mItemType = ITEM_TYPE_LARGE;
    /**
     * While true, NVR channel cells are bound without having their thumbnail image set.
     */
    private boolean isScroll = false;
    /**
     * Read again from PreferencesStore at the start of every bind; when false, the cloud button of
     * NVR and IPC cards is hidden.
     */
    private boolean accountConfigs;
    /**
     * Overwritten by each gunball bind with the device looked up by that row's uid, so it holds
     * whatever row was bound last.
     */
    private DeviceManager.Device mMainDevice;


    /**
     * Keeps the given list reference as-is, so later changes to that list are seen on the next
     * bind but are not announced to the RecyclerView by this constructor.
     */
    public HomeDeviceListAdapter2(Context context, int itemType, List<DeviceInfo> list, OnClickListener listener,
                                  List<String> iotList) {
        this.mContext = context;
        this.mItemList = list;
        this.mListener = listener;
        this.mItemType = itemType;
        this.mIotList = iotList;
    }

    /**
     * No refresh is triggered here, so the new scrolling state only affects rows bound after this
     * call.
     */
    public void setScrolling(boolean isScrolling) {
        this.isScroll = isScrolling;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setData(CopyOnWriteArrayList<DeviceInfo> list) {
        this.mItemList = list;
        notifyDataSetChanged();
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setItemType(final int ITEM_TYPE) {
        this.mItemType = ITEM_TYPE;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_IPC_LITTLE;
        final DeviceInfo info = mItemList.get(position);
        if (mItemType == ITEM_TYPE_LITTLE) {
            if (info.isGunBall) {
                viewType = VIEW_TYPE_GUNBALL_TITLE;
            }
        } else {
            // Any mItemType other than ITEM_TYPE_LITTLE lands in this branch, so an unknown value
            // yields VIEW_TYPE_IPC unless the record is a gunball and the mode is exactly large.
            if (mItemType == ITEM_TYPE_LARGE && info.isGunBall) {
                viewType = VIEW_TYPE_GUNBALL;
            } else {
                viewType = VIEW_TYPE_IPC;
            }
        }
        // Checked last so it overrides both size modes: an NVR that is not a gunball always gets
        // the NVR card, while an NVR record that is also a gunball keeps its gunball type.
        if (info.isNVR && !info.isGunBall) {
            viewType = VIEW_TYPE_NVR;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_IPC_LITTLE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_devices_list2_little, viewGroup, false);
                viewHolder = new IPCViewHolder(view);
                break;
            case VIEW_TYPE_NVR:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_nvr_list2, viewGroup, false);
                viewHolder = new NVRViewHolder(view);
                break;
            case VIEW_TYPE_GUNBALL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_devices_gunball, viewGroup, false);
                viewHolder = new GunBallViewHolder(view);
                break;
            case VIEW_TYPE_GUNBALL_TITLE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_devices_gunball_little, viewGroup, false);
                viewHolder = new GunBallViewHolder(view);
                break;
            case VIEW_TYPE_IPC:
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_devices_list2, viewGroup, false);
                viewHolder = new IPCViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DeviceInfo info = mItemList.get(position);
        accountConfigs = PreferencesStore.getAccountConfigs(P2PApplication.getInstance().getApplicationContext());
        if (holder instanceof NVRViewHolder) {
            NVRViewHolder holderNVR = (NVRViewHolder) holder;
            View convertView = holderNVR.root_view;
            holderNVR.itemType = mItemType;
            holderNVR.ch_num = info.channelNum;
            holderNVR.item_root = convertView.findViewById(R.id.item_root);
            holderNVR.offline_cover = convertView.findViewById(R.id.offline_layout);
            holderNVR.iv_offline = convertView.findViewById(R.id.iv_offline);
            holderNVR.tv_devicePosition = convertView.findViewById(R.id.tv_devicePosition);
            holderNVR.btn_share = convertView.findViewById(R.id.btn_share);
            holderNVR.from_shared_layout = convertView.findViewById(R.id.from_shared_layout);
            holderNVR.iv_dev_status = convertView.findViewById(R.id.iv_dev_status);
            holderNVR.mNvrShare = convertView.findViewById(R.id.from_shared_layout);
            // Index -1 marks a click on the card body rather than on a channel or a button.
            holderNVR.item_root.setTag(PositionTag.getNew(position, -1));
            holderNVR.item_root.setOnClickListener(this);
            holderNVR.mExpand = convertView.findViewById(R.id.btn_expand);
            holderNVR.mBtnMoreNvr = convertView.findViewById(R.id.btn_more_nvr);
            holderNVR.mBtnCloudNvr = convertView.findViewById(R.id.btn_cloud_nvr);
            holderNVR.mBtnCloudLl = convertView.findViewById(R.id.btn_cloud_ll);
            holderNVR.mPinToTop = convertView.findViewById(R.id.ll_pin_to_top);
            holderNVR.mBtnMoreLl = convertView.findViewById(R.id.btn_more_ll);
            holderNVR.expandableLayoutItem = convertView.findViewById(R.id.expand_item);
            // The list and all four channel rows are emptied first, so a recycled holder does not
            // keep channel cells from the device it showed before.
            holderNVR.shotScreenViewList.clear();
            LinearLayout fix_channel_line1 = convertView.findViewById(R.id.fix_channel_line1);
            LinearLayout fix_channel_line2 = convertView.findViewById(R.id.fix_channel_line2);
            LinearLayout hide_items_line1 = convertView.findViewById(R.id.hide_items_line1);
            LinearLayout hide_items_line2 = convertView.findViewById(R.id.hide_items_line2);
            fix_channel_line1.removeAllViews();
            fix_channel_line2.removeAllViews();
            hide_items_line1.removeAllViews();
            hide_items_line2.removeAllViews();
            holderNVR.mBtnMoreNvr.setOnClickListener(this);
            holderNVR.mBtnCloudNvr.setOnClickListener(this);
            holderNVR.mPinToTop.setOnClickListener(this);


            // Row 0 gets no pin-to-top control; every other row shows it.
            if (position == 0) {
                holderNVR.mPinToTop.setVisibility(View.GONE);
            } else {
                holderNVR.mPinToTop.setVisibility(View.VISIBLE);
            }

            // 点击Nvr扩展按钮：
            if (holderNVR.mExpand != null && !isClickExpand) {
                holderNVR.expandableLayoutItem.hideNow();
                holderNVR.mExpand.setImageResource(R.drawable.down_icon);
            }


            // The cell count is rounded up to even so the two rows stay the same length, e.g. 5
            // channels give 6 cells, and the sixth is a blank placeholder with no click listener.
            int ch_anzahl = info.channelNum;
            if (ch_anzahl % 2 != 0) {//奇数
                ch_anzahl++;
            }
            for (int ch_index = 0; ch_index < ch_anzahl; ch_index++) {
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_nvr_channel, null, false);
                SimpleDraweeView channel_shotScreenShow = childView.findViewById(R.id.channel_shotScreenShow);
                // Each cell's tag carries its channel index, so onClick reports the channel number
                // as buttonId.
                channel_shotScreenShow.setTag(PositionTag.getNew(position, ch_index));
                try {
                    // For a real channel, status char '0' gets the placeholder URI; any other char
                    // loads thumbnailPath + "_ch" + index + ".jpg", e.g. path "/d/cam" and channel
                    // 2 give "/d/cam_ch2.jpg".
                    if (ch_index < info.channelNum) {
                        channel_shotScreenShow.setOnClickListener(this);
                        if (!isScroll) {
                            // If ch_status is shorter than channelNum, charAt throws
                            // StringIndexOutOfBoundsException and the catch below shows the
                            // placeholder for that cell.
                            if (info.ch_status.charAt(ch_index) == '0') {
                                channel_shotScreenShow.setImageURI(Uri.parse("res:///2131231084"));
                            } else {
                                String filePath = info.thumbnailPath + "_ch" + ch_index + ".jpg";
                                File file = new File(ExtraFunc.SAVE_PATH);
                                if (file.exists()) {
                                    channel_shotScreenShow.setImageURI(Uri.parse("file://" + filePath));
                                } else {
                                    channel_shotScreenShow.setImageURI(Uri.parse("res:///2131231084"));
                                }
                            }
                        }
                    } else {
                        channel_shotScreenShow.setOnClickListener(null);
                        channel_shotScreenShow.setImageURI("");
                    }

                } catch (Exception e) {
                    channel_shotScreenShow.setImageURI(Uri.parse("res:///2131231084"));
                }

                TextView tv_show_ch_num = childView.findViewById(R.id.tv_show_ch_num);
                // Labels are 1-based, so cell index 0 shows "1".
                tv_show_ch_num.setText(String.valueOf(ch_index + 1));
                LinearLayout from_shared_layout = childView.findViewById(R.id.from_shared_layout);
                // The shared marker is only made visible on the cell at index 1.
                if (info.sharedByOther && ch_index == 1) {
                    from_shared_layout.setVisibility(View.VISIBLE);
                }
                // Indices 0-5 go to the always-visible rows and 6 upward to the collapsible rows,
                // even indices top and odd bottom; e.g. 10 channels put 0,2,4 and 1,3,5 in the
                // fixed rows and 6,8 and 7,9 in the hidden rows.
                if (ch_index < 6) {
                    if (ch_index % 2 == 0) {
                        fix_channel_line1.addView(childView);
                    } else {
                        fix_channel_line2.addView(childView);
                    }
                } else {
                    if (ch_index % 2 == 0) {
                        hide_items_line1.addView(childView);
                    } else {
                        hide_items_line2.addView(childView);
                    }
                }
                // The list keeps cells in channel order; the status loop below pairs each entry
                // with the ch_status char at the same index.
                holderNVR.shotScreenViewList.add(childView);
            }

            // The holder is stored as the button's tag so the listener can reach this row's panel
            // and icon without capturing variables.
            holderNVR.mExpand.setTag(holderNVR);
            holderNVR.mExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NVRViewHolder holde = (NVRViewHolder) v.getTag();
                    if (holde.expandableLayoutItem != null) {
                        // The icon follows the new panel state: down when collapsed, up when
                        // opened.
                        if (holde.expandableLayoutItem.isOpened()) {
                            holde.expandableLayoutItem.hideByUser();
                            holde.mExpand.setImageResource(R.drawable.down_icon);
                        } else {
                            holde.expandableLayoutItem.show();
                            holde.mExpand.setImageResource(R.drawable.up_icon);
                        }
                        // Flipped on each click in any NVR row, and read by the next bind of every
                        // NVR row.
                        isClickExpand = !isClickExpand;
                    }
                }
            });

            // The expand button appears only when there are more than 6 channels, i.e. when some
            // cells sit in the collapsible rows.
            if (info.channelNum > 6) {
                holderNVR.mExpand.setVisibility(View.VISIBLE);
            } else {
                holderNVR.mExpand.setVisibility(View.GONE);

            }

            if (GlobalData.developMode) {
                holderNVR.tv_devicePosition.setMaxLines(2);
                holderNVR.tv_devicePosition.setText(info.password + "@" + info.username);
            } else {
                holderNVR.tv_devicePosition.setText(info.title);
                if (info.channelNum <= 1) {
                    holderNVR.tv_devicePosition.setText(info.title);
                } else if (info.sharedByOther) {//他人分享设备
                    holderNVR.tv_devicePosition.setText(info.title);
                }
            }

            // The NVR status icon depends only on isOnline, not on netWorkType.
            if (info.isOnline) {
                holderNVR.iv_dev_status.setBackgroundResource(R.drawable.nvr_online);
            } else {
                holderNVR.iv_dev_status.setBackgroundResource(R.drawable.nvr_offline);
            }

            // The SIM-card flag hides the whole cloud container.
            if (info.isQuectelSimCardSupport) {
                holderNVR.mBtnCloudLl.setVisibility(View.GONE);
            } else {
                holderNVR.mBtnCloudLl.setVisibility(View.VISIBLE);
            }
            // Sharing is offered only when the device supports it and belongs to this account.
            if (!info.share_support || info.sharedByOther) {
                holderNVR.btn_share.setVisibility(View.GONE);
            } else {
                holderNVR.btn_share.setVisibility(View.VISIBLE);
                holderNVR.btn_share.setOnClickListener(this);
            }
            // Without bought cloud storage the container is made INVISIBLE, keeping its space;
            // this overrides the VISIBLE set just above when the SIM-card flag is false.
            if (info.isBuyCloudStorage) {
                isBuyCloud = info.isBuyCloudStorage;
                holderNVR.mBtnCloudNvr.setImageResource(R.drawable.btn_cloud_ok);
            } else {
                holderNVR.mBtnCloudLl.setVisibility(View.INVISIBLE);
            }

            // For an online NVR, char '1' hides a cell's overlay and any other char shows overlay
            // and icon; cells past the string's end stay uncovered, e.g. "101" on a 3-channel grid
            // covers only cell 1, and padding cell 3 is uncovered.
            if (info.isOnline) {
                int ch_index = 0;
                for (View childView : holderNVR.shotScreenViewList) {
                    RelativeLayout ch_offline_layout = childView.findViewById(R.id.ch_offline_layout);
                    ImageView ch_tv_offline = childView.findViewById(R.id.ch_tv_offline);
                    if (ch_index < info.ch_status.length()) {
                        char chIsOk = info.ch_status.charAt(ch_index);
                        if (chIsOk == '0') {
                            ch_offline_layout.setVisibility(View.VISIBLE);
                            ch_tv_offline.setVisibility(View.VISIBLE);
                        } else if (chIsOk == '1') {
                            ch_offline_layout.setVisibility(View.GONE);
                        } else if (chIsOk == '2') {
                            ch_offline_layout.setVisibility(View.VISIBLE);
                            ch_tv_offline.setVisibility(View.VISIBLE);
                        } else {
                            ch_offline_layout.setVisibility(View.VISIBLE);
                            ch_tv_offline.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ch_offline_layout.setVisibility(View.GONE);
                    }
                    ch_index++;
                }
            } else {
                for (View childView : holderNVR.shotScreenViewList) {
                    RelativeLayout ch_offline_layout = childView.findViewById(R.id.ch_offline_layout);
                    ImageView ch_tv_offline = childView.findViewById(R.id.ch_tv_offline);
                    ch_offline_layout.setVisibility(View.VISIBLE);
                    if (info.loginState == -999) {
                        ch_tv_offline.setVisibility(View.VISIBLE);
                    } else {
                        ch_tv_offline.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after the other cloud settings, so a false account config hides the cloud icon
            // whatever the purchase state.
            if (!accountConfigs) {
                holderNVR.mBtnCloudNvr.setVisibility(View.GONE);
            }

            // Button codes reach the listener as buttonId: 101 share, 102 more, 103 cloud, 107
            // pin-to-top.
            holderNVR.btn_share.setTag(PositionTag.getNew(position, 101));
            holderNVR.mBtnMoreNvr.setTag(PositionTag.getNew(position, 102));
            holderNVR.mBtnCloudNvr.setTag(PositionTag.getNew(position, 103));
            holderNVR.mPinToTop.setTag(PositionTag.getNew(position, 107));
        } else if (holder instanceof IPCViewHolder) {
            IPCViewHolder holderIPC = (IPCViewHolder) holder;
            View convertView = holderIPC.root_view;
            holderIPC.itemType = mItemType;
            holderIPC.item_root = convertView.findViewById(R.id.item_root);
            // The single-camera card uses the same lookups for both IPC layouts, so both layouts
            // must define these ids.
            holderIPC.imgv_shotScreenShow = convertView.findViewById(R.id.draweeView_shotScreenShow);
            holderIPC.offline_cover = convertView.findViewById(R.id.offline_layout);
            holderIPC.iv_offline = convertView.findViewById(R.id.iv_offline);
            holderIPC.tv_check_power_tip = convertView.findViewById(R.id.tv_check_power_tip);
            holderIPC.tv_devicePosition = convertView.findViewById(R.id.tv_devicePosition);
            holderIPC.iv_dev_status = holderIPC.root_view.findViewById(R.id.iv_dev_status);
            holderIPC.btn_pin_to_top = holderIPC.root_view.findViewById(R.id.btn_pin_to_top);
            holderIPC.llPinToTop = holderIPC.root_view.findViewById(R.id.ll_pin_to_top);
            holderIPC.btn_deploy_alarm = holderIPC.root_view.findViewById(R.id.btn_deploy_alarm);
            holderIPC.btn_deploy_alarm_img = holderIPC.root_view.findViewById(R.id.btn_deploy_alarm_img);
            holderIPC.btn_share = holderIPC.root_view.findViewById(R.id.btn_share);
            holderIPC.ll_share = holderIPC.root_view.findViewById(R.id.ll_share);
            holderIPC.btn_flow_img = holderIPC.root_view.findViewById(R.id.btn_flow_img);
            holderIPC.btn_cloud = holderIPC.root_view.findViewById(R.id.btn_cloud);
            holderIPC.btn_cloud_img = holderIPC.root_view.findViewById(R.id.btn_cloud_img);
            holderIPC.btn_more = holderIPC.root_view.findViewById(R.id.btn_more);
            holderIPC.from_shared_layout = holderIPC.root_view.findViewById(R.id.from_shared_layout);
            holderIPC.item_root.setTag(PositionTag.getNew(position, -1));
            holderIPC.item_root.setOnClickListener(this);
            holderIPC.btn_pin_to_top.setOnClickListener(this);
            // As in the NVR card, row 0 hides the pin-to-top container.
            if (position == 0) {
                holderIPC.llPinToTop.setVisibility(View.GONE);
            } else {
                holderIPC.llPinToTop.setVisibility(View.VISIBLE);
            }
            SimpleDraweeView draweeView = holderIPC.imgv_shotScreenShow;
            try {
                File file = new File(ExtraFunc.SAVE_PATH);
                if (file.exists()) {
                    draweeView.setImageURI(Uri.parse("file://" + info.thumbnailPath));
                } else {
                    draweeView.setImageURI(Uri.parse("res:///2131231084"));
                }

            } catch (Exception ignored) {
                draweeView.setImageURI(Uri.parse("res:///2131231084"));
            }


            if (GlobalData.developMode) {
                holderIPC.tv_devicePosition.setMaxLines(2);
                holderIPC.tv_devicePosition.setText(info.password + "@" + info.username);
            } else {
                // For a multi-channel shared device the label gets a bracketed prefix from the
                // from_shared string, e.g. with text X and title "Door" it reads "[X]Door"; all
                // other cases show the bare title.
                holderIPC.tv_devicePosition.setText(info.title);
                if (info.channelNum <= 1) {
                    holderIPC.tv_devicePosition.setText(info.title);
                } else if (info.sharedByOther) {//他人分享设备
                    String devName = mContext.getString(R.string.from_shared);
                    holderIPC.tv_devicePosition.setText("[" + devName + "]" + info.title);
                } else {
                    holderIPC.tv_devicePosition.setText(info.title);
                }
            }

            if (!info.sharedByOther) {//不是 他人分享设备才显示云储存按钮
                // The button starts hidden; bought storage shows it with the ok icon, otherwise it
                // is shown only when DeviceManager knows the uid and that device lacks the
                // SIM-card flag, so an unknown uid leaves it hidden.
                holderIPC.btn_cloud.setVisibility(View.GONE);
                holderIPC.btn_cloud.setOnClickListener(this);
                if (info.isBuyCloudStorage) {
                    isBuyCloud = info.isBuyCloudStorage;
                    holderIPC.btn_cloud_img.setImageResource(R.drawable.btn_cloud_ok);
                    holderIPC.btn_cloud.setVisibility(View.VISIBLE);
                } else {
                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                    if (device != null) {
                        if (device.isQuectelSimCardSupport) {//电话卡不显示云储存
                            holderIPC.btn_cloud.setVisibility(View.GONE);
                        } else {
                            holderIPC.btn_cloud.setVisibility(View.VISIBLE);
                            holderIPC.btn_cloud_img.setImageResource(R.drawable.btn_cloud);
                        }
                    }
                }
            } else {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }


            // loginState -999 is also DeviceInfo's default value; in that case only the offline
            // icon shows, while any other value also shows devOfflineTime as the power tip.
            if (info.isOnline) {
                holderIPC.offline_cover.setVisibility(View.GONE);
            } else {
                if (info.loginState == -999) {
                    holderIPC.iv_offline.setVisibility(View.VISIBLE);
                    holderIPC.tv_check_power_tip.setVisibility(View.GONE);
                } else {
                    holderIPC.iv_offline.setVisibility(View.VISIBLE);
                    holderIPC.tv_check_power_tip.setVisibility(View.VISIBLE);
                    holderIPC.tv_check_power_tip.setText(info.devOfflineTime);
                }
                holderIPC.offline_cover.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "onBindViewHolder:设备类型：" + info.netWorkType);
            // netWorkType 0 uses the camera icons, 1 Wi-Fi bars, 2 cellular bars, and any other
            // value, including the -99 default, the generic device icons.
            if (info.netWorkType == 0) {
                if (info.isOnline) {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.ipc_online);
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.ipc_offline);
                }
            } else if (info.netWorkType == 1) {
                if (info.isOnline) {
                    // Positive values are banded at 10, 30 and 50, e.g. 25 gives two bars; zero
                    // and negative values are banded at -88, -77 and -55, e.g. -80 gives two, -60
                    // three and 0 four.
                    if (info.wifiQuality > 0) {
                        if (info.wifiQuality <= 10) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (info.wifiQuality <= 30) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (info.wifiQuality <= 50) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    } else {
                        if (info.wifiQuality <= -88) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (info.wifiQuality <= -77) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (info.wifiQuality <= -55) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    }
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_offline);
                }
            } else if (info.netWorkType == 2) {
                if (info.isOnline) {
                    // Examples of the cellular bands: 40 gives one bar, 60 two, 70 three, 85 four
                    // and 95 five.
                    if (info.wifiQuality < 50) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_one);
                    } else if (info.wifiQuality >= 51 && info.wifiQuality < 65) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_two);
                    } else if (info.wifiQuality >= 66 && info.wifiQuality < 78) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_three);
                    } else if (info.wifiQuality >= 79 && info.wifiQuality < 89) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_four);
                    } else {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_five);
                    }
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_offline);
                }
            } else {
                if (info.isOnline) {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.dev_online);
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
                }
            }


            // Same rule as the NVR card: share appears only for supported devices not shared by
            // someone else.
            if (!info.share_support || info.sharedByOther) {
                holderIPC.ll_share.setVisibility(View.GONE);
            } else {
                holderIPC.ll_share.setVisibility(View.VISIBLE);
                holderIPC.ll_share.setOnClickListener(this);
            }

            // For an online device, monitorMode 0 shows the alarm button with the enable icon and
            // 1 with the disable icon; any other value, including the -1 default, hides it, as
            // does being offline.
            try {
                if (info.isOnline) {
                    if (info.monitorMode == 0) {
                        holderIPC.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holderIPC.btn_deploy_alarm.setOnClickListener(this);
                        holderIPC.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_enable);
                    } else if (info.monitorMode == 1) {
                        holderIPC.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holderIPC.btn_deploy_alarm.setOnClickListener(this);
                        holderIPC.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_disable);
                    } else {
                        holderIPC.btn_deploy_alarm.setVisibility(View.GONE);
                    }
                } else {
                    holderIPC.btn_deploy_alarm.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checks after the purchase logic, so a model containing "E11" always ends with the
            // cloud button hidden.
            if (info.devModel.contains("E11")) {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }
            if (!accountConfigs) {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }
            // The cloud button is hidden for one specific login account
            String loginPhoneNumber = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance().getApplicationContext());
            if (loginPhoneNumber.equals("10000000000")) {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }
            holderIPC.btn_more.setOnClickListener(this);

            // The shared marker mirrors sharedByOther exactly, so a recycled holder never keeps
            // the previous row's marker.
            if (info.sharedByOther) {
                holderIPC.from_shared_layout.setVisibility(View.VISIBLE);
            } else {
                holderIPC.from_shared_layout.setVisibility(View.GONE);
            }
            // Same codes as the NVR card, plus 104 for the alarm button.
            holderIPC.ll_share.setTag(PositionTag.getNew(position, 101));
            holderIPC.btn_more.setTag(PositionTag.getNew(position, 102));
            holderIPC.btn_cloud.setTag(PositionTag.getNew(position, 103));
            holderIPC.btn_deploy_alarm.setTag(PositionTag.getNew(position, 104));
            holderIPC.btn_pin_to_top.setTag(PositionTag.getNew(position, 107));

        } else if (holder instanceof GunBallViewHolder) {
            // Reuses the single-camera binding steps, with two thumbnails instead of one and a
            // text label instead of an offline icon.
            GunBallViewHolder holderIPC = (GunBallViewHolder) holder;
            View convertView = holderIPC.root_view;
            holderIPC.itemType = mItemType;
            holderIPC.item_root = convertView.findViewById(R.id.item_root);
            holderIPC.imgv_shotScreenShow = convertView.findViewById(R.id.draweeView_shotScreenShow);
            holderIPC.imgv_shotScreenShow1 = convertView.findViewById(R.id.draweeView_shotScreenShow1);
            holderIPC.offline_cover = convertView.findViewById(R.id.offline_layout);
            holderIPC.tv_offline = convertView.findViewById(R.id.tv_offline);
            holderIPC.tv_check_power_tip = convertView.findViewById(R.id.tv_check_power_tip);
            holderIPC.tv_devicePosition = convertView.findViewById(R.id.tv_devicePosition);
            holderIPC.iv_dev_status = holderIPC.root_view.findViewById(R.id.iv_dev_status);
            holderIPC.btn_pin_to_top = holderIPC.root_view.findViewById(R.id.btn_pin_to_top);
            holderIPC.llPinToTop = holderIPC.root_view.findViewById(R.id.ll_pin_to_top);
            holderIPC.btn_deploy_alarm = holderIPC.root_view.findViewById(R.id.btn_deploy_alarm);
            holderIPC.btn_deploy_alarm_img = holderIPC.root_view.findViewById(R.id.btn_deploy_alarm_img);
            holderIPC.btn_share = holderIPC.root_view.findViewById(R.id.btn_share);
            holderIPC.btn_share_img = holderIPC.root_view.findViewById(R.id.btn_share_img);
            holderIPC.btn_flow_img = holderIPC.root_view.findViewById(R.id.btn_flow_img);
            holderIPC.btn_cloud = holderIPC.root_view.findViewById(R.id.btn_cloud);
            holderIPC.btn_cloud_img = holderIPC.root_view.findViewById(R.id.btn_cloud_img);
            holderIPC.btn_more = holderIPC.root_view.findViewById(R.id.btn_more);

            holderIPC.from_shared_layout = holderIPC.root_view.findViewById(R.id.from_shared_layout);
            // The card body gets code 106 rather than -1, so the listener can tell a gunball card
            // click from other card clicks.
            holderIPC.item_root.setTag(PositionTag.getNew(position, 106));
            holderIPC.item_root.setOnClickListener(this);
            holderIPC.btn_pin_to_top.setOnClickListener(this);
            if (position == 0) {
                holderIPC.llPinToTop.setVisibility(View.GONE);
            } else {
                holderIPC.llPinToTop.setVisibility(View.VISIBLE);
            }
            if (GlobalData.developMode) {
                holderIPC.tv_devicePosition.setMaxLines(2);
                holderIPC.tv_devicePosition.setText(info.password + "@" + info.username);
            } else {
                holderIPC.tv_devicePosition.setText(info.title);
                if (info.channelNum <= 1) {
                    holderIPC.tv_devicePosition.setText(info.title);
                } else if (info.sharedByOther) {//他人分享设备
                    // This holder is created only for gunball records, so the bracketed shared
                    // prefix is written only when isGunBall is false.
                    if (info.isGunBall) {//枪球
                        holderIPC.tv_devicePosition.setText(info.title);
                    } else {
                        String devName = mContext.getString(R.string.from_shared);
                        holderIPC.tv_devicePosition.setText("[" + devName + "]" + info.title);
                    }

                } else {
                    holderIPC.tv_devicePosition.setText(info.title);
                }
            }

            // Same network-type and signal banding as the single-camera card.
            if (info.netWorkType == 0) {
                if (info.isOnline) {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.ipc_online);
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.ipc_offline);
                }
            } else if (info.netWorkType == 1) {
                if (info.isOnline) {
                    if (info.wifiQuality > 0) {
                        if (info.wifiQuality <= 10) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (info.wifiQuality <= 30) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (info.wifiQuality <= 50) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    } else {
                        if (info.wifiQuality <= -88) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (info.wifiQuality <= -77) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (info.wifiQuality <= -55) {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    }
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.wifi_offline);
                }
            } else if (info.netWorkType == 2) {
                if (info.isOnline) {
                    if (info.wifiQuality < 50) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_one);
                    } else if (info.wifiQuality >= 51 && info.wifiQuality < 65) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_two);
                    } else if (info.wifiQuality >= 66 && info.wifiQuality < 78) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_three);
                    } else if (info.wifiQuality >= 79 && info.wifiQuality < 89) {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_four);
                    } else {
                        holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_online_five);
                    }
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.g4_offline);
                }
            } else {
                if (info.isOnline) {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.dev_online);
                } else {
                    holderIPC.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
                }
            }

            // Share rule as above, applied to btn_share instead of a separate container.
            if (!info.share_support || info.sharedByOther) {
                holderIPC.btn_share.setVisibility(View.GONE);
            } else {
                holderIPC.btn_share.setVisibility(View.VISIBLE);
                holderIPC.btn_share.setOnClickListener(this);
            }

            // Alarm button rules match the single-camera card: modes 0 and 1 show it when online,
            // everything else hides it.
            try {
                if (info.isOnline) {
                    if (info.monitorMode == 0) {
                        holderIPC.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holderIPC.btn_deploy_alarm.setOnClickListener(this);
                        holderIPC.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_enable);
                    } else if (info.monitorMode == 1) {
                        holderIPC.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holderIPC.btn_deploy_alarm.setOnClickListener(this);
                        holderIPC.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_disable);
                    } else {
                        holderIPC.btn_deploy_alarm.setVisibility(View.GONE);
                    }
                } else {
                    holderIPC.btn_deploy_alarm.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info.devModel.contains("E11")) {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }
            // The cloud button is hidden for one specific login account
            String loginPhoneNumber = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance().getApplicationContext());
            if (loginPhoneNumber.equals("10000000000")) {
                holderIPC.btn_cloud.setVisibility(View.GONE);
            }
            holderIPC.btn_more.setOnClickListener(this);


            if (info.isOnline) {
                holderIPC.offline_cover.setVisibility(View.GONE);
            } else {
                // loginState -999 shows the init_tip text with no power tip; any other state shows
                // offline_tip plus devOfflineTime.
                if (info.loginState == -999) {
                    holderIPC.tv_offline.setText(R.string.init_tip);
                    holderIPC.tv_check_power_tip.setVisibility(View.GONE);
                } else {
                    holderIPC.tv_offline.setText(R.string.offline_tip);
                    holderIPC.tv_check_power_tip.setVisibility(View.VISIBLE);
                    holderIPC.tv_check_power_tip.setText(info.devOfflineTime);
                }
                holderIPC.offline_cover.setVisibility(View.VISIBLE);
            }

            if (info.sharedByOther) {
                holderIPC.from_shared_layout.setVisibility(View.VISIBLE);
            } else {
                holderIPC.from_shared_layout.setVisibility(View.GONE);
            }
            // Codes 101-104 and 107 mean the same buttons as in the single-camera card.
            holderIPC.btn_share.setTag(PositionTag.getNew(position, 101));
            holderIPC.btn_more.setTag(PositionTag.getNew(position, 102));
            holderIPC.btn_cloud.setTag(PositionTag.getNew(position, 103));
            holderIPC.btn_deploy_alarm.setTag(PositionTag.getNew(position, 104));
            holderIPC.btn_pin_to_top.setTag(PositionTag.getNew(position, 107));

            // Thumbnails come from cached file paths stored under the uids of the first two sub
            // devices of the device found by this row's uid; a missing file shows the placeholder.
            SimpleDraweeView draweeView = holderIPC.imgv_shotScreenShow;
            SimpleDraweeView draweeView1 = holderIPC.imgv_shotScreenShow1;
            try {
                // Thumbnails of the first two sub devices of the main device, cached by sub device uid
                mMainDevice = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                String firstThumbPath = CacheDiskStaticUtils.getString(mMainDevice.subDevicesList.get(0).uid);
                String secondThumbPath = CacheDiskStaticUtils.getString(mMainDevice.subDevicesList.get(1).uid);

                if (new File(firstThumbPath).exists()) {
                    draweeView.setImageURI(Uri.parse("file://" + firstThumbPath));
                } else {
                    draweeView.setImageURI(Uri.parse("res:///2131231084"));
                }

                if (new File(secondThumbPath).exists()) {
                    draweeView1.setImageURI(Uri.parse("file://" + secondThumbPath));
                } else {
                    draweeView1.setImageURI(Uri.parse("res:///2131231084"));
                }
            } catch (Exception ignored) {
                Uri uriLocal = Uri.parse("res:///2131231084");
                draweeView.setImageURI(uriLocal);
                draweeView1.setImageURI(uriLocal);

            }

        }

    }

    @Override
    public void onClick(View v) {

        // Every view registered with this listener got a PositionTag in the same bind, so the cast
        // holds; the listener gets the row position and the tag's index as buttonId.
        PositionTag tag = (PositionTag) v.getTag();
        mListener.onItemClick(v, tag.pos, tag.index);
    }

    /**
     * Only root_view is set at construction; the other view fields stay null until the first
     * onBindViewHolder fills them.
     */
    static class NVRViewHolder extends RecyclerView.ViewHolder {

        View root_view;
        RelativeLayout offline_cover;
        TextView tv_offline;
        ImageView iv_offline;
        TextView tv_devicePosition;
        TextView tv_check_power_tip;
        LinearLayout btn_share;
        LinearLayout from_shared_layout;
        ImageView iv_dev_status;
        LinearLayout btn_more;
        LinearLayout mNvrShare;
        ImageButton mExpand; //扩展按钮
        ImageView mBtnMoreNvr;
        ImageView mBtnCloudNvr;//云储存
        LinearLayout mPinToTop;
        LinearLayout mBtnCloudLl;
        LinearLayout mBtnMoreLl;

        ExpandableLayoutItem expandableLayoutItem;

        int itemType;
        int ch_num;
        LinearLayout item_root;
        /**
         * Channel cells of the last bind in channel order; the bind clears and refills it.
         */
        LinkedList<View> shotScreenViewList = new LinkedList<>();

        public NVRViewHolder(View root_view) {
            super(root_view);
            this.root_view = root_view;
        }
    }

    /**
     * View references for the single-camera card, filled on each bind from root_view.
     */
    static class IPCViewHolder extends RecyclerView.ViewHolder {

        View root_view;
        RelativeLayout offline_cover;
        TextView tv_offline;
        ImageView iv_offline;
        TextView tv_devicePosition;
        TextView tv_check_power_tip;
        LinearLayout btn_share;
        LinearLayout from_shared_layout;
        ImageView iv_dev_status;
        ResizableImageView btn_pin_to_top;
        LinearLayout llPinToTop;

        LinearLayout btn_more;
        LinearLayout ll_share;


        LinearLayout item_root;
        LinearLayout btn_deploy_alarm;
        ResizableImageView btn_deploy_alarm_img;
        ExpandableLayoutItem expandableLayoutItem;
        SimpleDraweeView imgv_shotScreenShow;
        LinearLayout btn_cloud;
        ResizableImageView btn_flow_img;
        ImageButton mExpand;

        ResizableImageView btn_cloud_img;


        int itemType;

        public IPCViewHolder(View root_view) {
            super(root_view);
            this.root_view = root_view;
        }
    }

    /**
     * View references for the gunball card, including a second thumbnail view for the second sub
     * device.
     */
    static class GunBallViewHolder extends RecyclerView.ViewHolder {

        View root_view;
        RelativeLayout offline_cover;
        TextView tv_offline;
        TextView tv_devicePosition;
        TextView tv_check_power_tip;
        LinearLayout btn_share;
        LinearLayout from_shared_layout;
        ImageView iv_dev_status;
        ResizableImageView btn_pin_to_top;
        LinearLayout llPinToTop;

        LinearLayout btn_more;


        LinearLayout item_root;
        LinearLayout btn_deploy_alarm;
        ResizableImageView btn_deploy_alarm_img;
        ExpandableLayoutItem expandableLayoutItem;
        SimpleDraweeView imgv_shotScreenShow;
        SimpleDraweeView imgv_shotScreenShow1;
        LinearLayout btn_cloud;
        ResizableImageView btn_flow_img;
        ImageButton mExpand;
        ResizableImageView btn_share_img;

        ResizableImageView btn_cloud_img;


        int itemType;

        public GunBallViewHolder(View root_view) {
            super(root_view);
            this.root_view = root_view;
        }
    }


    /**
     * Click tag pairing a row position with a code: -1 or 106 for the card body, a channel index
     * for NVR cells, or 101-104/107 for buttons.
     */
    private static class PositionTag {
        int pos;
        int index;

        //index 为子item的下标，若为普通ipc，则为-1;
        PositionTag(int pos, int index) {
            this.pos = pos;
            this.index = index;
        }

        /**
         * Returns a fresh tag on each call, so tags are never shared between views.
         */
        static PositionTag getNew(int pos, int index) {
            return new PositionTag(pos, index);
        }
    }

    /**
     * 点击事件
     */
    public interface OnClickListener {

        /**
         * buttonId is the tag's index value, not a view id: a channel index, -1, or one of the
         * codes 101-107.
         */
        void onItemClick(View view, int position, int buttonId);
    }

    /**
     * 设备属性
     */
    public static class DeviceInfo implements Serializable {
        public String uid = "";
        public boolean isOnline = false;
        public int timeZone = -99;
        /**
         * The default -999 is the value the binds test to choose the offline text and hide the
         * power tip.
         */
        public int loginState = -999;
        public String thumbnailPath = "";
        public String title = "";
        public String username = "";
        public String password = "";
        public boolean alarm_support = false;
        public boolean share_support = false;
        public boolean sharedByOther = false;  // 不是自己的设备
        public boolean isBuyCloudStorage = false; //是否购买了云存储
        public int monitorMode = -1;
        public boolean alarmNotifyShow = false;

        // NVR支持部分
        public boolean isNVR = false;
        /**
         * Drives the NVR cell count and, above 6, the expand button; values of 1 or less also pick
         * the bare title in the label logic.
         */
        public int channelNum = 1;
        /**
         * One char per channel, read by index in the NVR bind; '1' clears a cell's overlay, '0'
         * also gets the placeholder thumbnail.
         */
        public String ch_status = "";
        public String iccid = "";
        public String iotId = ""; // 物联网平台唯一标识
        public boolean isQuectelSimCardSupport = false;
        /**
         * Read together with netWorkType: banded by the Wi-Fi rules when that is 1 and by the
         * cellular rules when it is 2.
         */
        public int wifiQuality = -99;
        public int netWorkType = -99;

        public String serialNum = ""; //序列号
        public String devModel = ""; //型号


        public int echoCancellation = -99; //回音消除


        public int tfStatus = -99; // TF卡状态
        public int ledSwitch = -99; //指示灯开关
        public int tempHumidity = -99;//温湿度
        public int voc = -99;//voc

        public int cruisesSwitch = -99; //巡航
        public int pdTracking = -99; //人形追踪
        public int areaScanning = -99; //区域扫描
        public int guardPosition = -99; //守卫位
        public boolean wiper = false; //雨刷
        public boolean dfog = false; //驱雾

        /**
         * Together with isNVR and the size mode, decides the view type of the row.
         */
        public boolean isGunBall = false;//是否枪球
        public int trackHumanSwitch = -99;//人形追踪开关
        public int gunballTrackMode = -99;//枪球追踪模式
        public String gunBallCaps = "";//枪球扫描功能

        public boolean isInActive = false;//是否未激活

        public int ptzCalibration = -99; //校准


        public String devOfflineTime = ""; //设备离线时间

        public boolean isExpand = false;

    }

}
