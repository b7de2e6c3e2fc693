/*
 * Reports whether the default Bluetooth adapter exists and is on, and returns false when there is
 * none or the query throws.
 */
package com.fenvevo.diagnostictest.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class bluetoothCheck {

    public boolean isOpen(){
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null){
                return adapter.isEnabled();
            }
        }
        catch (Exception e){
        }
        return false;
    }
}
