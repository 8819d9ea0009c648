/*
 * Stand-in for Twitter Kit's TweetComposer: opens the Twitter compose page (a web intent to
 * twitter.com/intent/tweet) with the text, link and picture filled in, for the user to post or
 * not. Nothing is posted by it.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

/**
 * Builds a compose intent and starts it from any context, adding a new-task flag when that context
 * is not an activity.
 */
public class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /**
         * This stub always targets the web compose page, unlike Twitter Kit, which tries the
         * installed Twitter app first.
         */
        public Intent createIntent() {
            Uri.Builder b = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
            if (text != null) {
                b.appendQueryParameter("text", text);
            }
            if (url != null) {
                b.appendQueryParameter("url", url.toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            return intent;
        }

        public void show() {
            Intent intent = createIntent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
