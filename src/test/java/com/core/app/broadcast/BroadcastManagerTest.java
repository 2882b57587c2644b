/*
 * Exercises the BroadcastManager singleton, which holds one callback per action and hands it the
 * Bundle sent to that action. Delivery is queued on the main looper, so every send idles it before
 * the results are read. Registering an action again replaces its callback, unregistering stops
 * delivery, and a send with no callback of the manager's own is not passed on to other local
 * receivers.
 */
package com.core.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The manager is a shared singleton, so a test that registers an action unregisters it at the
     * end; a leftover callback would fire in later tests.
     */
    private final BroadcastManager manager = BroadcastManager.getInstance();
    private final List<String> got = new ArrayList<>();

    private void send(String action, String value) {
        Bundle data = new Bundle();
        data.putString("v", value);
        manager.send(context, action, data);
        // Idling runs the queued delivery now; without it, got would still be empty when the
        // assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerReplaceAndUnregister() {
        manager.register(context, "cycle", bundle -> got.add("first " + bundle.getString("v")));
        send("cycle", "1");
        // Re-registering "cycle" replaces the first callback, so value 2 reaches only "second".
        manager.register(context, "cycle", bundle -> got.add("second " + bundle.getString("v")));
        send("cycle", "2");
        manager.unregister(context, "cycle");
        send("cycle", "3");
        manager.register(context, "cycle", bundle -> got.add("third " + bundle.getString("v")));
        send("cycle", "4");
        assertEquals(List.of("first 1", "second 2", "third 4"), got);
        manager.unregister(context, "cycle");
    }

    @Test
    public void sendWithoutOwnReceiverIsDropped() {
        BroadcastReceiver outside = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getAction());
            }
        };
        // This receiver listens for the same action through LocalBroadcastManager directly. The
        // empty list shows the manager did not broadcast "alone", because it held no callback for
        // it.
        LocalBroadcastManager.getInstance(context).registerReceiver(outside, new IntentFilter("alone"));
        send("alone", "1");
        assertEquals(List.of(), got);
    }
}
