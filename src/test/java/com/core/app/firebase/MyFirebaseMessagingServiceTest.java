/*
 * Delivers a data message to MyFirebaseMessagingService as a MESSAGING_EVENT intent and inspects
 * the notification it posts. setUp starts a loopback HTTP server that answers /icon.png, so the
 * message's image URL leads to a real download that becomes the large icon. The AsyncTask executor
 * is replaced so the download runs inline. deliver then builds the intent, starts the service and
 * idles the main looper so the posted result lands. Finally it reads every notification from the
 * shadow NotificationManager.
 */
package com.core.app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;

/**
 * A push data message posts a notification that opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * This is the body served for /icon.png. Its length is sent as the Content-Length before the
     * bytes are written.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        // The image download runs on the test thread; its result still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<Notification> deliver(String... keyValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // keyValues alternates key and value, so an odd-length argument list throws on keyValues[i
        // + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // startCommand with flags 0 and start id 1 hands the intent to the service's start
        // handling, as a real start would.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void dataMessagePostsStoreNotification() {
        String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        List<Notification> posted = deliver("link", "com.example.game", "content", "A new game to try",
                "image", image, "title", "New game");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New game", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new game to try", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.game", open.getDataString());
    }

    @Test
    public void messageWithoutLinkPostsNothing() {
        // Even with a title and content present, a message without a link posts nothing.
        assertTrue(deliver("content", "No link here", "title", "Hello").isEmpty());
    }
}
