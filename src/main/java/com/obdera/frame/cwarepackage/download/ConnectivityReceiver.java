/*
 * On each broadcast it receives, checks the network through NetworkUtil and stops every download
 * through the DownloadService it was built with.
 */
package com.obdera.frame.cwarepackage.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.lib.util.NetworkUtil;

/**
 * 网络断开,或设置了只在wifi下下载而当前不是wifi时,取消全部下载
 */
class ConnectivityReceiver extends BroadcastReceiver {

	private final DownloadService service;

	ConnectivityReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// isWifiOnly defaults to true, so with no saved setting a mobile-data connection also
		// cancels the downloads.
		if (!NetworkUtil.isConnected(context)
				|| (!NetworkUtil.isWifi(context) && DownloadPreference.getInstance().isWifiOnly())) {
			service.cancelAllDownloads();
		}
	}
}
