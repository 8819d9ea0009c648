/*
 * Supplies BlockCanary settings: main-thread stalls over 1000 ms count as blocks, each block
 * prints one console line, block logs go under the path /blockcanary/, and upload always throws.
 */
package com.ixsatro.mobile.overseas.config;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;

public class AppContext extends BlockCanaryContext {

    @Override
    public void upload(File zippedFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        System.out.println("阻塞操作");
    }

    @Override
    public int provideBlockThreshold() {
        return 1000;
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }
}
