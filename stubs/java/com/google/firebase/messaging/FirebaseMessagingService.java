// Stand-in for Firebase Messaging (com.google.firebase.messaging), which needs Google's push
// service: a plain Service; a push is delivered by handing a RemoteMessage to onMessageReceived,
// a new device token by calling onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
