/*
 * Runs CommonUtils helpers inside Robolectric's application, whose Settings.Secure and package
 * manager the tests write to so that the helpers read known values.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5GivesPaddedLowercaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.MD5(""));
        // In the digest of "abc", the second byte 0x01 must print as "01", not "1", so this checks
        // that each byte is zero-padded to two hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.MD5("abc"));
    }

    @Test
    public void productConvertMapsListedIdsOnly() {
        assertEquals("qgqzcoin001", CommonUtils.productConvert("gold6"));
        assertEquals("tehui1", CommonUtils.productConvert("dailySale1"));
        // An id outside the table gives null, not the input back.
        assertNull(CommonUtils.productConvert("gold7"));
    }

    @Test
    public void deviceTokenIsStableUntilASourceChanges() {
        // ANDROID_ID is written through the shadowed content resolver, so getDeviceToken reads
        // this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String token = CommonUtils.getDeviceToken(context);
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        // Two calls with unchanged sources give the same token.
        assertEquals(token, CommonUtils.getDeviceToken(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        // Changing only ANDROID_ID changes the token, so the token depends on it.
        assertNotEquals(token, CommonUtils.getDeviceToken(context));
    }

    @Test
    public void versionCodeComesFromTheInstalledPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.versionCode = 42;
        // Registering a PackageInfo under the app's own package name makes getVersionCode see
        // versionCode 42.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals(42, CommonUtils.getVersionCode(context));

        Context missing = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "org.cocos2dx.not.installed";
            }
        };
        // A package name that is not installed makes getVersionCode fall back to 1.
        assertEquals(1, CommonUtils.getVersionCode(missing));
    }
}
