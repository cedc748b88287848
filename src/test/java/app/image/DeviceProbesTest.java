package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.placeholder.NetworkType;

@RunWith(RobolectricTestRunner.class)
public class DeviceProbesTest {

    /** A large screen is a tablet, the process bitness agrees with the platform, and an LTE link is 4G. */
    @Test
    @Config(qualifiers = "sw720dp-xlarge")
    public void probesTabletBitnessAndMobileNetwork() {
        TabletDetector.detectTablet();
        assertTrue(TabletDetector.isTablet());
        // 1000 for the large layout, 100 for the smallest width.
        assertEquals(11, TabletDetector.tabletCode / 100);
        assertEquals(android.os.Process.is64Bit(), RomDetector.is64Bit());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.NET_4G, NetworkHelper.getMobileNetworkType(cm));
    }
}
