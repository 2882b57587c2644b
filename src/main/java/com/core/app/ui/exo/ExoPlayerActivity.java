/*
 * Player screen: initViews injects and attaches the presenter, setupData titles the screen from
 * the intent and builds a SimpleExoPlayer that starts the intent's media list at once, and
 * onDestroy releases the player before detaching. The player is created only in setupData, so that
 * must have run before onDestroy releases it.
 */
package com.core.app.ui.exo;

import android.widget.TextView;

import javax.inject.Inject;

import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the media list that ExoPlayerLauncher put in the intent, under the intent's TITLE.
 */
public class ExoPlayerActivity extends BaseActivity {

    @Inject
    ExoPlayerPresenter<Object> presenter;

    private SimpleExoPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exo_player;
    }

    @Override
    public void initViews() {
        // Injection has to come first, because presenter stays null until the component fills it.
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    protected void setupData() {
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        // The list comes from the intent written by ExoPlayerLauncher.putMediaItems; prepare and
        // then play start from its first item.
        player.setMediaItems(ExoPlayerLauncher.getMediaItems(getIntent()));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // The player holds codecs and threads, so it is let go with the screen.
        player.release();
        presenter.detach();
        super.onDestroy();
    }
}
