// Stand-in for the Baidu location SDK (com.baidu.location), a device: it reads the position from
// system properties evrador.lat, evrador.lng and evrador.city (default 36.674162, 117.027262, 济南市).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() posts one fix to the registered listeners on the main thread, unless stop() comes
 * first. The fix is read from the system properties when it is delivered.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				BDLocation fix = new BDLocation(
						Double.parseDouble(System.getProperty("evrador.lat", "36.674162")),
						Double.parseDouble(System.getProperty("evrador.lng", "117.027262")),
						System.getProperty("evrador.city", "济南市"));
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
