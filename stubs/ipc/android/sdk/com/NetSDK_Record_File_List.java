// Stand-in for the device SDK's record file list entry type.
package ipc.android.sdk.com;

public class NetSDK_Record_File_List {
    public static class FileInfo {
        public String FilePath, UnicodeDesc;
    }
}
