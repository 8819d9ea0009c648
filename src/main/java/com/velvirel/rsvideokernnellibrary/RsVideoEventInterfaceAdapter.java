package com.velvirel.rsvideokernnellibrary;

/** RSVideoEventInterface that also receives the buffered percentage. */
public interface RsVideoEventInterfaceAdapter extends RSVideoEventInterface {

    void onBufferUpdate(int progress);
}
