package lib.view.switcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Panes of a container, each holding one fragment. A pane's index is its add order; the first one
 * starts as the current pane. switchTo shows one pane and hides the others.
 */
public class SwitcherHelper {
    public static final int STATE_SHOW = 1;
    public static final int STATE_HIDE = 2;

    private final ViewGroup container;
    private final List<Pane> panes = new ArrayList<>();
    private int currentIndex;

    public SwitcherHelper(ViewGroup container) {
        this.container = container;
    }

    public Pane addFragment(Fragment fragment, FragmentManager manager) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setId(View.generateViewId());
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        manager.beginTransaction().add(frame.getId(), fragment).commit();
        Pane pane = new Pane(frame);
        panes.add(pane);
        return pane;
    }

    public void switchTo(int index) {
        for (int i = 0; i < panes.size(); i++) {
            panes.get(i).setState(i == index ? STATE_SHOW : STATE_HIDE);
        }
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public static class Pane {
        private final View view;

        Pane(View view) {
            this.view = view;
        }

        /**
         * STATE_HIDE hides the pane; any other state shows it.
         */
        public Pane setState(int state) {
            view.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
