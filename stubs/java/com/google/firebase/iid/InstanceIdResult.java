// Stand-in for Firebase Instance ID (com.google.firebase.iid), which needs Google's push service:
// the result of FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
