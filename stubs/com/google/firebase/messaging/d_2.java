// Stand-in for Firebase Cloud Messaging's push message: holds the data, sender and notification it was built with.
package com.google.firebase.messaging;

import java.util.Map;

public class d_2 {
    private final Map<String, String> data;
    private final String from;
    private final b_2 notification;

    /** A message without title and body carries no notification. */
    public d_2(Map<String, String> data, String from, String title, String body) {
        this.data = data;
        this.from = from;
        this.notification = title == null && body == null ? null : new b_2(title, body);
    }

    /** The data payload. */
    public Map<String, String> u() {
        return data;
    }

    /** The sender. */
    public String v() {
        return from;
    }

    /** The notification payload, or null. */
    public b_2 w() {
        return notification;
    }

    public static class b_2 {
        private final String title;
        private final String body;

        b_2(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The body. */
        public String a() {
            return body;
        }

        /** The title. */
        public String c() {
            return title;
        }
    }
}
