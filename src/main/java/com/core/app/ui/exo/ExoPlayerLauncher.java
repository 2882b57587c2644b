/*
 * Round-trips a playlist through an intent as a string list under one extra key: putMediaItems
 * writes each item's URI in order, and getMediaItems rebuilds plain MediaItems from them. Only the
 * URIs survive the trip.
 */
package com.core.app.ui.exo;

import android.content.Intent;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a media list to ExoPlayerActivity in the intent, as the items' URIs in order.
 */
public final class ExoPlayerLauncher {
    private static final String EXTRA_URIS = "media_uris";

    public static void putMediaItems(List<MediaItem> items, Intent intent) {
        ArrayList<String> uris = new ArrayList<>();
        for (MediaItem item : items) {
            uris.add(item.playbackProperties.uri.toString());
        }
        intent.putStringArrayListExtra(EXTRA_URIS, uris);
    }

    public static List<MediaItem> getMediaItems(Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        // The intent must carry the list that putMediaItems wrote, since the loop reads the extra
        // directly.
        for (String uri : intent.getStringArrayListExtra(EXTRA_URIS)) {
            items.add(MediaItem.fromUri(uri));
        }
        return items;
    }
}
