/*
 * Drives FinishedAdapter directly with Fetch Download objects built by reflection, and records the
 * RecyclerView notifications it sends. addOrUpdate inserts an unseen download at position 0. For a
 * download it already holds, it notifies a change at that download's current position.
 * updateProgress removes rows whose status is REMOVED or DELETED and refreshes the others. It
 * ignores downloads the adapter does not hold.
 */
package com.core.app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinishedAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The adapter is built with null as its first argument, which every call these tests make
     * tolerates.
     */
    private final FinishedAdapter adapter = new FinishedAdapter(null, context);
    private final List<String> events = new ArrayList<>();

    {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("change " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start);
            }
        });
    }

    @Test
    public void addOrUpdatePutsNewIdsOnTopAndRefreshesAKnownIdInPlace() throws Exception {
        adapter.addOrUpdate(download("a.mp4", Status.COMPLETED, 1024));
        adapter.addOrUpdate(download("b.mp4", Status.COMPLETED, 1024));
        // b.mp4 was inserted above a.mp4, so a.mp4 now sits at index 1. The same URL and file give
        // the same id, so this is a change at 1, not a new row.
        adapter.addOrUpdate(download("a.mp4", Status.COMPLETED, 2048));
        assertEquals(List.of("insert 0", "insert 0", "change 1"), events);
        assertEquals(2, adapter.getItemCount());

        FinishedAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("a.mp4", holder.fileNameView.getText().toString());
        // 2048 bytes divided by 1024 is shown with two decimals as "2.00KB".
        assertEquals("2.00KB", holder.tvFileSize.getText().toString());
    }

    @Test
    public void updateProgressDropsRemovedAndDeletedRowsAndRefreshesOthers() throws Exception {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            adapter.addOrUpdate(download(name, Status.COMPLETED, 1));
        }
        events.clear();
        // Rows start as c, b, a at positions 0, 1, 2. Removing b at 1 leaves c, a, and deleting a
        // then also removes at 1. c's progress is a change at 0, and unknown.mp4 notifies nothing.
        adapter.updateProgress(download("b.mp4", Status.REMOVED, 1), -1, 0);
        adapter.updateProgress(download("a.mp4", Status.DELETED, 1), -1, 0);
        adapter.updateProgress(download("c.mp4", Status.DOWNLOADING, 1), 10, 5);
        adapter.updateProgress(download("unknown.mp4", Status.REMOVED, 1), -1, 0);
        assertEquals(List.of("remove 1", "remove 1", "change 0"), events);
        assertEquals(1, adapter.getItemCount());
    }

    /** Fetch hands out a Download only from its own store, so one is built here in the wanted state. */
    static Download download(String name, Status status, long total) throws Exception {
        // The download is built around a Request whose URL and file come from the name, so equal
        // names give the same download id.
        Constructor<Download> make = Download.class.getDeclaredConstructor(Request.class);
        make.setAccessible(true);
        Download download = make.newInstance(new Request("http://127.0.0.1/" + name, "/sdcard/" + name));
        set(download, "status", status);
        set(download, "total", total);
        return download;
    }

    private static void set(Download download, String name, Object value) throws Exception {
        // Fields are looked up by name, so a rename of status or total in the library fails here
        // with NoSuchFieldException.
        Field field = Download.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(download, value);
    }
}
