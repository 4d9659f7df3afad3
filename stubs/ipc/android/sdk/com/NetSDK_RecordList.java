// Stand-in for the device SDK's record search (1021): audio files (mode 0), record days (mode 10); requests and replies.
package ipc.android.sdk.com;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_RecordList extends NetSDK_XmlConfig {
    public int searchMode = -1, Page, PageTotal;
    private final List<RecDate> dates = new ArrayList<>();
    private final List<NetSDK_Record_File_List.FileInfo> files = new ArrayList<>();

    public static class RecDate {
        public long UtcTime;
        public String DateStr;
    }

    public String makeDateReqXml() {
        return makeDateReqXml(0);
    }

    public String makeDateReqXml(int page) {
        Element e = newRoot("REQUEST_PARAM");
        e.setAttribute("SearchMode", "10");
        e.setAttribute("Page", String.valueOf(page));
        return write(e, false);
    }

    public static NetSDK_RecordList fromXML(String xml) {
        NetSDK_RecordList c = new NetSDK_RecordList();
        c.root = parse(xml, "RESPONSE_PARAM");
        c.searchMode = num(attr(c.root, "SearchMode"), -1);
        c.Page = num(attr(c.root, "Page"), 0);
        c.PageTotal = num(attr(c.root, "PageTotal"), 0);
        for (Element d : children(c.root, "Date")) {
            RecDate r = new RecDate();
            r.UtcTime = Long.parseLong(d.getAttribute("UtcTime"));
            r.DateStr = d.getAttribute("DateStr");
            c.dates.add(r);
        }
        for (Element f : children(c.root, "RecordFile")) {
            NetSDK_Record_File_List.FileInfo i = new NetSDK_Record_File_List.FileInfo();
            i.FilePath = attr(f, "FilePath");
            i.UnicodeDesc = attr(f, "UnicodeDesc");
            c.files.add(i);
        }
        return c;
    }

    private static int num(String s, int def) {
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }

    public List<RecDate> getDateList() {
        return dates;
    }

    public List<NetSDK_Record_File_List.FileInfo> getRecordFileList() {
        return files;
    }
}
