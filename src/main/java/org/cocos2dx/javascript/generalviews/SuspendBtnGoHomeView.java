/*
 * A floating home button that the user can drag around the screen and tap. While a finger drags
 * it, onTouch moves the button directly with View.layout, clamped to the screen size cached from
 * UtiDevice. On release, movement of 10 px or less on both axes counts as a tap and reaches the
 * listener. Except for a tap with no listener set, the release then writes the position into
 * margins and slides the button to the nearer left or right edge. The cached screen size is
 * refreshed whenever the view is made VISIBLE.
 */
package org.cocos2dx.javascript.generalviews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ongtrum.songbac.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.uti.UtiDevice;
import org.cocos2dx.javascript.uti.UtiMath;

public class SuspendBtnGoHomeView extends FrameLayout implements View.OnTouchListener {
    static final String TAG = "GVConfirmView";

    private Context mContext;//上下文对象
    private View mView;

    /**
     * Sets the bounds for dragging and the target for the edge snap; while it is null, touches are
     * not handled.
     */
    private Point mScreenSize = null;   //记录屏幕分辨率

    private Button mBtnGoHome; //回到首页按钮

    private OnGoHomeClickListener mClickListener = null;

    /**
     * Raw screen position at ACTION_DOWN, used to tell a tap from a drag.
     */
    private Point pointMoveStart = new Point(0, 0);
    /**
     * Raw position at the previous event. Each MOVE shifts the button by the difference from it,
     * then updates it.
     */
    private Point pointRelativeMove = new Point(0, 0);

    public interface OnGoHomeClickListener {
        public void  onClickGoHome(View v);
    }

    public SuspendBtnGoHomeView(Context context) {
        super(context);
        Init(context);
    }

    /**
     * 重置智能Home按钮的位置
     */
    public void resetPos() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Puts the button back at the left edge, 30 px from the top; the new params replace any
        // margins left by dragging.
        lp.setMargins(0, 30, 0, 0);
        mBtnGoHome.setLayoutParams(lp);
    }

    /**
     * 初始化函数
     *
     * @param context 需要传递当前活动上下文
     */
    @SuppressLint("ClickableViewAccessibility")
    public void Init(Context context) {
        mContext = context;
        // Read once here and again on each setVisibility(VISIBLE).
        mScreenSize = UtiDevice.getScreenSize(mContext);    //获取屏幕尺寸

        mView = LayoutInflater.from(mContext).inflate(R.layout.suspendview_homebutton, this);

        mBtnGoHome = mView.findViewById(R.id.button_go_home);
        // A touch listener is used because onTouch consumes every event on the button and decides
        // for itself what counts as a tap.
        mBtnGoHome.setOnTouchListener(SuspendBtnGoHomeView.this);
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
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mBtnGoHome) {
            // Returning false leaves the event unhandled by this listener.
            if (mScreenSize == null) return false;

            //按下/松开
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pointMoveStart.x = pointRelativeMove.x = (int) event.getRawX();
                    pointMoveStart.y = pointRelativeMove.y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the button moves under the finger,
                    // so coordinates relative to the view would shift during the drag.
                    int x = (int) event.getRawX() - pointRelativeMove.x;
                    int y = (int) event.getRawY() - pointRelativeMove.y;

                    int l = v.getLeft() + x;
                    int t = v.getTop() + y;
                    int r = v.getRight() + x;
                    int b = v.getBottom() + y;

                    // Example with a 100 px wide button and screen width 1080: l = -20 becomes l =
                    // 0 and r = 100, and r = 1100 becomes r = 1080 and l = 980. Each clamp keeps
                    // the button's size.
                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }
                    if (r > mScreenSize.x) {
                        r = mScreenSize.x;
                        l = r - v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > mScreenSize.y) {
                        b = mScreenSize.y;
                        t = b - v.getHeight();
                    }

                    // layout() moves the view only until the next layout pass; ACTION_UP stores
                    // the spot in margins.
                    v.layout(l, t, r, b);

                    pointRelativeMove.x = (int) event.getRawX();
                    pointRelativeMove.y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //移动距离很小时视为点击
                    int deltaX = Math.abs((int) event.getRawX() - pointMoveStart.x);
                    int deltaY = Math.abs((int) event.getRawY() - pointMoveStart.y);
                    // Example: down at (200, 300) and up at (208, 295) gives 8 and 5, both at most
                    // 10, so it is a tap. A distance of 11 on either axis makes it a drag.
                    if (10 >= deltaX && 10 >= deltaY) {
                        if (mClickListener == null) {
                            // Leaves the switch early, so without a listener a tap skips the
                            // margin update and edge snap below.
                            break;
                        }
                        mClickListener.onClickGoHome(SuspendBtnGoHomeView.this);
                    }

                    FrameLayout.LayoutParams vlpLeft = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Turns the position set by layout() into margins, so later layout passes keep
                    // the button where it was dropped.
                    vlpLeft.setMargins(v.getLeft(), v.getTop(), 0, 0);
                    v.setLayoutParams(vlpLeft);
                    animationSuspendBtnNearEdge(v); //贴边动画
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * 贴边动画：将浮窗移动到最近的左右边界
     */
    private void animationSuspendBtnNearEdge(final View v) {
        final Point aniPointTo = new Point(0, 0);  //动画的目标点

        //从现有位置微调目标点
        List<Float> listPosX = new ArrayList<>();

        listPosX.add((float) v.getLeft());
        listPosX.add((float) v.getRight());
        // The center is the mean of left and right; for example, left 400 and right 500 give 450.
        int viewPosCenterX = UtiMath.AVG(listPosX).intValue();

        // A center strictly left of the screen's middle goes to x = 0, and a center at or past the
        // middle goes to screen width minus button width. Example: with width 1080, a center of
        // 450 is below 540, so the button goes left.
        if (viewPosCenterX < (mScreenSize.x * 1.0f / 2.0f)) {    //要移到左侧
            aniPointTo.set(0, v.getTop());
        } else {    //要移到右侧
            aniPointTo.set(mScreenSize.x - v.getWidth(), v.getTop());
        }

        // Only the horizontal offset is animated; fillAfter keeps the view drawn at the end point
        // until the listener commits it.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, aniPointTo.x - v.getLeft(), 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the margins move to the target, so the
                // translation is not added on top of the new position.
                v.clearAnimation();
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                vlp.setMargins(aniPointTo.x, aniPointTo.y, 0, 0);
                v.setLayoutParams(vlp);
                v.postInvalidateOnAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        v.startAnimation(translateAnimation);
    }

    public void setOnGoHomeClickListener(OnGoHomeClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        switch (visibility) {
            case View.VISIBLE:
                //重置屏幕尺寸
                mScreenSize = UtiDevice.getScreenSize(mContext);
                break;
            case View.INVISIBLE:
            case View.GONE:
                break;
        }
    }
}
