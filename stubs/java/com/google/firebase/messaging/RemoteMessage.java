// Stand-in for Firebase Messaging (com.google.firebase.messaging), which needs Google's push
// service: a push, its data given when it is made.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
