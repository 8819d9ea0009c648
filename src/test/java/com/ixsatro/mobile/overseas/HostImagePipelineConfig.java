package com.ixsatro.mobile.overseas;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the image pipeline (registered for every run in robolectric.properties): a
 * phone carries the pipeline's native library for its default native memory, which the JVM here
 * can't load (the fetch then stops without a result and no picture is drawn). The pipeline keeps
 * its encoded images in its Java buffer memory instead, one of its own memory types.
 */
@Implements(ImagePipelineConfig.class)
public class HostImagePipelineConfig {

    @Implementation
    protected static int getMemoryChunkType(ImagePipelineConfig.Builder builder, ImagePipelineExperiments experiments) {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
