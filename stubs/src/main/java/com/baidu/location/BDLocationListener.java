// Stand-in for the Baidu location SDK (com.baidu.location): the fix callback.
package com.baidu.location;

/** Receives fixes from a LocationClient. onReceivePoi of older SDKs is not part of it. */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
