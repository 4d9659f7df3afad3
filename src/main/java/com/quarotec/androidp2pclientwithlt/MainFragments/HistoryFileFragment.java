package com.quarotec.androidp2pclientwithlt.MainFragments;

import androidx.fragment.app.Fragment;

/** The history-file page; HomeActivity only declares a field of this type. */
public class HistoryFileFragment extends Fragment {
}
