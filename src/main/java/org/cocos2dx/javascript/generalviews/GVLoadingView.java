/*
 * A full-screen loading indicator: a halo image fades in and out endlessly while four mahjong
 * tiles and their shadows hop in sequence. Visibility drives it. setVisibility(VISIBLE) calls
 * StartLoadingAnimation, which starts the halo loop and a Timer that fires every 1750 ms. Each
 * tick posts a message to LoadingHandler, which restarts the four tile jumps with staggered delays
 * on the thread the view was built on. INVISIBLE or GONE stops and clears everything, and
 * detaching only cancels the timer. A non-null mTimer marks that the loop should run, which
 * onAttachedToWindow relies on to resume.
 */
package org.cocos2dx.javascript.generalviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ongtrum.songbac.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class GVLoadingView extends FrameLayout {
    static final String TAG = "GVLoadingView";

    /**
     * This is the only message code LoadingHandler acts on; each message starts one full round of
     * tile jumps.
     */
    static final int Message_Loading_StartAnimation = 0;

    private Context mContext;//上下文对象
    private View mView;

    private ImageView mImageLight;  //闪光的图片

    private ImageView mImageEast;   //东风麻将
    private ImageView mImageEastS;  //东风麻将阴影
    private ImageView mImageSouth;   //南风麻将
    private ImageView mImageSouthS;  //南风麻将阴影
    private ImageView mImageWest;  //西风麻将
    private ImageView mImageWestS;  //西风麻将阴影
    private ImageView mImageNorth;  //北风麻将
    private ImageView mImageNorthS;  //北风麻将阴影

    /**
     * Carries ticks from the Timer's background thread to the view's thread, because view
     * animations have to be started on the UI thread.
     */
    private LoadingHandler mHandlerMessage;

    /**
     * Stays non-null while the hop loop should run. StopLoadingAnimation sets it to null, but
     * detaching only cancels it, so reattaching can restart the loop.
     */
    private Timer mTimer;   //定时触发麻将跳动的计时器

    public GVLoadingView(Context context) {
        super(context);
        Init(context);
    }

    private void InitLoadingAnimation() {
        // The handler is created here, on the thread running the constructor, so handleMessage
        // runs on that thread's Looper.
        mHandlerMessage = new LoadingHandler(GVLoadingView.this);

        mImageLight = findViewById(R.id.imageView_gamehtml_web_light);

        mImageEast = findViewById(R.id.imageView_loading_east);
        mImageEastS = findViewById(R.id.imageView_loading_easts);
        mImageSouth = findViewById(R.id.imageView_loading_south);
        mImageSouthS = findViewById(R.id.imageView_loading_souths);
        mImageWest = findViewById(R.id.imageView_loading_west);
        mImageWestS = findViewById(R.id.imageView_loading_wests);
        mImageNorth = findViewById(R.id.imageView_loading_north);
        mImageNorthS = findViewById(R.id.imageView_loading_norths);
    }

    /**
     * 开始炫光动画
     *
     * @param view 需要进行动画的view对象
     */
    private void StartLightAnimation(final ImageView view) {
        // Two separate Animation objects are loaded so that each listener can start the other. The
        // loop has no exit of its own; StopLightAnimation clears the view's animation to end it.
        final Animation animationIn = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_light_in);
        final Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_light_out);

        //设置淡入动画的监听器（需要反向设置监听器造成循环效果）
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //淡入结束后，进行淡出动画
                view.startAnimation(animationOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //设置淡出动画的监听器
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //淡出结束后，进行淡入动画
                view.startAnimation(animationIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //添加完监听器后开启淡入淡出动画
        view.startAnimation(animationIn);
    }

    /**
     * 开始跳起的麻将动画
     *
     * @param mahjong 运动的麻将
     * @param shadow  落地的阴影
     * @param delay   动画延迟
     */
    private void StartMahjongJumpAnimation(final ImageView mahjong, final ImageView shadow, long delay) {
        // Each call loads four fresh Animation objects, so every timer tick builds a new set. The
        // tile chains its up then down resources, and its shadow chains down then up.
        final Animation mahjongAnimationUp = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_mahjong_up);
        final Animation mahjongAnimationDown = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_mahjong_down);
        final Animation shadowAnimationUp = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_shadow_up);
        final Animation shadowAnimationDown = AnimationUtils.loadAnimation(mContext, R.anim.ani_loading_shadow_down);

        //设置图片向上运动停止运动之后的后续操作：执行向下运动
        mahjongAnimationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mahjong.startAnimation(mahjongAnimationDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //设置麻将向上运动的延迟时间
        mahjongAnimationUp.setStartOffset(delay);

        //设置阴影向下动画结束之后的后续操作：执行阴影向上动画
        shadowAnimationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shadow.startAnimation(shadowAnimationUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // This uses the same offset as the tile's first animation, so the shadow starts with its
        // tile. Only the first animation of each chain is delayed; the follow-up starts as soon as
        // it ends.
        shadowAnimationDown.setStartOffset(delay);

        //启动麻将向上运动
        mahjong.startAnimation(mahjongAnimationUp);
        //启动阴影向下运动
        shadow.startAnimation(shadowAnimationDown);
    }

    /**
     * 停止炫光动画
     *
     * @param view 需要停止动画的控件
     */
    private void StopLightAnimation(final ImageView view) {
        // Cancels the running fade; the looping listeners stay attached to the discarded Animation
        // objects.
        view.clearAnimation();
    }

    private void StopMahjongJumpAnimation(ImageView mahjong, ImageView shadow) {
        // The tile and its shadow are cleared as a pair, so both stop mid-motion.
        mahjong.clearAnimation();
        shadow.clearAnimation();
    }

    /**
     * 初始化函数
     *
     * @param context 需要传递当前活动上下文
     */
    public void Init(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.generalview_loading, this);

        // Must run after inflation, because it looks up the image views inside the inflated
        // layout.
        InitLoadingAnimation();
    }

    /**
     * 开始loading动作
     */
    public void StartLoadingAnimation() {
        //启动loading中的麻将动画
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and does not touch
                // views.
                Message message = new Message();
                message.what = Message_Loading_StartAnimation;
                mHandlerMessage.sendMessage(message);
            }
        };
        // Cancelling any earlier timer keeps two timers from ticking at once when Start is called
        // repeatedly, for example when VISIBLE is set twice.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A new Timer is needed each time, because a cancelled java.util.Timer cannot be scheduled
        // again.
        mTimer = new Timer();
        // The first tick fires at 0 ms and later ticks every 1750 ms. Each tick replaces the
        // tiles' running animations with fresh ones, so the hop sequence restarts every cycle.
        mTimer.schedule(task, 0, 1750);

        //启动麻将下的光晕动画
        StartLightAnimation(mImageLight);
    }

    /**
     * 停止loading动作
     */
    public void StopLoadingAnimation() {
        //停止麻将下的光晕动画
        StopLightAnimation(mImageLight);
        //停止麻将跳动
        if (mTimer != null) {
            mTimer.cancel();
            // Setting it to null stops onAttachedToWindow from restarting a loading view that was
            // stopped on purpose.
            mTimer = null;
        }
        StopMahjongJumpAnimation(mImageEast, mImageEastS);
        StopMahjongJumpAnimation(mImageSouth, mImageSouthS);
        StopMahjongJumpAnimation(mImageWest, mImageWestS);
        StopMahjongJumpAnimation(mImageNorth, mImageNorthS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //返回事件，按屏蔽逻辑进行处理，不再继续执行KeyDown消息
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // The constructor never calls this, so a new view is visible by default but does not
        // animate until setVisibility(VISIBLE) is called. Any other value is ignored.
        switch (visibility) {
            case View.VISIBLE:
                StartLoadingAnimation();
                break;
            case View.INVISIBLE:
            case View.GONE:
                StopLoadingAnimation();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer cancelled at detach is started again when the view comes back.
        if (mTimer != null) {
            // StartLoadingAnimation replaces the cancelled Timer with a new one and starts the
            // halo again.
            StartLoadingAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A closed screen or removed view must not keep the timer firing.
        if (mTimer != null) {
            // mTimer stays non-null here, because that is the flag onAttachedToWindow checks.
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a detached view alive; once
     * the view is collected, messages do nothing.
     */
    private static class LoadingHandler extends Handler {
        private WeakReference<GVLoadingView> viewRef;

        LoadingHandler(GVLoadingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GVLoadingView view = viewRef.get();
            if (view == null) return;

            switch (msg.what) {
                case Message_Loading_StartAnimation:
                    // Stagger of 170 ms: 1/3 × 510 is about 170.0 as a float, and the cast gives
                    // 170. The tiles start at 0, 170, 340 and 510 ms.
                    long delayStep = (long)(1.0f / 3.0f * 510.0f);
                    //启动麻将跳动小动画
                    view.StartMahjongJumpAnimation(view.mImageEast, view.mImageEastS, 0);
                    view.StartMahjongJumpAnimation(view.mImageSouth, view.mImageSouthS, delayStep);
                    view.StartMahjongJumpAnimation(view.mImageWest, view.mImageWestS, delayStep * 2);
                    view.StartMahjongJumpAnimation(view.mImageNorth, view.mImageNorthS, delayStep * 3);
                    break;
                default:
                    break;
            }
        }
    }
}
