/*
 * Shows a single-choice list of the audio files stored on a device and returns the chosen file's
 * device path to the caller. onCreate first reads the current path and the CommonDevice from the
 * intent and makes a bare ListView the whole content view. It then sets up a PanelDevice for the
 * device's iotId; from its init callback it sends an OEMMP3 query over the private protocol. A
 * successful reply reaches showFiles, which fills mPaths and the adapter in the same order, so a
 * tapped row index maps straight to a path.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备语音文件: lists the device's audio files (1021) with the current one checked; a tap returns result 1 with
 * FILE_NAME (the device path).
 */
public class IPCAudioFilesManageActivity extends AppCompatActivity {
    /**
     * Device paths in row order. The click handler indexes it by position, so it must stay aligned
     * with the names built in showFiles.
     */
    private final List<String> mPaths = new ArrayList<>();
    private String mSelectedPath;
    private CommonDevice mCommonDevice;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedPath = getIntent().getStringExtra("ARG_SELECT_AUDIO_FILE");
        // The caller must pass this extra. getIotId and getChannelNumber are read from it below
        // without a null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The result code is 1 rather than RESULT_OK (-1), so the caller has to test for 1.
            setResult(1, new Intent().putExtra("FILE_NAME", mPaths.get(position)));
            finish();
        });
        setContentView(mListView);
        PanelDevice panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, o) -> {
            // The query is built inside the init callback, so it goes out only after the panel
            // device has been initialised.
            String req = "<REQUEST_PARAM SearchMode=\"0\" RecordMode=\"SCHEDULE\" MediaType=\"OEMMP3\" StreamIndex=\"0\" Page=\"0\"/>";
            String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, req);
            PrivateProtocolUtil2.p2PSendXml(this, PrivateProtocolUtil.Define.CMD_AUDIO_QUERY, panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, (ok, r) -> {
                // Only a successful reply is used, and it is cast to AudioFileResponse. On failure
                // no adapter is set and the list stays empty.
                if (ok) showFiles(((AudioFileResponse) r).getXmlTopsee().getMessageBody().getResponseParam().getRecordFile());
            });
        });
    }

    private void showFiles(List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> files) {
        List<String> names = new ArrayList<>();
        for (AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO f : files) {
            mPaths.add(f.getFilePath());
            // A row shows the decoded UnicodeDesc when there is one, else the last path segment.
            // For example, /mnt/sd/bell.mp3 gives bell.mp3, and a path with no '/' is shown whole
            // because lastIndexOf returns -1.
            names.add(f.getUnicodeDesc() == null ? f.getFilePath().substring(f.getFilePath().lastIndexOf('/') + 1) : TranscodeUtils.parseUnicodeToStr(f.getUnicodeDesc()));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Checks the row whose path equals the one passed in ARG_SELECT_AUDIO_FILE, so the file in
        // use appears selected.
        mListView.setItemChecked(mPaths.indexOf(mSelectedPath), true);
    }
}
