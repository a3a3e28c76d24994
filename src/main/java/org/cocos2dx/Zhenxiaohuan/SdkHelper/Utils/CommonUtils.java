/*
 * Static, stateless helpers. getDeviceToken joins whatever device identifiers can be read and
 * hashes them with MD5. getVersionCode reads the installed version code. productConvert maps
 * in-game product names to store product ids.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 公用工具类
 */
public class CommonUtils {


    /**
     * 获取设备的唯一标识
     * @return 字符串类型
     */
    @SuppressLint("NewApi")
    public static String getDeviceToken(Context context) {
		String deviceId = "";

		if (TextUtils.isEmpty(deviceId)) {
			// Each identifier sits in its own try block, so one that throws or is null is skipped
			// while the rest are still appended in order: device id, SIM serial, Wi-Fi MAC,
			// Android ID, build serial.
			try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
					String devId = telephonyManager.getDeviceId();
					deviceId += devId == null ? "" : devId;
				} catch (Exception e) {
				}
				try {
					String simSerial = telephonyManager.getSimSerialNumber();
					deviceId += simSerial == null ? "" : simSerial;
				} catch (Exception e) {
				}
				try {
					WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					String wifiMac = wifi.getConnectionInfo().getMacAddress();
					deviceId += wifiMac == null ? "" : wifiMac;
				} catch (Exception e) {
				}
				try {
					String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    deviceId += androidId == null ? "" : androidId;
				} catch (Exception e) {
				}
				try {
					deviceId += TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL;
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			// If every source gave nothing, a random UUID plus the current milliseconds is used,
			// so the token then differs on each call.
			if (TextUtils.isEmpty(deviceId))
				deviceId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();

			// Hashing gives a fixed 32-character hex string whatever the joined length.
			deviceId = MD5(deviceId);
		}
		return deviceId;
	}

    /**
     * 获取apk在打包时的versionCode
     * @param ctx 上下文
     * @return 整形
     */
    public static int getVersionCode(Context ctx) {
        // 1 is returned when the package lookup throws, so a failure yields a number instead of an
        // exception.
        int versionCode = 1;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * MD5方法
     * @param input 字符串
     * @return md5后的结果
     */
    public static String MD5(final String input) {
        final byte[] hash;
        try {
            // Text is encoded as UTF-8 before hashing so equal strings give equal digests. A null
            // input throws NullPointerException here.
            hash = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions are rethrown unchecked; every Java platform must support both MD5
            // and UTF-8.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // MD5 gives 16 bytes, two hex characters each, so 32 characters.
        final StringBuilder hex = new StringBuilder(hash.length * 2);
        for (final byte b : hash) {
            // Masking turns a signed byte like -1 into 255 ("ff"). A value below 16, such as 0x0a,
            // would print as "a", so a leading zero keeps two characters per byte.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }


    /**
     * Maps an in-game product name to a store product id, for example "gold6" to "qgqzcoin001".
     * Unlisted names return null, and a null argument makes the switch throw NullPointerException.
     */
    public static String productConvert(String jsproductId){
        String result = null;
        switch (jsproductId) {
            case "gold6":
                result = "qgqzcoin001";
                break;
            case "gold12":
                result = "qgqzcoin002";
                break;
            case "gold30":
                result = "qgqzcoin003";
                break;
            case "gold68":
                result = "qgqzcoin004";
                break;
            case "gold128":
                result = "qgqzcoin005";
                break;
            case "gold258":
                result = "qgqzcoin006";
                break;
            case "specialoffer20170707_3":
                result = "qgqzcoin007";
                break;
            case "specialoffer20170707_6":
                result = "qgqzcoin008";
                break;
            case "specialoffer20170707_18":
                result = "qgqzcoin009";
                break;
            case "dailySale1":
                result = "tehui1";
                break;
            case "yuyinger30":
                result = "yuyinger30";
                break;

        }

        return result;

    }

}
