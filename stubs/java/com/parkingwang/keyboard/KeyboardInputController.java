// Stand-in for the parkingwang plate keyboard: only the members this app calls. Joins a keyboard to its input view.
package com.parkingwang.keyboard;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

public class KeyboardInputController {
    private boolean switchVerify = true;

    public static KeyboardInputController with(final KeyboardView keyboard, final InputView input) {
        keyboard.setOnKeyListener(new KeyboardView.OnKeyListener() {
            @Override
            public void onKey(String key) {
                input.type(key);
                keyboard.showKeys(input.getNumber().length());
            }
        });
        keyboard.showKeys(input.getNumber().length());
        return new KeyboardInputController();
    }

    public KeyboardInputController setSwitchVerify(boolean verify) {
        switchVerify = verify;
        return this;
    }
}
