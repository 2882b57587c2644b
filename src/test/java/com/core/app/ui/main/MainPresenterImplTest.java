/*
 * Calls the presenter's update check directly, with a view that records the package names passed
 * to showUpdateDialog. A remote config giving version 12 and a store id must make it ask for
 * exactly that id.
 */
package com.core.app.ui.main;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The update dialog's store id from remote config (MainActivityTest covers 11, 12 with the
 * default id, and the skip after the rating prompt).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearConfig() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void updateDialogOpensTheRemoteStoreId() throws Exception {
        File config = folder.newFile("remote_config.properties");
        // Both keys go in one properties file; the id key sets the store target in place of the
        // app's own package.
        Files.write(config.toPath(), ("com_easy_download_pinrest_version=12\n"
                + "com_easy_download_pinrest_id=com.example.newer\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        List<String> links = new ArrayList<>();
        MainPresenterImpl<MainView> presenter = new MainPresenterImpl<>(null, new CompositeDisposable());
        // Every method except showUpdateDialog does nothing.
        presenter.attach(new MainView() {
            @Override public void navigateTab(int tabId, int prevTabId) { }
            @Override public void showUpdateDialog(String packageName) { links.add(packageName); }
            @Override public void showError(int i) { }
            @Override public void showMessage(int i) { }
            @Override public void hideLoading() { }
            @Override public void showLoading() { }
        });

        presenter.checkForUpdate(false);
        // A single entry shows the dialog was asked for once, with the remote id.
        assertEquals(List.of("com.example.newer"), links);
    }
}
