/*
 * Downloads a video and an image from a loopback server through the app's Fetch instance, then
 * opens MainActivity and exercises the rows of the downloaded list. setUp waits until Fetch
 * reports both as completed and the DownloadedFragment's RecyclerView shows two rows. Tests tap
 * rows and pick items from each row's popup, reading started intents, dialogs and toasts from
 * Robolectric shadows. Fetch works on its own threads, so waitUntil alternates short sleeps with
 * main-looper idling until a condition holds or ten seconds pass. MediaStoreProvider answers
 * media-store calls for a row added through the ADD_DOWNLOAD event.
 */
package com.core.app.ui.downloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.DownloadFileUtils;
import com.easy.download.pinrest.R;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Extras;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFragmentTest {

    private HttpServer server;
    private MainActivity activity;
    private RecyclerView list;

    /** A finished video and image on disk (the pre-Q path form, which shares through the FileProvider). */
    @Before
    public void setUp() throws Exception {
        // Every path returns 1024 zero bytes with a matching Content-Length, so any file name the
        // requests ask for downloads quickly.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1024]);
            }
        });
        server.start();
        List<Request> requests = new ArrayList<>();
        for (String name : new String[]{"clip.mp4", "pin.jpg"}) {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
            // buildFilePath chooses the target file. Later checks that stored paths end in
            // "_pin.jpg" show that it puts a prefix before the name.
            Request request = new Request(url, DownloadFileUtils.buildFilePath(url, RuntimeEnvironment.getApplication()));
            // isVideo is stored as the string "true" or "false", judged by the .mp4 suffix:
            // clip.mp4 gets true, pin.jpg gets false.
            request.setExtras(new Extras(Collections.singletonMap("isVideo", String.valueOf(name.endsWith(".mp4")))));
            // completed() queries this same group id, so a request put in another group would
            // never be counted.
            request.setGroupId(-1246295935);
            requests.add(request);
        }
        // The enqueue callback is ignored; success is judged only by completed() reaching two
        // downloads.
        ApplicationImpl.getFetch().enqueue(requests, result -> { });
        waitUntil(() -> completed().size() == 2);

        // The activity is built only after both downloads are complete. The later wait still
        // allows for the list filling asynchronously.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // list stays null if no DownloadedFragment is attached, and the following wait would then
        // fail with a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadedFragment) list = fragment.requireView().findViewById(R.id.recyclerView);
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void tapPlaysVideoAndPreviewsImage() throws Exception {
        // The video row's play button starts ExoPlayerActivity, with the displayed file name as
        // the TITLE extra.
        row("clip.mp4").findViewById(R.id.playButton).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("clip.mp4", player.getStringExtra("TITLE"));

        row("pin.jpg").performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The image row passes the stored file path, prefix included, so only its ending is
        // compared.
        assertTrue(preview.getStringExtra("EXTRA_URL").endsWith("_pin.jpg"));
    }

    @Test
    public void menuSharesOpensRepostsAndShowsFolderThroughTheFileProvider() throws Exception {
        menu("clip.mp4", R.id.menu_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing hands over a content URI from the app's FileProvider authority, not a file path.
        assertEquals("com.easy.download.pinrest.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        menu("clip.mp4", R.id.menu_open_with);
        Intent view = chosen();
        assertEquals("video/*", view.getType());
        assertEquals("com.easy.download.pinrest.provider", view.getData().getAuthority());

        menu("pin.jpg", R.id.menu_repost);
        Intent repost = chosen();
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals("image/*", repost.getType());

        menu("pin.jpg", R.id.menu_location);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The location item shows a custom toast whose text ends with the download folder's name.
        assertTrue(toast.getText().toString().endsWith("/Pinterest Download"));
    }

    @Test
    public void menuRenamesAndDeletesAfterConfirm() throws Exception {
        menu("clip.mp4", R.id.menu_edit_name);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fileNameEdt)).setText("renamed.mp4");
        // The rename is checked both in the list and on disk in the download directory.
        sheet.findViewById(R.id.btnChange).performClick();
        waitUntil(() -> row("renamed.mp4") != null);
        assertTrue(new File(DownloadFileUtils.getDownloadDirectoryPath(activity), "renamed.mp4").exists());

        menu("renamed.mp4", R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so after settling both rows remain.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        menu("renamed.mp4", R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the row and the Fetch record alike, which is why completed() drops to
        // one.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, completed().size());
    }

    @Test
    public void missingFileIsDroppedWithMessage() throws Exception {
        for (Download download : completed()) {
            // Only the file is deleted, behind Fetch's back; Fetch still lists it, so the tap
            // discovers the missing file.
            if (download.getFile().endsWith("_pin.jpg")) assertTrue(new File(download.getFile()).delete());
        }
        row("pin.jpg").performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("The file no longer exists", ShadowToast.getTextOfLatestToast());
        // The missing file starts no activity, and its record is removed from Fetch, not only from
        // the list.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, completed().size());
    }

    @Test
    public void mediaStoreRowShowsItsDisplayNameAndRenames() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering under MediaStore.AUTHORITY makes the app's media-store calls reach
        // MediaStoreProvider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
        VideoList videos = new VideoList();
        videos.setVideos(Collections.singletonList(
                new Video("http://127.0.0.1:" + server.getAddress().getPort() + "/sunset.mp4", true)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEW_DOWNLOAD", videos);
        // The event carries a serialized VideoList, which makes the list download sunset.mp4 and
        // add it as a row.
        activity.sendEvent("ADD_DOWNLOAD", bundle);
        waitUntil(() -> row("sunset.mp4") != null);

        menu("sunset.mp4", R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message uses the name read back from the provider's DISPLAY_NAME column.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("sunset.mp4"));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        menu("sunset.mp4", R.id.menu_edit_name);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.fileNameEdt);
        // The rename dialog starts from the current display name.
        assertEquals("sunset.mp4", name.getText().toString());
        name.setText("dusk.mp4");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChange).performClick();
        waitUntil(() -> row("dusk.mp4") != null);
    }

    /** The host's media store, which Robolectric lacks: name and folder by row id, each row's bytes in a cache file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * These are the only columns; query ignores the projection and always returns both.
         */
        private static final String[] COLUMNS = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
        /**
         * Rows live in memory for this provider instance, and a row's id is its list index plus
         * one.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The new id is the list size after the add, so the first insert gets id 1, which
            // query and update map back to index 0.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An unknown id throws IndexOutOfBoundsException; selection, args and sort order are
            // ignored.
            ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            cursor.addRow(new Object[]{row.get(COLUMNS[0]), row.get(COLUMNS[1])});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // putAll merges, so a rename that changes only DISPLAY_NAME keeps RELATIVE_PATH. One
            // row is always reported as updated.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Row N's bytes are kept in cache file "media-N", opened with the mode string parsed,
            // for example "w" or "r".
            File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private List<Download> completed() {
        List<Download> found = new ArrayList<>();
        // The result callback runs when the main looper is idled, which is why settle runs before
        // found is returned.
        ApplicationImpl.getFetch().getDownloadsInGroupWithStatus(-1246295935,
                Collections.singletonList(Status.COMPLETED), found::addAll);
        settle();
        return found;
    }

    private View row(String name) {
        // Only rows laid out as children are searched, so a row scrolled out of view returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView fileName = list.getChildAt(i).findViewById(R.id.fileNameView);
            // Names are matched by suffix because stored file names carry a prefix.
            if (fileName.getText().toString().endsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the row's menu and picks the item in the popup's list. */
    private void menu(String name, int itemId) throws Exception {
        row(name).findViewById(R.id.btnMore).performClick();
        settle();
        // The popup opens in its own window. WindowManagerGlobal's private mViews list holds the
        // window root views, and the last entry is the newest window, the popup.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        ListView items = find((View) roots.get(roots.size() - 1));
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                // A null view with id 0 still fires the list's item click listener for position i.
                items.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        // Reached when the popup has no item with this id, for example because it is hidden for
        // this row.
        throw new AssertionError("no menu item " + itemId);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The target intent is returned after the chooser wrapper has been checked.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void settle() {
        // idleFor moves the main looper's clock forward 50 ms, so delayed tasks due in that time
        // also run, not only the ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time; the condition is tested after each settle, and the test
        // fails with "timed out" once ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        settle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives Fetch's own threads time to progress before the next idle.
            Thread.sleep(20);
            settle();
        }
    }
}
