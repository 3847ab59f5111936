/*
 * A modal confirm panel with three buttons, inflated from a layout. OK reports true to a single
 * registered listener, while Cancel and Close report false, and the panel then hides itself. A
 * click made while no listener is set is ignored and leaves the panel on screen.
 */
package org.cocos2dx.javascript.generalviews;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ongtrum.songbac.R;

public class GVConfirmView extends FrameLayout implements View.OnClickListener {
    static final String TAG = "GVConfirmView";

    private Context mContext;//上下文对象
    private View mView;

    private TextView mTextInfo; //提示信息

    private Button mBtnConfirmOk;   //确认按钮
    private Button mBtnConfirmCancel;   //取消按钮
    private Button mBtnConfirmClose;   //关闭按钮

    /**
     * This is a single listener slot: a later setConfirmListener call replaces it, and setting
     * null turns off all button handling.
     */
    private OnConfirmListener mConfirmListener = null;

    public interface OnConfirmListener {
        public void onConfirm(View v, boolean isOk);
    }

    public GVConfirmView(Context context) {
        super(context);
        Init(context);
    }

    /**
     * 初始化函数
     *
     * @param context 需要传递当前活动上下文
     */
    public void Init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout as a child, so the findViewById
        // calls below find the inflated buttons.
        mView = LayoutInflater.from(mContext).inflate(R.layout.generalview_confirm, this);

        mBtnConfirmOk = findViewById(R.id.button_general_confirm_confirm);
        mBtnConfirmOk.setOnClickListener(this);
        mBtnConfirmCancel = findViewById(R.id.button_general_confirm_cancel);
        mBtnConfirmCancel.setOnClickListener(this);
        mBtnConfirmClose = findViewById(R.id.button_general_confirm_close);
        mBtnConfirmClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean isOk;
        if (v == mBtnConfirmOk) {
            // With no listener the click returns before hiding, so the panel stays visible.
            if (mConfirmListener == null) return;
            isOk = true;
        } else if (v == mBtnConfirmCancel || v == mBtnConfirmClose) {
            if (mConfirmListener == null) return;
            isOk = false;
        } else {
            return;
        }
        // Hiding runs after the callback, so if the listener sets this view VISIBLE again, the
        // GONE below overrides it.
        mConfirmListener.onConfirm(GVConfirmView.this, isOk);
        setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //返回事件，按屏蔽逻辑进行处理，不再继续执行KeyDown消息
            return false;
        }
        // Keys other than back fall through to the FrameLayout default.
        return super.onKeyDown(keyCode, event);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }
}
