/*
 * Checks the network watch end to end. After home opens, the test switches the device's default
 * network to Wi-Fi and then to a VPN. The switch to the VPN sets the VPN flag in SPUtils but sends
 * nothing while the app stays in the foreground. Coming back to home from the background sends
 * exactly one report with isVpn "1" and the package name, marks it as sent, and fetches the ad
 * config once more. A second return sends no further report.
 */
package com.leon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.Host;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.Map;

import backend.Backend;

// the network watch the splash registers: a VPN sets the flag, home reports it once and fetches the ad config again
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {
    /**
     * The Robolectric application, used for the system service and the broadcast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reset per test so recorded calls start empty.
     */
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    // the device switches its default network to one with this transport
    private void network(int transport) {
        // Builds capabilities that carry the given transport plus internet access.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Sends the connectivity broadcast first, then puts the new capabilities on the active
        // network, with 100 ms of looper time after each step so the app's handlers run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(100);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        Host.run(100);
    }

    @Test
    public void vpnReportedOnce() {
        // Consent is given so the start chain reaches home.
        SPUtils.getInstance(app).setUserAgree(true);
        Host.launch("exam");
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 15000));
        Host.run(300);
        SPUtils sp = SPUtils.getInstance(app);
        // Baseline count of config fetches, because home may already have fetched before the
        // network changes.
        int configs = Backend.calls("getAdLocationConfigurationInformation").size();

        // A plain Wi-Fi network must leave the flag unset.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        assertFalse(sp.getVpnHttp());
        network(NetworkCapabilities.TRANSPORT_VPN);
        assertTrue(sp.getVpnHttp());
        // No report goes out while the app is still in the foreground.
        assertTrue(Backend.calls("upDate/vpnAndTwoDot").isEmpty());

        // back on home: the report goes out, then the ad config is fetched again
        ForegroundAdTest.away(Host.current(), 300);
        // The sent flag flips once the report has been accepted.
        assertTrue(Host.waitFor(() -> sp.getVpnHttpUp(), 3000));
        List<Map<String, Object>> reports = Backend.calls("upDate/vpnAndTwoDot");
        assertEquals(1, reports.size());
        assertEquals("1", reports.get(0).get("isVpn"));
        assertEquals(app.getPackageName(), reports.get(0).get("packageName"));
        // Exactly one more config fetch than the baseline.
        assertTrue(Host.waitFor(() -> Backend.calls("getAdLocationConfigurationInformation").size() == configs + 1, 3000));

        // A second trip away and back must not send the report again, because the sent flag is
        // already set.
        ForegroundAdTest.away(Host.current(), 300);
        Host.run(500);
        assertEquals(1, Backend.calls("upDate/vpnAndTwoDot").size());
    }
}
