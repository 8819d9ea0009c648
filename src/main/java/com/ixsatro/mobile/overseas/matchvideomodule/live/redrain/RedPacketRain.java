/*
 * Animates a set of falling packet bitmaps and reports taps on them. A looping ValueAnimator
 * drives each frame. Its update listener moves every RedPacket down by elapsed seconds times that
 * packet's speed, then sends any packet that has passed the bottom back above the top with a new x
 * and, for non-thunder items, a freshly scaled bitmap. It then invalidates so onDraw paints each
 * rotated bitmap. setImageUrl must run before startRain, because setRedpacketCount adds nothing
 * while mImgUrls is null.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.bean.RedPacket;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;

public class RedPacketRain extends View {
    //画笔
    private Paint paint;
    //屏幕宽度
    private int mWidth = 0;
    //红包集合
    private ArrayList<RedPacket> redpacketlist = new ArrayList<>();
    //上次刷新时间
    private long prevTime;
    //属性动画
    private ValueAnimator animator;
    //条数，    速度，  红包宽度
    private int count, speed, mPaperWidth = 130;
    //红包大小范围
    private float maxSize, minSize;

    /**
     * The last entry is the thunder image. setRedpacketCount marks items whose position equals
     * this last index as thunder, so with five entries and a count of 20, items 4, 9, 14 and 19
     * are thunder.
     */
    private int[] mImgIds = {R.drawable.rain_red_packet, R.drawable.rain_red_packet,
            R.drawable.rain_red_packet, R.drawable.rain_red_packet, R.drawable.rain_thunder};
    private String[] mImgUrls;

    public RedPacketRain(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // Attributes are read by index within the styleable array, with defaults of 20 packets,
        // speed 20, minimum scale 0.5 and maximum scale 1.2.
        TypedArray typedArray = context.obtainStyledAttributes(attributeset, R.styleable.RedPacketStyle);
        count = typedArray.getInt(0, 20);// 数量
        speed = typedArray.getInt(3, 20);// 速度
        minSize = typedArray.getFloat(2, 0.5f);// 最小尺寸
        maxSize = typedArray.getFloat(1, 1.2f);// 最大尺寸
        typedArray.recycle();
        mContext = context;
        init();
    }

    public RedPacketRain(Context context) {
        this(context, null);
    }

    public void setmPaperWidth( int mPaperWidth ) {
        this.mPaperWidth = mPaperWidth;
    }

    public void setImageUrl( String ImageUrl, String ThunderUrl ) {
        setImageUrlArray( Utils.parseNull( ImageUrl ), Utils.parseNull( ThunderUrl ) );
    }

    /**
     * The layout mirrors mImgIds: every slot but the last gets the packet URL and the last gets
     * the thunder URL, so one position indexes both arrays.
     */
    private void setImageUrlArray( String ImageUrl, String ThunderUrl ) {
        mImgUrls = new String[ mImgIds.length ];
        for ( int i = 0; i < mImgUrls.length - 1; i++ ) {
            mImgUrls[ i ] = ImageUrl;
        }
        mImgUrls[ mImgUrls.length - 1 ] = ThunderUrl;
    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint();
        paint.setFilterBitmap( true );
        paint.setDither( true ); //防抖动
        paint.setAntiAlias( true ); //防锯齿
        // The animated value itself is never read; the listener only uses wall-clock time, so this
        // animator serves as a per-frame tick.
        animator = ValueAnimator.ofFloat( 0, 1.0f );
        //开启硬件加速
        setLayerType( View.LAYER_TYPE_HARDWARE, null );
        initAnimator();
    }

    /**
     * 实现属性动画逻辑
     */
    private void initAnimator() {
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator animation ) {
                long lastTime = System.currentTimeMillis();
                //与上次(插值器)的时间差
                float deltaTime = ( lastTime - prevTime ) / 1000f;
                prevTime = lastTime;
                for ( int i = 0; i < redpacketlist.size(); i++ ) {
                    RedPacket redpaper = redpacketlist.get( i );
                    //时间差乘速度 = 距离
                    redpaper.y = redpaper.y + deltaTime * redpaper.speed;
                    //屏幕外的换位置
                    if ( redpaper.y > getHeight() ) {
                        // Placing the packet one full height above the top lets it re-enter from
                        // off-screen instead of popping into view.
                        redpaper.y = 0 - redpaper.height;
                        if ( !redpaper.isThunder ) {
                            redpaper.isClicked = false;
                            Bitmap bitmap = null;
                            // Only slot 0 is consulted because thunder items skip this branch. The
                            // lookup falls back from the memory cache, to the file at
                            // RainUtils.getFilePath, to the bundled drawable.
                            if ( TextUtils.isEmpty( mImgUrls[ 0 ] ) ) {
                                bitmap = BitmapFactory.decodeResource( getResources(), mImgIds[ 0 ] );
                            } else {
                                bitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory( mImgUrls[ 0 ] );
                                if ( bitmap == null || bitmap.isRecycled() ) {
                                    bitmap = BitmapFactory.decodeFile( RainUtils.getFilePath( mImgUrls[ 0 ] ) );
                                }
                            }
                            if ( bitmap == null ) {
                                bitmap = BitmapFactory.decodeResource( getResources(), mImgIds[ 0 ] );
                            }
                            // The width is mPaperWidth times a random factor in [minSize,
                            // maxSize), and the height keeps the aspect ratio in integer math; for
                            // example, 130 * 0.8 = 104, and a 200x250 source gives 104 * 250 / 200
                            // = 130.
                            int width = ( int ) ( mPaperWidth * getRandomDouble( minSize, maxSize ) );
                            if ( bitmap != null ) {
                                int height = width * bitmap.getHeight() / bitmap.getWidth();
                                bitmap = Bitmap.createScaledBitmap( bitmap, width, height, true );
                                redpaper.bitmap = bitmap;
                            }
                        }
                        //偏移
                        redpaper.refreshX();
                    }
                }
                invalidate();
            }
        } );
        // Updates continue until cancel.
        animator.setRepeatCount( ValueAnimator.INFINITE );
        animator.setInterpolator( new LinearInterpolator() );
        // Because movement uses real elapsed time, this duration only sets the cycle length and
        // does not change the falling speed.
        animator.setDuration( 1000 );
    }

    /**
     * 随机放回一个minSize和maxSize范围内的数
     */
    public double getRandomDouble( double minSize, double maxSize ) {
        // Math.random returns a value in [0, 1), so the result lies in [minSize, maxSize).
        return minSize + ( maxSize - minSize ) * Math.random();
    }

    /**
     * 立即停止
     */
    public void stopRainNow() {
        // Clearing before invalidating makes the next onDraw paint nothing, so the packets vanish
        // at once even though the animator is cancelled afterwards.
        clear();
        invalidate();
        if ( animator != null ) {
            animator.cancel();
        }
    }

    /**
     * 开始红包雨
     */
    public void startRain() {
        // Recycling and emptying the old list first keeps repeated starts from piling up extra
        // packets.
        clear();
        //重新初始化
        setRedpacketCount( count );
        prevTime = System.currentTimeMillis();
        //属性动画开始
        animator.start();
    }

    /**
     * 初始化数据
     */
    public void setRedpacketCount( int count ) {
        if ( mImgIds == null || mImgIds.length == 0 ) {
            return;
        }
        if ( mImgUrls == null || mImgUrls.length <= 0 ) {
            return;
        }
        for ( int i = 0; i < count; i++ ) {
            //按位置生成红包
            int position = i % mImgIds.length;
            String imageUrl = mImgUrls[ position ];
            Bitmap bitmap = null;
            if ( TextUtils.isEmpty( imageUrl ) ) {
                bitmap = BitmapFactory.decodeResource( getResources(), mImgIds[ position ] );
            } else {
                bitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory( imageUrl );
                if ( bitmap == null || bitmap.isRecycled() ) {
                    bitmap = BitmapFactory.decodeFile( RainUtils.getFilePath( imageUrl ) );
                }
            }
            if ( bitmap == null ) {
                bitmap = BitmapFactory.decodeResource( getResources(), mImgIds[ position ] );
            }
            // The measured width is used only while mWidth is still 0, so a value set earlier
            // through setPageWidth takes precedence.
            if ( mWidth == 0 ) {
                mWidth = getMeasuredWidth();
            }
            Logcat.d( "红包雨", "屏幕宽度=" + mWidth );
            if ( bitmap != null ) {
                RedPacket redpaper = new RedPacket( getContext(), bitmap, speed, maxSize, minSize, mWidth, mPaperWidth );
                if ( position == mImgIds.length - 1 ) {
                    redpaper.isThunder = true;
                }
                redpacketlist.add( redpaper );
            }
        }
    }

    /**
     * 暂停红包雨
     */
    public void pauseRain() {
        // Cancelling leaves the list and every packet position intact, so restartRain continues
        // from where the rain stopped.
        animator.cancel();
    }

    /**
     * 重新开始红包雨
     */
    public void restartRain() {
        // As in startRain, so the first frame does not cover the time spent paused.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * 清空数据
     */
    private void clear() {
        // Each packet is recycled before the list is emptied, so its resources are released rather
        // than just dropped.
        for ( RedPacket redpacket : redpacketlist ) {
            redpacket.recycle();
        }
        redpacketlist.clear();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    /**
     * This width is passed to packets only when setRedpacketCount builds them, so it must be set
     * before startRain to take effect.
     */
    public void setPageWidth( int pageWidth ) {
        mWidth = pageWidth;
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        for ( int i = 0; i < redpacketlist.size(); i++ ) {
            RedPacket curRedpacket = redpacketlist.get( i );
            // The transform rotates about the bitmap's centre: it moves the centre to the origin,
            // rotates, then moves to (x, y) plus half the size.
            Matrix matrix = new Matrix();
            //移动
            matrix.setTranslate( -curRedpacket.width / 2, -curRedpacket.height / 2 );
            //旋转
            matrix.postRotate( curRedpacket.rotation );
            //移动-反写
            matrix.postTranslate( curRedpacket.width / 2 + curRedpacket.x, curRedpacket.height / 2 + curRedpacket.y );
            //绘制bitmap
            canvas.drawBitmap( curRedpacket.bitmap, matrix, paint );
        }
    }

    /**
     * 点击处理
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            //判断是否点中红包区域
            RedPacket redPacket = isRedPacketClick( event.getX(), event.getY() );
            // Thunder items and packets already opened ignore taps; isClicked is reset only when
            // the packet wraps past the bottom.
            if ( redPacket != null && !redPacket.isThunder && !redPacket.isClicked ) {
                redPacket.isClicked = true;
                redPacket.bitmap = BitmapFactory.decodeResource( getResources(), R.drawable.rain_opened );
                // After 300 ms this thread pushes the packet just below the view. The next
                // animator frame then wraps it, which resets isClicked and restores the packet
                // image. This only happens while the animator is running.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep( 300 );
                            //延迟让红包图片消失("开"变消失)
                            redPacket.y = getHeight() + 1;
                        } catch ( InterruptedException e ) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                //回调接口
                if ( onRedPacketClickListener != null ) {
                    onRedPacketClickListener.onRedPacketClickListener( redPacket );
                }
            }
        }
        // Returning true for every event keeps this view as the receiver of the rest of the
        // gesture.
        return true;
    }

    /**
     * 判断是否点中红包区域
     * 从最后开始遍历，让后来居上的元素作用优先
     */
    private RedPacket isRedPacketClick( float x, float y ) {
        for ( int i = redpacketlist.size() - 1; i >= 0; i-- ) {
            RedPacket temp = redpacketlist.get( i );
            if ( temp.isContains( x, y ) ) {
                return redpacketlist.get( i );
            }
        }
        return null;
    }

    /**
     * 点击红包回调
     */
    public interface OnRedPacketClickListener {
        void onRedPacketClickListener( RedPacket redpacket );
    }

    /**
     * 供外界调用方法
     */
    public void setOnRedPacketClickListener( OnRedPacketClickListener onRedPacketClickListener ) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    //供外界调用对象
    private OnRedPacketClickListener onRedPacketClickListener;
    private Context mContext;
}
