// Stand-in for the AMap location SDK (not served): one position fix per startLocation from the platform LocationManager (last known fix, else a single update), turned into an address by Geocoder; the result goes to the listener on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * The AMap SDK locates through its own network service and keeps reporting at the set interval
 * unless single-shot location is chosen. This stub makes one attempt per startLocation with the
 * platform LocationManager and reverse-geocodes the fix with the platform Geocoder. It does not
 * read the interval or once-location settings.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
            return;
        }
        try {
            if (option.isLocationCacheEnable()) {
                Location last = lastKnown(manager);
                if (last != null) {
                    resolve(last);
                    return;
                }
            }
            String provider = provider(manager);
            if (provider == null) {
                deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES));
                return;
            }
            final boolean[] done = {false};
            final LocationListener single = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!done[0]) {
                        done[0] = true;
                        resolve(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestSingleUpdate(provider, single, Looper.getMainLooper());
            // Here the HTTP timeout limits the whole wait for a fix, whereas in the SDK it limits
            // its network requests. When the timeout runs out first, the listener gets
            // ERROR_CODE_FAILURE_NOENOUGHSATELLITES.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        manager.removeUpdates(single);
                        deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES));
                    }
                }
            }, option.getHttpTimeOut());
        } catch (SecurityException | IllegalArgumentException e) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
        }
    }

    private Location lastKnown(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private String provider(LocationManager manager) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && (option.isGpsFirst() || !network)) {
            return LocationManager.GPS_PROVIDER;
        }
        return network ? LocationManager.NETWORK_PROVIDER : null;
    }

    /** Looks the address up off the main thread when one is wanted, then delivers. */
    private void resolve(final Location location) {
        final AMapLocation result = new AMapLocation(location);
        if (!option.isNeedAddress()) {
            deliver(result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The address parts come from the platform Geocoder, not from the SDK's
                    // reverse geocoding. If the device's Geocoder gives no result or throws, the
                    // error code is set and the coordinates are still delivered.
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                    } else {
                        Address address = addresses.get(0);
                        result.setProvince(address.getAdminArea());
                        result.setCity(address.getLocality());
                        result.setDistrict(address.getSubLocality());
                        result.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    }
                } catch (Exception e) {
                    result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                }
                deliver(result);
            }
        }, "amap-geocode").start();
    }

    private static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(errorCode);
        return location;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
