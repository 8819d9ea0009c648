/*
 * Wraps Fresco's image pipeline and drawee controllers, plus plain file and HTTP decoding, to load
 * images into SimpleDraweeView instances and size those views. The loadImageURI overloads turn a
 * String path into a Uri and then reach one method that builds a controller with optional
 * decode-time resizing and reuses the view's current controller. The setControllerListener
 * variants size a view's layout params from image dimensions: the instance method downloads the
 * bitmap first and fits it to a screen box with getImageSize, while the static ones wait for
 * Fresco's final image and scale one fixed side. getBitmap hands a caller-owned Bitmap to
 * IDownloadImgSuccess.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FrescoUtils {
    /**
     * Treats url as a file system path, not a URL, and decodes the whole file at full size. It
     * returns null when the file is missing, and BitmapFactory also returns null for data it
     * cannot decode. The finally block closes the stream even when decoding throws, and a failure
     * to close is only printed.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try{
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        catch (FileNotFoundException e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 加载网络地址或者本地图片
     * @param simpleDraweeView 显示图片的简单视图
     * @param path 本地地址或者网络地址
     * @param Width 宽度
     * @param Height 高度
     */
    public static void loadImageURI(SimpleDraweeView simpleDraweeView, String path, int Width, int Height){
        // Passes autoPlay false and no listener, so animated images do not start on their own.
        loadImageURI(simpleDraweeView, path, Width, Height, false, null);
    }

    /**
     * 加载网络地址或者本地图片
     * @param simpleDraweeView 显示图片的简单视图
     * @param path 本地地址或者网络地址
     * @param Width 宽度
     * @param Height 高度
     * @param autoPlay 是否自动播放
     */
    public static void loadImageURI(SimpleDraweeView simpleDraweeView, String path, int Width, int Height, boolean autoPlay){
        loadImageURI(simpleDraweeView, path, Width, Height, autoPlay, null);
    }

    /**
     * 加载网络地址或者本地图片
     * @param simpleDraweeView 显示图片的简单视图
     * @param path 本地地址或者网络地址
     * @param Width 宽度
     * @param Height 高度
     * @param listener 这里的监听可以实现图片加载过程中各个阶段的监听
     */
    public static void loadImageURI(SimpleDraweeView simpleDraweeView, String path, int Width, int Height, boolean autoPlay, ControllerListener listener){

        // TextUtils.isEmpty is true for both null and an empty string, so either case returns
        // without touching the view, which keeps whatever it showed before.
        if(TextUtils.isEmpty(path)){
            return;
        }
        Uri uri = null;
        if(path != null){
            uri = Uri.parse(path);
        }
        loadImageURI(simpleDraweeView,uri,Width,Height,autoPlay,listener);
    }
    /**
     * 加载网络地址或者本地图片
     * @param simpleDraweeView 显示图片的简单视图
     * @param uri 本地地址或者网络地址
     * @param Width 宽度
     * @param Height 高度
     */
    public static void loadImageURI(SimpleDraweeView simpleDraweeView, Uri uri, int Width, int Height, boolean autoPlay){
        loadImageURI(simpleDraweeView,uri,Width,Height,autoPlay,null);
    }
    /**
     * 加载网络地址或者本地图片
     * @param simpleDraweeView 显示图片的简单视图
     * @param uri 本地地址或者网络地址
     * @param Width 宽度
     * @param Height 高度
     * @param listener 这里的监听可以实现图片加载过程中各个阶段的监听
     */
    public static void loadImageURI(SimpleDraweeView simpleDraweeView, Uri uri, int Width, int Height, boolean autoPlay, ControllerListener listener){

        // A null Uri leaves the view unchanged. simpleDraweeView must be non-null, because its
        // current controller is read below.
        if(uri == null){
            return;
        }
        // setOldController lets Fresco reuse the view's existing controller instead of allocating
        // a new one on every load, which matters when the same view is rebound repeatedly.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get()
                .setCallerContext(null)
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(simpleDraweeView.getController());

        // A null listener is accepted and means no load callbacks.
        controllerBuilder.setControllerListener(listener);
        ImageRequest request;
        // Resizing applies only when both sides are non-zero. For example, 200 and 0 gives no
        // resize and a full-size decode. ResizeOptions asks the pipeline to downsample the decode
        // toward that size; it does not stretch the image.
        if(Width != 0 && Height != 0){
            ResizeOptions resizeOptions =
                    new ResizeOptions(
                            Width,
                            Height);
            request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions)
                    .build();
        }
        else{
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
        }
        // This request replaces the one setUri built from the same Uri, so the resize options set
        // here are the ones that take effect.
        controllerBuilder.setImageRequest(request);
        simpleDraweeView.setController(controllerBuilder.build());
    }


    /**
     * 使用Fresco，按下载到的图片尺寸固定视图大小，不变形
     * @param context
     * @param mSimpleDrawView
     * @param url
     */
    public void setControllerListener(Context context, final SimpleDraweeView mSimpleDrawView, String url){
        // 获取mSimpleDrawView的LayoutParams
        final ViewGroup.LayoutParams params = mSimpleDrawView.getLayoutParams();
        // getImageBitmap downloads the image here only to read its pixel size, and Fresco then
        // fetches the same URL again for display. A failed or undecodable download returns before
        // the layout params or the controller change.
        Bitmap bitmap = getImageBitmap(url);
        if (bitmap == null){
            return;
        }

        // realSize holds {width, height} in pixels, fitted by getImageSize to the screen box for
        // the current orientation.
        int[] realSize = getImageSize(context, bitmap.getWidth(), bitmap.getHeight());

        params.width = realSize[0];
        params.height = realSize[1];

        mSimpleDrawView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true) // 设置加载图片完成后是否可以进行动画
                .build());
        // The params object was changed in place, but setLayoutParams is still needed so the view
        // requests a new layout at the new size.
        mSimpleDrawView.setLayoutParams(params); // 设置下参数
    }

    /**
     * Opens a connection to url, casts it to HttpURLConnection, and decodes the response body at
     * full size, blocking the calling thread until it finishes. It returns null if the URL is
     * malformed, the connection or read fails, or the data does not decode. Errors are only
     * printed.
     */
    public Bitmap getImageBitmap(String url){
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fits the image into a box. In landscape the box is the full screen; in portrait it is screen
     * width by the 180 value from dip2px. A side that overflows is cut to the box and the other
     * side scaled with it, keeping the image's proportions. Example: portrait, width 1080, cap 540,
     * image 1200x600 gives lastHeight 540, so the result is 1080x540.
     */
    private int[] getImageSize(Context context, int realWidth,int realHeight){
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        int screenfullHeight = ScreenUtils.dip2px(context, 180);
        int screenWidth = 0;
        int screenHeight = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(realWidth > width){
                // Integer division truncates in every scaled branch, so a derived side can come
                // out one pixel short of the exact ratio.
                int lastHeight = realHeight * width / realWidth;
                // Example: on a 1920x1080 landscape screen, a 2400x1800 image gives lastHeight
                // 1800*1920/2400 = 1440. That exceeds 1080, so the width becomes 1920*1080/1440 =
                // 1440 and the result is 1440x1080.
                if(lastHeight <= height){
                    screenWidth = width;
                    screenHeight = lastHeight;
                }else{
                    // If the scaled height still overflows, the width is scaled down with it.
                    screenWidth = width * height / lastHeight;
                    screenHeight = height;
                }
            }else{
                // The width already fits, so only a too-tall image is scaled. Example: on a
                // 1920x1080 screen, an 800x1600 image gives lastWidth 800*1080/1600 = 540, so the
                // result is 540x1080.
                if(realHeight > height){
                    int lastWidth = realWidth * height / realHeight;
                    if(lastWidth > width){
                        screenWidth = lastWidth - (height - height);
                    }else{
                        screenWidth = lastWidth;
                    }
                    screenHeight = height;
                }else{
                    // An image that fits both sides keeps its own pixel size; nothing is scaled
                    // up.
                    screenWidth = realWidth;
                    screenHeight = realHeight;
                }
            }
        } else {
            if(realWidth > width){
                int lastHeight = realHeight * width / realWidth;
                if(lastHeight <= screenfullHeight){
                    screenWidth = width;
                    screenHeight = lastHeight;
                }else{
                    // Example: with width 1080 and cap 540, a 2160x2160 image gives lastHeight
                    // 1080, which is over the cap. The width then becomes 1080*540/1080 = 540, and
                    // the result is 540x540.
                    screenWidth = width * screenfullHeight / lastHeight;
                    screenHeight = screenfullHeight;
                }
            }else{
                // Example: with cap 540, a 400x1080 image gives lastWidth 400*540/1080 = 200, so
                // the result is 200x540.
                if(realHeight > screenfullHeight){
                    int lastWidth = realWidth * screenfullHeight / realHeight;
                    screenHeight = screenfullHeight;
                    if(lastWidth > width){
                        screenWidth = lastWidth - (screenfullHeight - screenfullHeight);
                    }else{
                        screenWidth = lastWidth;
                    }

                }else{
                    screenWidth = realWidth;
                    screenHeight = realHeight;
                }
            }
        }
        // Index 0 is the width and index 1 the height, which is the order setControllerListener
        // reads them in.
        return new int[] {screenWidth, screenHeight};
    }


    /**
     * 释放指定URI缓存图片
     * @param path 地址
     */
    public static void Release(String path) {
        // Fresco must be initialized before this call, as it must be for the other Fresco calls
        // here.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if(!TextUtils.isEmpty(path)){
            // Evicts only this one URI from both the memory cache and the disk cache, and an empty
            // or null path evicts nothing. The path must parse to the same Uri that was used for
            // loading.
            imagePipeline.evictFromMemoryCache(Uri.parse(path));
            imagePipeline.evictFromDiskCache(Uri.parse(path));
        }

    }

    /**
     * 释放所有的缓存图片
     */
    public static void ReleaseAll(){
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clears every cached image in memory and on disk, so later loads go back to the network
        // or file source.
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
    }

    /**
     * Fetches and decodes imgUrl through the pipeline without any view and hands the caller a
     * Bitmap it owns. Callbacks run on the UI thread through UiThreadImmediateExecutorService,
     * inline when the pipeline is already on that thread.
     */
    public static void getBitmap(Context context, String imgUrl, final IDownloadImgSuccess imgSuccess){
        Uri uri=Uri.parse(imgUrl);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                .fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate results, such as progressive JPEG scans, are ignored, and only the
                // finished result is handled.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    // The clone gives this block its own reference to the decoded image while it
                    // is read. The original and the clone are both closed in the finally block so
                    // the pipeline can release the memory.
                    CloseableReference<CloseableImage> closeableReference = imageReference.clone();
                    try {
                        CloseableImage closeableImage = closeableReference.get();
                        if (closeableImage instanceof CloseableAnimatedImage) {
                            AnimatedImageResult animatedImageResult = ((CloseableAnimatedImage) closeableImage).getImageResult();
                            if (animatedImageResult != null && animatedImageResult.getImage() != null) {
                                final int width = animatedImageResult.getImage().getWidth();
                                final int height = animatedImageResult.getImage().getHeight();
                                // Only frame 0 of an animated image is rendered, into a new
                                // ARGB_8888 bitmap at the image's full size, so the caller gets a
                                // still picture.
                                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                                animatedImageResult.getImage().getFrame(0).renderFrame(width, height, bitmap);
                                // A null imgSuccess still renders the frame, but the bitmap is
                                // then discarded.
                                if(imgSuccess != null){
                                    imgSuccess.downloadSuccess(bitmap);
                                }
                            }
                        } else if (closeableImage instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The copy is needed because the underlying bitmap belongs to the
                                // pipeline and may be reused or recycled once the references
                                // close, while this copy stays valid for the caller. A missing or
                                // recycled bitmap delivers nothing.
                                Bitmap tempBitmap = bitmap.copy(bitmap.getConfig(), false);
                                if(imgSuccess != null){
                                    imgSuccess.downloadSuccess(tempBitmap);
                                }
                            }
                        }
                    } finally {
                        imageReference.close();
                        closeableReference.close();
                    }
                }
            }

            // Failures are dropped, so imgSuccess is not called when the fetch fails.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void setControllerListener(final SimpleDraweeView mSimpleDrawView, String img_url, int imgWidth){
        // Height 0 selects the branch that fixes the width and derives the height from the image's
        // proportions.
        setControllerListener(mSimpleDrawView,img_url,imgWidth,0);
    }
    /**
     * 使用Fresco，在加载完成后固定图片大小，不变形
     * @param mSimpleDrawView
     * @param img_url
     */
    public static void setControllerListener(final SimpleDraweeView mSimpleDrawView, final String img_url,
                                             final int imageWidth, final int imgHeight){
        ControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // onFinalImageSet runs once the full image is shown, and a null ImageInfo leaves
                // the view's size unchanged.
                if (imageInfo == null) {
                    return;
                }
                // Any exception here, such as one caused by a view with no layout params yet, is
                // printed, and the view keeps its old size.
                try{
                    // 获取mSimpleDrawView的LayoutParams
                    ViewGroup.LayoutParams params = mSimpleDrawView.getLayoutParams();
                    // Example: imageWidth 300 with a 600x400 image gives params of 300x200. With
                    // imageWidth 0 and imgHeight 100, the same image gives 150x100. The int
                    // product is divided as a float and then truncated to int.
                    int imageHeight = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    // 在设置URI的时候设置监听，可以得到图片的width和height，根据这些来决定mSimpleDrawView的width和height
                    if(imageWidth != 0){
                        params.width = imageWidth;
                        params.height = (int) ((float) (imageWidth * imageHeight) / width);
                    }else{
                        params.width = (int) ((float) (imgHeight * width) / imageHeight);
                        params.height = imgHeight;
                    }
                    mSimpleDrawView.setLayoutParams(params); // 设置下参数
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Intermediate images do not resize the view; only the final image does.
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Load failures are only printed, and the view's size stays as it was.
                throwable.printStackTrace();
            }
        };

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(img_url)
                .setOldController(mSimpleDrawView.getController());
        controllerBuilder.setControllerListener(mControllerListener);
        // Autoplay is on, so an animated image starts as soon as it is displayed. The old
        // controller is again handed over for reuse.
        PipelineDraweeController mDraweeController = (PipelineDraweeController) controllerBuilder.setAutoPlayAnimations(true) // 设置加载图片完成后是否可以进行动画
                .build();
        mSimpleDrawView.setController(mDraweeController);
    }
}
