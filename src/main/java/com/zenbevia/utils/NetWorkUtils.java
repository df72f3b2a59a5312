/*
 * Static helpers that classify the current connection against a stored upload preference, return a
 * device identifier cached with a timestamp in a bundled properties resource, turn a Location into
 * a city name posted to a handler, and open an image pager activity. No method keeps state of its
 * own. The connection check reads the app-wide key-value store through MyAppliaction.getTools().
 * The geocoding result reaches callers only as LOCATION_UPDATA or LOCATION messages.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.resource.ImagePagerActivity;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class NetWorkUtils {

    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String AREA = "area";
    /**
     * What codes for GPSLocation messages: LOCATION signals a failure and carries nothing, while
     * LOCATION_UPDATA carries the city string as the message object.
     */
    public static final int LOCATION = 0x78;
    public static final int LOCATION_UPDATA = 0x79;

    /**
     * 获取网络状态，wifi,wap或none
     *
     * @param ctx 上下文对象
     * @return 返回网络类型
     */
    public static int isWifiState(Context ctx) {
        try {
            ConnectivityManager manager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) { // 注意一定要判断networkinfo为null的情况
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // A wifi link always yields 2. On any other connected link the stored
                    // only_wifi_upload flag decides: a value of 1 gives 1, and anything else gives
                    // 2.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        return 2;
                    if (MyAppliaction.getTools().getValue_int("only_wifi_upload") == 1)
                        return 1;
                    else
                        return 2;
                } else {
                    // 3 means there is no active network, or it is not in the CONNECTED state.
                    return 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the connectivity service is null or any step throws, so failures report 1,
        // the same code as a restricted non-wifi link.
        return 1;
    }

    /**
     * Returns the cached value from info.properties on the classpath, unless its timestamp is more
     * than 60000 ms old, in which case it reads a fresh IMEI from TelephonyManager.
     */
    public static String getIMEIS(Context context) {
        try (InputStream inputStream = context.getClass().getResourceAsStream("/common/info.properties")) {
            Properties info = new Properties();
            info.load(inputStream);
            String imeis = info.getProperty("stored_imei");
            String storedImeiTime = info.getProperty("stored_imei_time");

            // A missing or non-numeric stored time makes parseLong throw, which ends in the catch
            // and returns an empty string.
            long interval = System.currentTimeMillis() - Long.parseLong(storedImeiTime);

            // For example, a time stored 1000 ms ago returns the cached value, while one stored
            // 61000 ms ago triggers a fresh read.
            if (60000 < interval) {
                TelephonyManager telephonyManager = (TelephonyManager) MyAppliaction.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getImei();
                // Joining a one-element array gives the id itself, with no comma.
                String[] imeiArr = {deviceId};
                String result = TextUtils.join(",", imeiArr);

                info.setProperty("stored_imei", result);
                info.setProperty("stored_imei_time", String.valueOf(System.currentTimeMillis()));

                return result;

            } else {
                return imeis;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据经纬度转换地址
     */
    public static void GPSLocation(Context mContext, Location location, final MyHandler handler) {

        Geocoder gc = new Geocoder(mContext, Locale.getDefault());
        try {
            // Asks for at most one address. An empty list sends no message at all.
            List<Address> locationList = gc.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (locationList.size() > 0) {
                Address address = locationList.get(0);//得到Address实例
                if (!TextUtils.isEmpty(address.getLocality())) {
                    // Drops the last character of the locality, so a three-character name is sent
                    // as its first two characters.
                    handler.sendMessage(handler.obtainMessage(LOCATION_UPDATA, address.getLocality()
                            .substring(0, address.getLocality().length() - 1)));
                }
            }
        } catch (Exception e) {
            // Geocoder errors, and a null location or list, all end here and report LOCATION with
            // no payload.
            handler.sendEmptyMessage(LOCATION);
            e.printStackTrace();
        }
    }

    /**
     * The receiving activity reads the URL array under image_urls and the starting index under
     * image_index.
     */
    public static void imageBrower(Context context, int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


}
