/*
 * Checks device transfer. After the reminder page, a scanned QR code fills the recipient account,
 * and starting the transfer moves the device to that account in the Cloud, then goes home and
 * finishes. A code from elsewhere is refused with a toast, and an unknown account leaves the owner
 * unchanged and the screen open.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.bertsir.zbar.QrManager;
import standin.cloud.Cloud;

public class EquipmentTransferActivityTest extends SettingsTestSupport {
    /**
     * Opens the transfer screen with the camera's UID, device name and product key, then presses
     * next to pass the reminder page.
     */
    static EquipmentTransferActivity openTransfer() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EquipmentTransferActivity.class).putExtra("ARG_SERIAL_ID", UID)
                .putExtra("ARG_PLAY_USERNAME_MAIN", "dn1").putExtra("ARG_PLAY_PASSWORD_MAIN", "pk1");
        EquipmentTransferActivity a = open(EquipmentTransferActivity.class, i);
        a.btn_next_transfer.performClick();
        return a;
    }

    @Test
    public void scannedRecipientGetsTheDeviceAndTheAppGoesHome() {
        seed("");
        Cloud.get().addAccount("b@b.com", "secret2");
        EquipmentTransferActivity a = openTransfer();
        assertEquals(View.GONE, a.ll_start_transfer_remind.getVisibility());
        assertEquals(View.VISIBLE, a.ll_start_transfer.getVisibility());
        a.qr_code.performClick();
        // Only the account before the semicolon goes into the field. This code's suffix is
        // accepted, while "X9" is refused with equipment_different_app and leaves the field empty.
        QrManager.deliverScanResult("b@b.com;B0");
        assertEquals("b@b.com", a.etAccount.getText().toString());
        a.btn_start_transfer.performClick();
        idle(1000);
        // The cloud now lists the recipient as owner, and the app starts HomeActivity.
        assertEquals("b@b.com", Cloud.get().device(UID).owner);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void foreignCodeIsRefusedAndAnUnknownAccountFailsInPlace() {
        seed("");
        EquipmentTransferActivity a = openTransfer();
        a.qr_code.performClick();
        QrManager.deliverScanResult("someone;X9");
        assertEquals("", a.etAccount.getText().toString());
        assertTrue(toasted(a.getString(R.string.equipment_different_app)));
        a.etAccount.setText("nobody@b.com");
        a.btn_start_transfer.performClick();
        idle(1000);
        // Transferring to an account the Cloud does not know leaves USER as owner and the screen
        // open.
        assertEquals(USER, Cloud.get().device(UID).owner);
        assertFalse(a.isFinishing());
    }
}
