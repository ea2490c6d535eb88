// Stand-in for the JHL card-reader SDK (not served): the reader's callbacks (scan, connection, device info, key loading, card reading, errors).
package com.jhl.jhlblueconn;

import com.jhl.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.util.ArrayList;
import java.util.Map;

public interface BlueStateListenerCallback {
    void onDeviceInfo(Map<String, String> info);

    void onTimeout();

    void onError(int errorCode, String errorMsg);

    void onReadCardData(Map cardData);

    void onDeviceFound(ArrayList<BluetoothIBridgeDevice> devices);

    void onLoadMasterKeySucc(Boolean isSucceed);

    void onLoadWorkKeySucc(Boolean isSucceed);

    void getMacSucess(String mac);

    void getBatSucess(Boolean result, String battery);

    void swipCardSucess(String result);

    void onBluetoothIng();

    void onBluetoothConected();

    void onBluetoothConectedFail();

    void onBluetoothDisconnected();

    void onScanTimeout();

    void onBluetoothPowerOff();

    void onBluetoothPowerOn();

    void onWaitingForCardSwipe();

    void onDetectIC();
}
