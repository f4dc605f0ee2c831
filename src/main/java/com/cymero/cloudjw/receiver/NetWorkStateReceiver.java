/*
 * Reacts to network-change broadcasts. Before Lollipop it reads the Wi-Fi and mobile network
 * states and shows a toast for one of the four combinations. From Lollipop on it checks every
 * network the system reports and passes one connected flag to the listener set through
 * setNetWorkListener. Any exception during the check is printed, and the broadcast is otherwise
 * ignored.
 */
package com.cymero.cloudjw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Optional; when it is unset, the Lollipop-and-later path computes the flag but reports it
     * nowhere.
     */
    private NetWorkStatus netWorkListener;

    public interface NetWorkStatus {
        void netWorkStatus(boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // This branch only shows toasts and never calls the listener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
                } else if (wifiNetInfo.isConnected() && !mobileNetInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
                } else if (!wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                // The listener is called once per broadcast: connected when any network is
                // connected, and disconnected when none is, including when there are no networks.
                boolean isConnected = false;
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    // With the short-circuiting ||, once a connected network is found, isConnected
                    // is not called again, though getNetworkInfo is still fetched for each
                    // remaining network.
                    isConnected = isConnected || networkInfo.isConnected();
                }
                if (netWorkListener != null) {
                    netWorkListener.netWorkStatus(isConnected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNetWorkListener(NetWorkStatus netWorkListener) {
        this.netWorkListener = netWorkListener;
    }
}
