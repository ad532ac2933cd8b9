// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (plain stand-in: the Play services host program is not rebuilt here).
// Connecting always succeeds: onConnected is posted to the main looper. An auto-managed client connects when built.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static final class Builder
    {
        private final Context mContext;
        private final List<Api> mApis = new ArrayList<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
        private boolean mAutoManage;

        public Builder(@NonNull Context context)
        {
            mContext = context;
        }

        public Builder addApi(@NonNull Api api)
        {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(@NonNull ConnectionCallbacks callbacks)
        {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(@NonNull OnConnectionFailedListener listener)
        {
            mFailedListeners.add(listener);
            return this;
        }

        public Builder enableAutoManage(@NonNull FragmentActivity activity,
                                        @Nullable OnConnectionFailedListener unresolvedConnectionFailedListener)
        {
            // The activity is ignored and the client connects at build; the library ties connect
            // and disconnect to the activity's start and stop.
            mAutoManage = true;
            if (unresolvedConnectionFailedListener != null) mFailedListeners.add(unresolvedConnectionFailedListener);
            return this;
        }

        public GoogleApiClient build()
        {
            GoogleApiClient client = new GoogleApiClient(mCallbacks, mFailedListeners);
            if (mAutoManage) client.connect();
            return client;
        }
    }

    private final List<ConnectionCallbacks> mCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;
    private boolean mConnected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners)
    {
        mCallbacks = new ArrayList<>(callbacks);
        mFailedListeners = new ArrayList<>(failedListeners);
    }

    public void connect()
    {
        if (mConnected) return;
        mConnected = true;
        // Always succeeds, posting onConnected with a null hint; failure listeners are never
        // called here, unlike the library, where a connection can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mConnected) return;
            for (ConnectionCallbacks callbacks : mCallbacks) callbacks.onConnected(null);
        });
    }

    public void disconnect()
    {
        mConnected = false;
    }

    public boolean isConnected()
    {
        return mConnected;
    }
}
