package com.core.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * Класс для регистрации и отправки broadcast'ов.<br>
 * Пример:<pre>{@code
 * |  Контекст {@link Context} - сам android контекст для получения BroadcastManager'ра.
 * |  action {"action"} - событие слушателя.
 * | -----------------| Слушатель.
 * |  cv.getContext() - контекст для BroadcastManager.
 * | BroadcastManager.getInstance().register(cv.getContext(), "action", bundle -> {
 * | | });<br>
 * | -----------------| Перед уничтожением слушателя.
 * | BroadcastManager.getInstance().unregister(cv.getContext(), "action");
 * | -----------------| Отправка оповещения.
 * | BroadcastManager.getInstance().send(cv.getContext(),"action", bundle);<br>
 * |  }</pre>
 *
 * @see LocalBroadcastManager класс отправки/получения broadcast'ов.
 * @see #getInstance() экземпляр класс {@link BroadcastManager}.
 * @see #register(Context, String, BundleListener) регистрация слушателя событий {@code action}.
 * @see #unregister(Context, String) снятие слушателя событий {@code action}.
 * @see #send(Context, String, Bundle) отправка события {@code action}.
 */
public class BroadcastManager {

    /**
     * Every caller shares this one instance, and with it one set of listener and receiver maps.
     */
    public static BroadcastManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * One listener per action; registering the same action again replaces the earlier listener.
     * onReceive reads this map on the main looper, and nothing here locks it.
     */
    private HashMap<String, BundleListener> listeners = new HashMap<>();
    /**
     * At most one receiver per action. The object is kept so that unregister can hand the same
     * instance back to LocalBroadcastManager.
     */
    private HashMap<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastReceiver createReceiver() {
        return new NestedBroadcastReceiver();
    }

    /**
     * Получений данных от {@link LocalBroadcastManager}.
     */
    public interface BundleListener {
        void onBundle(Bundle bundle);
    }

    /**
     * Does nothing when no receiver is stored for the action.
     */
    private void unregisterReceiver(Context context, String action) {
        BroadcastReceiver receiver = receivers.get(action);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receivers.remove(action);
        }
    }

    public void unregister(Context context, String action) {
        listeners.remove(action);
        unregisterReceiver(context, action);
    }

    /**
     * The broadcast is dropped silently unless a receiver for this action was registered through
     * this manager.
     */
    public void send(Context context, String action, Bundle data) {
        if (receivers.containsKey(action)) {
            Intent intent = new Intent(action);
            intent.putExtras(data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * If the action already has a receiver, it is kept and only the listener changes.
     */
    public void register(Context context, String action, BundleListener listener) {
        listeners.put(action, listener);
        if (!receivers.containsKey(action)) {
            BroadcastReceiver receiver = createReceiver();
            receivers.put(action, receiver);
            IntentFilter intentFilter = new IntentFilter(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Class initialization creates the instance once, on first access to getInstance, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final BroadcastManager instance =
                new BroadcastManager();
    }

    @SuppressWarnings("WeakerAccess")
    private BroadcastManager() {
    }

    @SuppressWarnings("WeakerAccess")
    private class NestedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If an action's listener has been removed, its receiver is unregistered on the next
            // delivery.
            if (!listeners.containsKey(intent.getAction())) {
                unregisterReceiver(context, intent.getAction());
                return;
            }
            BundleListener listener = listeners.get(intent.getAction());
            if (listener != null) {
                listener.onBundle(intent.getExtras());
            } else {
                // Reached when register stored a null listener; both map entries for the action
                // are dropped.
                unregisterReceiver(context, intent.getAction());
                listeners.remove(intent.getAction());
            }
        }
    }
}
