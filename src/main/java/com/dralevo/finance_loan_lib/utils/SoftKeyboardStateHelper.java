/*
 * Infers keyboard state from layout changes of one view. On each global layout pass it compares
 * the window's visible height with the root view's height. Registered listeners are called only
 * when the inferred state flips. The open flag keeps the last reported state, so repeated layouts
 * in the same state send nothing.
 */
package com.dralevo.finance_loan_lib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes: the window's visible part shrinks by more than a
 * quarter of the screen while it shows.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View view;
    private boolean open;

    public SoftKeyboardStateHelper(View view) {
        this.view = view;
        // Registering in the constructor means every layout pass of this view's tree from now on
        // runs onGlobalLayout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int screen = view.getRootView().getHeight();
        // The part of the root height outside the visible frame is taken as the keyboard height.
        // For example, a 1920 px root with a visible frame of 1100 gives 820.
        int keyboard = screen - visible.height();
        // The threshold is a quarter of the root height. With a 1920 px root, 820 is over 480 and
        // reports opened(820). A 70 px gap from a status bar stays at or under 480 and counts as
        // closed.
        if (!open && keyboard > screen / 4) {
            open = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(keyboard);
            }
        } else if (open && keyboard <= screen / 4) {
            open = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
