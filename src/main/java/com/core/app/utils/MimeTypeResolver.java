/*
 * Parses the bracketed, comma-separated Content-Type list and returns a TagGroup for the first
 * entry that is a playlist or a video, carrying the whole parsed list.
 */
package com.core.app.utils;

import com.core.app.repository.model.TagGroup;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells from a probed response's Content-Type list which kind of media it is.
 */
public class MimeTypeResolver {

    /**
     * contentTypes is the header list's string form, such as "[video/mp4]". An HLS playlist gives
     * the group "m3u8" (also when sent as octet-stream from a .m3u8 URL), a video the group named
     * by its subtype ("mp4"); anything else gives null.
     */
    public static TagGroup resolve(String url, String contentTypes) {
        // Strips the brackets and splits on commas with optional spaces; for example "[video/mp4,
        // text/plain]" gives "video/mp4" and "text/plain".
        List<String> types = Arrays.asList(contentTypes.replace("[", "").replace("]", "").split(",\\s*"));
        for (String type : types) {
            // Drops parameters and case; for example "Video/MP4; codecs=avc1" becomes "video/mp4".
            String mime = type.split(";")[0].trim().toLowerCase(Locale.US);
            // Servers often send playlists as plain binary, so the URL decides then.
            if (mime.endsWith("mpegurl") || (mime.equals("application/octet-stream") && url.toLowerCase(Locale.US).contains(".m3u8"))) {
                return new TagGroup("m3u8", types);
            }
            if (mime.startsWith("video/")) {
                // 6 is the length of "video/", so only the subtype remains, for example "webm".
                return new TagGroup(mime.substring(6), types);
            }
        }
        return null;
    }
}
