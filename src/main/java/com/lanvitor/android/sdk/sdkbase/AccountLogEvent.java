/*
 * Carries login and logout events from the host to the libraries. Libraries add listeners to an
 * Observable. A Notifier bound to that Observable walks its list and calls each listener in
 * registration order.
 */
package com.lanvitor.android.sdk.sdkbase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login and logout of the host's account: the host notifies, the libraries listen.
 */
public class AccountLogEvent {

    public interface OnAccountChangedListener {
        void onAccountLoggedIn(AccountInfo accountInfo, boolean isManualLoggedIn);

        void onAccountLoggedOut(AccountInfo accountInfo, boolean isManualLoggedOut);
    }

    public static class Observable {
        /**
         * A copy-on-write list lets a listener register or unregister during a notification; the
         * running loop keeps its snapshot.
         */
        private final List<OnAccountChangedListener> listeners = new CopyOnWriteArrayList<>();

        public void registerListener(OnAccountChangedListener listener) {
            // Null and repeated registrations are ignored, so each listener is called once per
            // event.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregisterListener(OnAccountChangedListener listener) {
            listeners.remove(listener);
        }
    }

    public static class Notifier {
        private final Observable observable;

        /**
         * The constructor is package-private, so only code in this package can create a Notifier
         * that fires events.
         */
        Notifier(Observable observable) {
            this.observable = observable;
        }

        public void notifyAccountLoggedIn(AccountInfo accountInfo, boolean isManualLoggedIn) {
            for (OnAccountChangedListener listener : observable.listeners) {
                listener.onAccountLoggedIn(accountInfo, isManualLoggedIn);
            }
        }

        public void notifyAccountLoggedOut(AccountInfo accountInfo, boolean isManualLoggedOut) {
            for (OnAccountChangedListener listener : observable.listeners) {
                listener.onAccountLoggedOut(accountInfo, isManualLoggedOut);
            }
        }
    }
}
