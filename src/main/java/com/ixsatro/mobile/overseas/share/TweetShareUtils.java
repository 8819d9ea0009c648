/*
 * Builds an ACTION_SEND intent carrying the joined text and url, plus an image stream when one is
 * given. The intent is then pinned to the first activity whose package name starts with
 * TWITTER_PACKAGE, so it opens that app directly instead of a chooser.
 */
package com.ixsatro.mobile.overseas.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Sharing to the Twitter app.
 */
public class TweetShareUtils {

    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * An intent that opens the Twitter app's composer with the text, url and (optionally) image;
     * null when the Twitter app is not installed.
     */
    public static Intent createTwitterIntent(Context context, String text, String url, Uri imageUri) {
        // Text and url are joined with one space only when both are present, so "Goal" and url "u"
        // give "Goal u", and either one alone is sent unchanged.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
        }
        if (!TextUtils.isEmpty(url)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        PackageManager pm = context.getPackageManager();
        // Only activities that accept this exact intent, including its type, are listed.
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo != null && info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                // The intent is pinned to the matching activity by class name.
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return intent;
            }
        }
        // No matching activity was found.
        return null;
    }
}
