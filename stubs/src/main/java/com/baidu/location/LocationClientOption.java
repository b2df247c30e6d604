// Stand-in for the Baidu location SDK (com.baidu.location): request options, accepted and ignored.
package com.baidu.location;

/** Options of a location request. The stand-in delivers one fix per start() whatever they say. */
public class LocationClientOption {

	public enum LocationMode { Hight_Accuracy }

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setScanSpan(int ms) {
	}
}
