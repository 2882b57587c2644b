/*
 * Splash screen that injects and attaches its presenter in initViews, then after three seconds
 * opens MainActivity and finishes itself. onDestroy detaches the presenter and removes the pending
 * hand-over from the main-thread handler.
 */
package com.core.app.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.core.app.base.BaseView;
import com.core.app.base.BaseActivity;
import com.core.app.ui.main.MainActivity;
import com.easy.download.pinrest.R;

public class SplashActivity extends BaseActivity implements BaseView {
    @Inject
    SplashPresenter<Object> presenter;
    /**
     * Bound to the main looper so the delayed hand-over runs on the UI thread. This activity owns
     * the handler, so onDestroy can cancel what it posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void setupData() {
        handler.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class)); // to main page
            this.finish();
        }, 3000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews() {
        // Injection must come first, because attach on the next line would otherwise be called on
        // a null presenter.
        getActivityComponent().inject(this);
        presenter.attach(this);
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Detaches before the base teardown runs; a hand-over still waiting is dropped.
        presenter.detach();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
