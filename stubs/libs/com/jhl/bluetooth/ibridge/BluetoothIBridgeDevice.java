// Stand-in for the JHL card-reader SDK (not served): a reader found by a scan (name and Bluetooth address).
package com.jhl.bluetooth.ibridge;

public class BluetoothIBridgeDevice {
    private final String deviceName;
    private final String deviceAddress;

    public BluetoothIBridgeDevice(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    @Override
    public String toString() {
        return deviceName + " (" + deviceAddress + ")";
    }
}
