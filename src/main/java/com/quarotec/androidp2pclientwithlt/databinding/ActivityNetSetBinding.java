/*
 * Gives typed access to the activity_net_set layout. It holds an OK button and an MTU edit text,
 * plus an included toolbar kept as its own ToolbarNormal2Binding. There are six LinearLayout rows,
 * for IP config mode, IP address, mask, gateway and two DNS entries, each paired by name with a
 * TextView, and a LoadingSpinView. inflate and bind go through DataBindingUtil, which returns the
 * binding made for this layout. The constructor only keeps references to views its subclass has
 * already found.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public abstract class ActivityNetSetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etMtuValue;

  /**
   * A nested binding, not a view; toolbar views are reached through its own fields.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llDns1;

  @NonNull
  public final LinearLayout llDns2;

  @NonNull
  public final LinearLayout llGateway;

  @NonNull
  public final LinearLayout llIpAddress;

  @NonNull
  public final LinearLayout llIpConfigMode;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final TextView tvDns1;

  @NonNull
  public final TextView tvDns2;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvIpConfigMode;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Parameters arrive in the order the subclass passes them. The six LinearLayouts and the six
   * TextViews share types, so a swapped pair still compiles and wires the wrong row.
   */
  protected ActivityNetSetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOk,
      EditText etMtuValue,
      ToolbarNormal2Binding idToolbarNormal,
      LinearLayout llDns1,
      LinearLayout llDns2,
      LinearLayout llGateway,
      LinearLayout llIpAddress,
      LinearLayout llIpConfigMode,
      LinearLayout llMask,
      TextView tvDns1,
      TextView tvDns2,
      TextView tvGateway,
      TextView tvIpAddress,
      TextView tvIpConfigMode,
      TextView tvMask,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etMtuValue = etMtuValue;
    this.idToolbarNormal = idToolbarNormal;
    this.llDns1 = llDns1;
    this.llDns2 = llDns2;
    this.llGateway = llGateway;
    this.llIpAddress = llIpAddress;
    this.llIpConfigMode = llIpConfigMode;
    this.llMask = llMask;
    this.tvDns1 = tvDns1;
    this.tvDns2 = tvDns2;
    this.tvGateway = tvGateway;
    this.tvIpAddress = tvIpAddress;
    this.tvIpConfigMode = tvIpConfigMode;
    this.tvMask = tvMask;
    this.waitSpinView = waitSpinView;
  }

  /**
   * Inflates R.layout.activity_net_set; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_net_set, root, attachToRoot);
  }

  /**
   * Expects a view inflated from activity_net_set.
   */
  public static ActivityNetSetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
