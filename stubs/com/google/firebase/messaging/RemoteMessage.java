// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging).
package com.google.firebase.messaging;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(@NonNull Map<String, String> data) {
        mData = new HashMap<>(data);
    }

    @NonNull
    public Map<String, String> getData() {
        return mData;
    }
}
