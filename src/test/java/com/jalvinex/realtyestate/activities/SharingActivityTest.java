/*
 * Tests the two share choices offered after publishing. Item 0 hands the video link to Facebook's
 * share dialog. Item 1 opens Twitter's web intent with the link, or, once an activity at the
 * Twitter composer answers ACTION_SEND with text/plain, sends the link straight to it. Each check
 * reads the intent the publish activity last started, through Robolectric's shadows.
 */
package com.jalvinex.realtyestate.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.FacebookActivity;
import com.jalvinex.realtyestate.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Sharing after publishing (ShareVideoDialog's items): Facebook's ShareDialog, or Twitter.
public class SharingActivityTest extends AppTest {

    @Test
    public void facebookSharesTheYoutubeLinkThroughShareDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        register("ann@example.com", "secret1");
        PublishVideoActivity activity = publishYoutubeVideo("London", "100", "https://www.youtube.com/watch?v=abc123");
        chooseItem(0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share runs through FacebookActivity; the shared link sits in the "params" bundle
        // inside the METHOD_ARGS extra.
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=abc123",
                share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));

        activity = publishLocalVideo("Paris", "film-1");
        chooseItem(0);
        share = shadowOf(activity).getNextStartedActivity();
        // For a local upload the shared link is the stored videoUri of the Paris video, not a
        // YouTube address.
        assertEquals(map("videos/" + videoWith("location", "Paris")).get("videoUri"),
                share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
    }

    @Test
    public void twitterSharesTheVideoLinkOnTheWebOrInTheApp() throws Exception {
        register("ann@example.com", "secret1");
        PublishVideoActivity activity = publishLocalVideo("Paris", "film-1");
        chooseItem(1);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        // Only one video exists, so onlyKey gives its push id.
        String videoUri = (String) map("videos/" + onlyKey("videos")).get("videoUri");
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The tweet URL carries the videoUri form-encoded as UTF-8, so for example "/" becomes
        // "%2F" and ":" becomes "%3A".
        assertEquals("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(videoUri, "UTF-8"), tweet.getDataString());
        // With no Twitter app installed, the web intent is used and a toast tells the user so.
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(twitter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // The composer activity plus a DEFAULT, text/plain ACTION_SEND filter lets the package
        // manager resolve a plain-text share to it.
        packageManager.addIntentFilterForActivity(twitter, filter);
        activity = publishYoutubeVideo("London", "100", "https://www.youtube.com/watch?v=abc123");
        chooseItem(1);
        tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The tweet is addressed explicitly to that composer component.
        assertEquals(twitter, tweet.getComponent());
        assertEquals("https://www.youtube.com/watch?v=abc123", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }
}
