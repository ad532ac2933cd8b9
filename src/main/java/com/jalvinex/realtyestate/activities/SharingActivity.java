/*
 * Base activity for screens that share a video link on Facebook or Twitter. Subclasses set
 * mIsYoutubeVideo and either mYoutubeVideoLink or mUploadedVideoUri, then call shareOnFacebook or
 * shareOnTwitter. For a YouTube video the link is the base YouTube uri string followed by the
 * stored link; otherwise the uploaded uri is shared as it is. Both share methods set
 * mIsFinishedAndShouldClose. onCreate sets up the Facebook share dialog and an auto-managed
 * GoogleApiClient whose callbacks only log.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.dialogs.ShareVideoDialog;
import com.jalvinex.realtyestate.helpers.Helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public abstract class SharingActivity extends AppCompatActivity implements
        ShareVideoDialog.OnShareVideoDialogInteraction,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to true by both share methods before any dialog or app opens; protected so subclasses
     * can read it.
     */
    protected boolean mIsFinishedAndShouldClose = false;
    protected String mUploadedVideoUri = "";
    protected String mYoutubeVideoLink = "";
    protected boolean mIsYoutubeVideo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fb
        FacebookSdk.sdkInitialize(getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        // The ShareDialog is tied to this activity and reused by every shareOnFacebook call.
        mShareDialog = new ShareDialog(this);
        // google
        new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, this)
                .build();
    }

    // region facebook
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    // endregion

    protected void shareOnFacebook() {
        mIsFinishedAndShouldClose = true;

        if (mIsYoutubeVideo) {

            Uri content_url = Uri.parse(getString(R.string.base_youtube_video_uri) + mYoutubeVideoLink);

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(content_url)
                    .build();

            // If the dialog cannot show link content, nothing is shown, but
            // mIsFinishedAndShouldClose is already true.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                mShareDialog.show(content);
            }
        } else {
            // The uploaded uri is parsed as stored; an empty string gives an empty Uri.
            Uri contentUri = Uri.parse(mUploadedVideoUri);

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(contentUri)
                    .build();

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                mShareDialog.show(content);
            }
        }
    }

    protected void shareOnTwitter() {
        mIsFinishedAndShouldClose = true;
        if (mIsYoutubeVideo) {
            shareYoutubeVideoOnTwitter();
        }else{
            shareNonYoutubeVideoOnTwitter();
        }
    }

    private void shareYoutubeVideoOnTwitter() {
        String url = getString(R.string.base_youtube_video_uri) + mYoutubeVideoLink;
        Intent twitter = new Intent(Intent.ACTION_SEND);
        twitter.putExtra(Intent.EXTRA_TEXT, url);
        twitter.setType("text/plain");
        // does twitter app exists in users device ?
        if (isTwitterAppInstalled(twitter)) {
            startActivity(twitter);
        } else {
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, mYoutubeVideoLink);
            i.setAction(Intent.ACTION_VIEW);
            String twitterAppUrl = "https://twitter.com/intent/tweet?text=" + urlEncode(url);
            i.setData(Uri.parse(twitterAppUrl));
            startActivity(i);
            // The toast follows startActivity, so it appears while the web tweet page opens.
            Helpers.toast(this, "Twitter app isn't found");
        }
    }


    private void shareNonYoutubeVideoOnTwitter() {

        String videoUri = mUploadedVideoUri;
        Intent twitter = new Intent(Intent.ACTION_SEND);
        twitter.putExtra(Intent.EXTRA_TEXT, videoUri);
        twitter.setType("text/plain");
        // does twitter app exists in users device ?
        if (isTwitterAppInstalled(twitter)) {
            startActivity(twitter);
        } else {
            // Same fallback as the YouTube path, but with the uploaded uri as the tweet text.
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, videoUri);
            i.setAction(Intent.ACTION_VIEW);
            String twitterAppUrl = "https://twitter.com/intent/tweet?text=" + urlEncode(videoUri);
            i.setData(Uri.parse(twitterAppUrl));
            startActivity(i);
            Helpers.toast(this, "Twitter app isn't found");
        }
    }

    private boolean isTwitterAppInstalled(Intent intent) {
        boolean installed = false;
        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category,
        // which is what startActivity resolves against.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resInfo) {
            // The first match whose package name starts with the Twitter prefix wins, and the loop
            // stops there; with no match the intent is left unchanged.
            if (ri.activityInfo.packageName.startsWith("com.twitter.android")) {
                intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                installed = true;
                break;
            }
        }

        return installed;
    }

    private String urlEncode(String s) {
        try {
            // Java requires every platform to support UTF-8, so the catch branch is not expected
            // to run; if it did, the tweet text would be empty.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Helpers.log("UTF-8 should always be supported");
            return "";
        }
    }

    // region google api client

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Helpers.log("GoogleApiClient onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Helpers.log("GoogleApiClient onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Helpers.log("GoogleApiClient onConnectionFailed");
    }


    //endregion
}
