/*
 * Shows one in-app message as a floating window pinned to the top of the screen, added directly
 * through WindowManager rather than as a system Toast. makeText builds a fresh ToastView for each
 * message and hands it to the lazily created global instance. That instance holds one Handler
 * shared by every view and a weak reference to the last view shown. Showing, timed removal and
 * touch-driven removal are all scheduled on that Handler's uptime clock, and the timed removals
 * are tagged with the view as token so hide() or a touch can cancel them. Dragging the window
 * upward fades it and, once released past the touch slop, removes it at once.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

import java.lang.ref.WeakReference;

public class FCMsgToast {
    private static volatile FCMsgToast fcMsgToast;
    /**
     * Milliseconds a message stays up after it is shown; also the fresh wait restarted after a
     * touch is released when no listener is set.
     */
    private static final int SHOW_INTERVAL = 3000;
    /**
     * Milliseconds between releasing a touch and removing the view when an ActionListener is set.
     */
    private static final int HIND_DELAY = 300;

    /**
     * Only the most recent view is tracked; once it is collected, get() returns null and showToast
     * has nothing to hide.
     */
    private WeakReference<ToastView> mCurrentView;
    private Handler mHandler;

    private FCMsgToast() {
        // A no-argument Handler binds to the calling thread's Looper, so the first makeText must
        // run on a thread that has one, normally the main thread; every later view posts to that
        // same thread.
        mHandler = new Handler();
    }

    public static void makeText(Context context, String content) {
        makeText(context, "通知消息", content, null);
    }

    public static void makeText(Context context, String title, String content,ActionListener listener){
        if(fcMsgToast == null) {
            fcMsgToast = new FCMsgToast();
        }
        // Every call creates a new view, even for identical text; only the owner's Handler is
        // shared.
        ToastView view = new ToastView(context, fcMsgToast.mHandler)
                .setTitle(title)
                .setContent(content).setActionListener(listener);
        fcMsgToast.showToast(view);
    }

    /**
     * Spaces consecutive messages at least 50 ms apart on the uptime clock. hide() leaves the old
     * view's untokened show in place and queues its removal at its show time + 10. The new view is
     * then shown at the old show time + 50. Example: the old view was shown at 1000 and now is
     * 1020, so 20 < 50 gives a delay of 1000 + 50 − 1020 = 30 and the new view appears at 1050. If
     * the old show is still pending, say at 1100, the difference is negative and the delay becomes
     * 130.
     */
    private void showToast(ToastView toastView){
        long delayTime = 0L;
        if(mCurrentView != null && mCurrentView.get() != null){
            ToastView currentToastView = mCurrentView.get();
            currentToastView.hide();
            long showTime = currentToastView.getShowTime();
            if(SystemClock.uptimeMillis() - showTime < 50) {
                delayTime = showTime + 50 - SystemClock.uptimeMillis();
            }
        }

        toastView.show(delayTime);

        // The reference is replaced only after scheduling, so the next call sees this view as the
        // current one.
        mCurrentView = new WeakReference<>(toastView);
    }

    /**
     * onClick fires from the view's click listener. dismiss is called only from mRemove, so
     * removals done by mClickRemove do not report it.
     */
    public interface ActionListener{
        void onClick();
        void dismiss();
    }

    /**
     * The FrameLayout is itself the window content; mParams.y is its vertical offset from the top
     * of the screen and changes while it is dragged.
     */
    private static class ToastView extends FrameLayout{
        private WindowManager mWM;
        private WindowManager.LayoutParams mParams;
        private TextView mContentView;
        private TextView mTitleView;

        /**
         * Offset above which the fade starts: the resting top minus 20 dp, a negative number.
         */
        private int mScrollHideTop;
        /**
         * Resting y of the window; it is never allowed to move below this value.
         */
        private int mInitWindowTop;
        private int mScrollHideDistance;
        private int mTouchSlop;

        private ActionListener mListener;
        private Handler mHandler;

        /**
         * Absolute uptime in milliseconds at which mShow is scheduled to run; the owner reads it
         * to space the next message.
         */
        private long mShowTime;

        public ToastView(Context context, Handler handler) {
            super(context);
            init(context);
            mHandler = handler;
        }

        private void init(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            mInitWindowTop = 0;
            // 20 dp in pixels: at a density of 2.0 this is 40, so mScrollHideTop becomes −40.
            mScrollHideDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
            mScrollHideTop = mInitWindowTop - mScrollHideDistance;


            ViewConfiguration vc = ViewConfiguration.get(context);
            mTouchSlop = vc.getScaledTouchSlop();


            Context applicationContext = context.getApplicationContext();

            // The application context's WindowManager is used for both addView and removeView, so
            // the window is not tied to the calling Activity's window token.
            mWM = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);

            initWindowParams();

            // Inflating with this as root attaches the layout's children directly to the view,
            // which lets the findViewById calls below find them.
            LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_msg, this);

            mContentView = (TextView) findViewById(R.id.fcprompt_toast_msg_content);
            mTitleView = (TextView) findViewById(R.id.fcprompt_toast_msg_title);

            setBackgroundResource(R.drawable.fcprompt_shadow_bg);

            setDragTouchListener();
        }

        private void initWindowParams() {
            mParams = new WindowManager.LayoutParams();
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.windowAnimations = R.style.fcprompt_anim_view;
            // TYPE_PHONE is a system window type. Adding it can throw SecurityException or
            // BadTokenException, which mShow swallows, so the message simply does not appear.
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // NOT_FOCUSABLE keeps key input with the app; NOT_TOUCH_MODAL lets touches outside the
            // message reach windows behind it; LAYOUT_NO_LIMITS lets the window move to negative y
            // when dragged off the top.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

            mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            mParams.y = mInitWindowTop;
        }



        private void setDragTouchListener() {
            setOnTouchListener(new OnTouchListener() {
                // Raw screen coordinates are used because the window itself moves during the drag,
                // which would skew view-local y.
                int lastY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        lastY = (int) event.getRawY();
                        // A touch cancels every Handler message tagged with this view, including
                        // the pending timed removal, so the message stays while it is held.
                        mHandler.removeCallbacksAndMessages(ToastView.this);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        int dy = (int) (event.getRawY() - lastY);
                        lastY = (int) event.getRawY();

                        // The window follows the finger by the raw y delta since the previous
                        // event.
                        updateViewScroll(mParams.y + dy);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // Positive when the window was dragged above its resting top. Example:
                        // with a slop of 16 px and y at −30, the distance is 30 > 16, so the view
                        // is removed right away. Returning true keeps the UP event from the view's
                        // own click handling, so a dismissing drag does not also fire onClick.
                        int disance = mInitWindowTop - mParams.y;
                        if (disance > mTouchSlop) {
                            mHandler.post(mRemove);
                            return true;
                        }

                        if (mListener != null) {
                            // With a listener, the view goes away 300 ms after release through
                            // mClickRemove, which does not call dismiss. The token lets a later
                            // touch or hide() cancel this.
                            mHandler.postAtTime(mClickRemove, ToastView.this, getDelayTime(HIND_DELAY));
                        } else {
                            mHandler.postAtTime(mRemove, ToastView.this, getDelayTime(SHOW_INTERVAL));
                        }
                    }
                    // Returning false passes the event on to the view's normal touch handling,
                    // which is what performs the click.
                    return false;
                }
            });

        }

        /**
         * Turns a relative delay into the absolute uptime that postAtTime expects.
         */
        private long getDelayTime(long interval) {
            return SystemClock.uptimeMillis() + interval;
        }

        /**
         * Clamps downward drags at the resting top and restores full opacity there. Above
         * mScrollHideTop, alpha falls linearly to 0 over one more hide distance. Example at
         * density 2 (top −40, distance 40): y = −60 gives alpha 1 − 20/40 = 0.5, and y = −80 or
         * lower gives 0. Between −40 and 0 the alpha is left as it was.
         */
        private void updateViewScroll(int hideHeight) {

            if (hideHeight > mInitWindowTop) {
                hideHeight = mInitWindowTop;

                mParams.alpha = 1f;
            } else if (hideHeight < mScrollHideTop) {
                float hideDiatance = mScrollHideTop - hideHeight;

                mParams.alpha = Math.max(1f - (hideDiatance / mScrollHideDistance), 0f);
            }

            mParams.y = hideHeight;
            mWM.updateViewLayout(this, mParams);
        }


        public ToastView setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public ToastView setContent(String content) {
            mContentView.setText(content);
            return this;
        }

        /**
         * A click listener is registered only for a non-null listener; a click itself does not
         * remove the view.
         */
        public ToastView setActionListener(ActionListener listener) {
            mListener = listener;
            if (mListener != null) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick();
                    }
                });
            }
            return this;
        }

        public void show(long delay){
            // A negative delay is treated as zero.
            mShowTime = getDelayTime(delay < 0 ? 0 : delay);

            // Posted without a token, so hide() and touches cannot cancel the show itself.
            mHandler.postAtTime(mShow, mShowTime);

            // Tagged with this view so hide() or a touch can cancel the timed removal.
            mHandler.postAtTime(mRemove, this, mShowTime + SHOW_INTERVAL);
        }

        public long getShowTime(){
            return mShowTime;
        }

        public void hide() {
            // Drops this view's tagged callbacks, then queues an untokened removal just after its
            // show time. A removal time already in the past runs as soon as the Handler is free.
            mHandler.removeCallbacksAndMessages(this);

            mHandler.postAtTime(mRemove, mShowTime + 10);
        }

        final Runnable mShow = new Runnable() {
            public void run() {
                try {
                    mWM.addView(ToastView.this, mParams);
                } catch (SecurityException e) {

                } catch (WindowManager.BadTokenException e) {

                }
            }
        };

        /**
         * getParent() is non-null only while the view is attached to the window, so several queued
         * removals for the same view remove it once and report dismiss once.
         */
        final Runnable mRemove = new Runnable() {
            public void run() {

                if (ToastView.this.getParent() != null) {
                    mWM.removeView(ToastView.this);
                    if (mListener != null) {
                        mListener.dismiss();
                    }
                }
            }
        };

        final Runnable mClickRemove = new Runnable() {
            @Override
            public void run() {
                if (ToastView.this.getParent() != null) {
                    mWM.removeView(ToastView.this);
                }
            }
        };

    }
}
