/*
 * Keeps a playing video visible in a small floating window after its play screen leaves.
 * showSmallWindow only arms it: it checks there is a current episode and a screen underneath,
 * registers the Application lifecycle callbacks once, builds one reusable view and sets showing.
 * Each screen that resumes while showing is set gets the view added to its content area, and a
 * pausing screen that hosts it removes it again. Because of that, the SurfaceView is recreated on
 * every move and hands its new holder to PlayManager each time. hideSmallWindow clears showing and
 * removes the view; a tap also runs the reopen action, and the close button also releases
 * PlayManager.
 */
package lib.app.core.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leibown.base.utils.DisplayUtil;
import com.schunshang.bij.ququ.R;

import lib.app.core.player.PlayManager;

/**
 * A small window, floating over whichever screen of the app is in front, that keeps showing the
 * video PlayManager plays. A tap hides it and reopens the play screen; its close button stops
 * playback.
 */
public class SmallWindowManager {
    private static SmallWindowManager instance;
    /**
     * Built once with the application context and reused, so it can move between activities
     * without holding any of them.
     */
    private FrameLayout windowView;
    private Runnable reopen;
    /**
     * True from showSmallWindow until hideSmallWindow; while true, every resumed screen that isn't
     * finishing takes the window.
     */
    private boolean showing;
    /**
     * Keeps the callbacks from being added to the Application more than once; they stay registered
     * after a hide.
     */
    private boolean registered;

    public static synchronized SmallWindowManager getInstance() {
        if (instance == null) {
            instance = new SmallWindowManager();
        }
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the window over the app's next screen; false, and nothing shown, when no episode is
     * playing or the play screen has no screen of the app under it.
     */
    public boolean showSmallWindow(Activity activity, Runnable reopen) {
        if (PlayManager.getInstance().getCurrentEpisodeIndex() < 0 || activity.isTaskRoot())
            return false;
        if (!registered) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            registered = true;
        }
        if (windowView == null)
            windowView = createWindowView(activity.getApplicationContext());
        // A later call replaces the earlier reopen action.
        this.reopen = reopen;
        // Nothing is attached here; the window first appears when the next screen resumes.
        showing = true;
        return true;
    }

    /**
     * Takes the window away and leaves playback as it is.
     */
    public void hideSmallWindow() {
        // Cleared first so no later resume puts the view back.
        showing = false;
        detach();
    }

    private void detach() {
        // No parent means the view is in no screen, so there is nothing to remove.
        if (windowView != null && windowView.getParent() != null)
            ((ViewGroup) windowView.getParent()).removeView(windowView);
    }

    private FrameLayout createWindowView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface exists only while the view is attached, so PlayManager gets the new
                // holder on each attach and loses it on each detach.
                PlayManager.getInstance().setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayManager.getInstance().clearDisplay(holder);
            }
        });
        view.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before hiding, so the window is gone before the play screen is opened.
                Runnable runnable = reopen;
                hideSmallWindow();
                if (runnable != null)
                    runnable.run();
            }
        });
        TextView close = new TextView(context);
        close.setText(R.string.hd_close);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        int padding = DisplayUtil.dip2px(context, 4);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide first, then stop playback through PlayManager.
                hideSmallWindow();
                PlayManager.getInstance().release();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // The window moves to the screen in front.
            if (!showing || activity.isFinishing())
                return;
            // A view can have only one parent, so it leaves the screen that had it; addView would
            // throw otherwise.
            detach();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // 192 by 108 dp, a 16:9 box at the bottom end of the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(activity, 192),
                    DisplayUtil.dip2px(activity, 108), Gravity.BOTTOM | Gravity.END);
            int margin = DisplayUtil.dip2px(activity, 12);
            // 12 dp on the left, top and right, and 72 dp (12 × 6) below.
            params.setMargins(margin, margin, margin, margin * 6);
            content.addView(windowView, params);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only removes it from the pausing screen's own content, so a pause elsewhere leaves a
            // hosted window in place.
            if (windowView != null && windowView.getParent() != null
                    && windowView.getParent() == activity.findViewById(android.R.id.content))
                detach();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
