/*
 * Handles Firebase Cloud Messaging callbacks for two jobs. When the device token changes, it saves
 * the current token and, if a phone and password are stored, logs in again so the server learns
 * the token, then rewrites the stored profile from the reply. When a data message arrives, it
 * reads its "message" and "type" values, picks the activity to open from the type, and posts a
 * notification whose tap opens that activity. Both paths share state only through
 * SharedPrefsHelper.
 */
package com.velleren.organitta.messaging_firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.network.requests.LoginRequest;
import com.velleren.organitta.network.responses.LoginResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class NotificationFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The token is read again from FirebaseInstanceId rather than taken from the parameter;
        // everything after this runs only when that lookup succeeds, and a failed lookup leaves
        // the stored token unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newDeviceToken = instanceIdResult.getToken();
                SharedPrefsHelper.getInstance().setUserToken(NotificationFirebaseMessagingService.this, newDeviceToken);

                // Re-login with the stored credentials so the server gets the new device token
                ApiHelper apiService = AppApiHelper.getInstance();
                SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
                String phone = sharedPrefsHelper.getLoginUserPhone(NotificationFirebaseMessagingService.this);
                String password = sharedPrefsHelper.getUserPassword(NotificationFirebaseMessagingService.this);
                String lang = Util.getLocale(NotificationFirebaseMessagingService.this);
                // Without both a non-blank phone and password there is nothing to log in with, so
                // only the token is saved.
                if (phone != null && !phone.trim().isEmpty() && password!=null && !password.trim().isEmpty()) {
                    LoginRequest loginRequest = new LoginRequest(lang, phone, password, "android", newDeviceToken);
                    // The request runs on an IO thread and its callbacks arrive on the main
                    // thread.
                    apiService.loginUser(loginRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<LoginResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(LoginResponse loginResponse) {
                                    // Only a reply with success 1 changes stored data; each
                                    // profile field, including the password, is replaced with the
                                    // server's value.
                                    if (loginResponse.getSuccess() == 1) {
                                        Client user = loginResponse.getClient();
                                        sharedPrefsHelper.setLoginUserName(NotificationFirebaseMessagingService.this, user.getName());
                                        sharedPrefsHelper.setLoginUserEmail(NotificationFirebaseMessagingService.this, user.getEmail());
                                        sharedPrefsHelper.setLoginUserPhone(NotificationFirebaseMessagingService.this, user.getPhone());
                                        sharedPrefsHelper.setLoginUserId(NotificationFirebaseMessagingService.this, user.getId());
                                        sharedPrefsHelper.setPassword(NotificationFirebaseMessagingService.this,user.getPassword());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });


    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message != null && message.getData() != null) {
            Map<String, String> data = message.getData();
            // Data payload values are all strings, so the map converts directly; optString below
            // returns "" for a missing key.
            JSONObject jsonObject = new JSONObject(data);
            Log.i("response", jsonObject.toString());

            String msg = jsonObject.optString("message");
            String type = jsonObject.optString("type");

            Intent intent;

            // "order" is the restaurant's type; every other type is the meal plan's.
            if (!type.equals("order"))
            {
                intent = new Intent(this, MainActivity.class);
               // Type "1" adds flag 1 for MainActivity; other non-order types open it with no
               // extra.
               if (type.equals("1")) {
                   intent.putExtra("flag", 1);
               }
            } else
            {
                intent = new Intent(this, RestaurantMainActivity.class);
                intent.putExtra("type",type);
                // CLEAR_TOP closes the activities above an existing RestaurantMainActivity in the
                // task instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            SharedPrefsHelper.getInstance().getLoginUserId(this);

            // each notification its own request code, or a later one's extras replace an earlier one's
            int notificationId = new Random().nextInt();
            // The same random value is the notification id passed to notify, so each message
            // appears as its own notification rather than replacing the previous one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8.0 and later a notification needs a channel; this one only serves as the
            // builder's initial channel and is replaced below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "my_notification";
                NotificationChannel channel = new NotificationChannel(channelId, "n_channel", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("description");
                channel.setName("Channel Name");
                nm.createNotificationChannel(channel);
            }
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The title is always the app name; the message text appears both as the short text
            // and expanded through BigTextStyle, and is empty if the payload had no "message".
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_notification")


                    .setContentText(msg)

                    .setContentTitle(getResources().getString(R.string.app_name))

                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setSmallIcon(R.drawable.app_logo)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo))
                    .setColor(getResources().getColor(R.color.color_white))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setAutoCancel(true);


            // The builder is moved to channel "3", so on Android 8.0 and later the lights,
            // vibration and sound set here are the ones used. Once a channel exists on a device,
            // creating it again only updates its name and description, so changing these settings
            // has no effect for users who already have it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "3";
                NotificationChannel channel = new NotificationChannel(channelId, "CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationBuilder.setChannelId(channelId);

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);

                nm.createNotificationChannel(channel);
            }
            Notification notification = notificationBuilder.build();
            // Sound defaults on the notification only take effect below Android 8.0; from then on
            // the channel's sound is used.
            notification.defaults |= Notification.DEFAULT_SOUND;


            // Posted with the random id; autoCancel removes the notification once it is tapped.
            nm.notify(notificationId, notification);
        }
    }


}
