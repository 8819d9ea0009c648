/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage: the text, picture and media of one Weibo post.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
