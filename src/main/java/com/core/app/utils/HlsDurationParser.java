/*
 * Computes an HLS playlist's total length in seconds by fetching it and summing every #EXTINF
 * duration. For a master playlist, the first line after #EXT-X-STREAM-INF is resolved against the
 * current URL and parsed recursively instead. A malformed duration, or a tag where a variant URI
 * is expected, gives 0. An HTTP error message body has no tags, so it also sums to 0.
 */
package com.core.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

public class HlsDurationParser {

    public static double parseHlsDuration(String videoUrl) throws IOException {
        URLConnection conn = HttpUtils.openDefaultConnection(videoUrl);

        String resBody = HttpUtils.readResponseBody(conn, videoUrl);
        BufferedReader reader = new BufferedReader(new StringReader(resBody));

        boolean subStreamFlag = false;

        double duration = 0;
        String line = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (subStreamFlag) {
                if (line.startsWith("#")) {
                    return 0;
                }
                videoUrl = new URL(new URL(videoUrl), line).toString();

                return parseHlsDuration(videoUrl);
            }

            if (!line.startsWith("#")) {
                continue;
            }

            if (line.startsWith("#EXT-X-STREAM-INF")) {
                subStreamFlag = true;
            } else if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(",");
                // No comma, or a comma at index 8 or earlier, makes the value run to the end of
                // the line. So "#EXTINF:9.5," gives 9.5 and "#EXTINF:10" gives 10.
                if (comma <= 8) {
                    comma = line.length();
                }

                double aDuration = 0;

                try {
                    aDuration = Double.parseDouble(
                            line.substring(8, comma).trim());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    return 0;
                }

                duration += aDuration;
            }
        }
        return duration;
    }

}
