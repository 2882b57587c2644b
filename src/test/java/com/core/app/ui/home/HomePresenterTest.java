/*
 * Checks how HomePresenter caches parse results, using a local link API that counts requests while
 * a stub HomeView records each result in order. A FeedbackActivity only supplies a context,
 * resources and the application's repository. Each press sets the input, calls parseUrl and waits
 * for a new recorded entry, then asserts the running request total. Each step's expected total
 * therefore shows whether that press reached the server or was served from the cache.
 */
package com.core.app.ui.home;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.core.app.ApplicationImpl;
import com.core.app.base.BaseActivity;
import com.core.app.repository.model.ChannelInfo;
import com.core.app.repository.model.Video;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.widget.InputValueView;
import com.easy.download.pinrest.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.reactivex.disposables.CompositeDisposable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cached parse result: reused only for the same URL with items, and cleared by an error.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    /**
     * Counts hits on /v1/link over the whole test; press compares it against a running total.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> shown = new ArrayList<>();

    /** The link API on the app's base_url: "fail" pages answer 500, "none" pages no items. */
    private HttpServer api() throws Exception {
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        api.createContext("/v1/link", exchange -> {
            requests.incrementAndGet();
            String url = exchange.getRequestURI().getRawQuery().substring(4);
            byte[] body = (url.contains("none") ? "{\"status\":1,\"url\":[]}"
                    : "{\"status\":1,\"url\":[{\"is_video\":true,\"url\":\"" + url + ".mp4\",\"label\":\"v\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // A fail link gets status 500 with the normal one-item body, so only the status code
            // makes it an error.
            exchange.sendResponseHeaders(url.contains("fail") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.start();
        return api;
    }

    private void press(HomePresenter<HomeView> presenter, InputValueView input, String url, int expectedRequests) throws Exception {
        input.setValue(url);
        int before = shown.size();
        presenter.parseUrl();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the posted
        // result reaches shown. A timeout does not fail here; the request-count check below
        // catches it.
        for (int i = 0; i < 500 && shown.size() == before; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The URL is the assert message, naming the failing step.
        assertEquals(url, expectedRequests, requests.get());
    }

    @Test
    public void sameUrlWithItemsIsReusedOtherwiseFetched() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        InputValueView input = new InputValueView(activity, null);
        HomePresenter<HomeView> presenter = new HomePresenter<>(
                ((ApplicationImpl) activity.getApplication()).getComponent().getRepository(), new CompositeDisposable());
        presenter.attach(new HomeView() {
            @Override public InputValueView getInputView() { return input; }
            @Override public void showFoundItems(List<Video> items) { shown.add(items.isEmpty() ? "empty" : items.get(0).getUrl()); }
            @Override public void showError(int i) { shown.add(activity.getString(i)); }
            @Override public void setDownloadEnabled(boolean enable) { }
            @Override public void showPromotions(List<ChannelInfo> promotions) { }
            @Override public void showMessage(int i) { }
            @Override public void hideLoading() { }
            @Override public void showLoading() { }
        });
        presenter.attachView(null);
        String noLink = activity.getString(R.string.error_get_link);
        HttpServer api = api();
        try {
            press(presenter, input, "http://a.example/pin", 1);
            // Same URL with items: the count stays at 1 and the cached item is shown again.
            press(presenter, input, "http://a.example/pin", 1);
            // The error clears the cache, so the pin result is not reused for the failed URL.
            press(presenter, input, "http://a.example/fail", 2);
            // The second fail press also reaches the server, 2 then 3, so an error result is never
            // reused.
            press(presenter, input, "http://a.example/fail", 3);
            // A result with no items is fetched again.
            press(presenter, input, "http://a.example/none", 4);
            press(presenter, input, "http://a.example/none", 5);
            // A new URL pressed twice before its answer comes is fetched twice, not shown the
            // last URL's items.
            press(presenter, input, "http://a.example/pin", 6);
            // The new URL is set and parsed twice back to back, so both calls are made before
            // either answer arrives.
            input.setValue("http://a.example/other");
            presenter.parseUrl();
            presenter.parseUrl();
            // Waits for the ninth entry: seven from earlier presses plus both answers for the
            // other link.
            for (int i = 0; i < 500 && shown.size() < 9; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // Eight requests: six from single presses plus two for the other link.
            assertEquals(8, requests.get());
            // Four error_get_link texts appear, two for fail and two for none, so an empty item
            // list is reported as that error rather than as an empty result.
            assertEquals(List.of("http://a.example/pin.mp4", "http://a.example/pin.mp4",
                    noLink, noLink, noLink, noLink, "http://a.example/pin.mp4",
                    "http://a.example/other.mp4", "http://a.example/other.mp4"), shown);
        } finally {
            api.stop(0);
        }
    }
}
