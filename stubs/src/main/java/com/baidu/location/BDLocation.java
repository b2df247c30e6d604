// Stand-in for the Baidu location SDK (com.baidu.location): one position fix, see LocationClient.
package com.baidu.location;

/** A position fix: coordinates, accuracy radius in metres and city name. */
public class BDLocation {

	private final double latitude, longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public float getRadius() {
		return 30f;
	}
}
