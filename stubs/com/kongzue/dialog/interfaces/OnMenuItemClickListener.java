// Stand-in for the unserved DialogV3 library: a bottom menu item listener
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
