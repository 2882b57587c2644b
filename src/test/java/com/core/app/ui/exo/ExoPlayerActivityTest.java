/*
 * Drives ExoPlayerActivity under Robolectric with an intent that carries a title extra and a
 * one-item media list. It then checks the title view, the player's current item and prepared
 * state, and that destroying the activity ends the player's playback thread. clip.mp4 is never
 * written into the temporary folder, so the player may already have failed to open it; the state
 * check accepts either outcome.
 */
package com.core.app.ui.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.easy.download.pinrest.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

/**
 * The player screen prepares a player on the intent's media list, shows the title and
 * releases the player when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsMediaListUnderTitleAndReleases() throws Exception {
        // The URI points into the rule's temporary folder, which JUnit creates before the test and
        // deletes after it.
        String uri = Uri.fromFile(new File(folder.getRoot(), "clip.mp4")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("TITLE", "clip.mp4");
        // The media list must be in the intent before buildActivity, because setup() runs onCreate
        // with this intent.
        ExoPlayerLauncher.putMediaItems(Collections.singletonList(MediaItem.fromUri(uri)), intent);
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        ExoPlayerActivity activity = controller.get();

        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.tvScreenTitle)).getText().toString());
        ExoPlayer player = (ExoPlayer) ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(uri, player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Prepared: buffering, or already failed on the missing file.
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE || player.getPlayerError() != null);
        assertTrue(player.getPlayWhenReady());

        // The playback thread is captured while the player is live. Joining it with a five-second
        // limit then shows that the teardown below stopped it rather than leaving it running.
        Thread playback = player.getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}
