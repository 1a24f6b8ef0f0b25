// Stand-in for Firebase Cloud Messaging's push message: holds the data, sender and notification it was built with.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String from;
    private final Notification notification;

    /** A message without title and body carries no notification. */
    public RemoteMessage(Map<String, String> data, String from, String title, String body) {
        this.data = data;
        this.from = from;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The data payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The notification payload, or null. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The body. */
        public String getBody() {
            return body;
        }

        /** The title. */
        public String getTitle() {
            return title;
        }
    }
}
