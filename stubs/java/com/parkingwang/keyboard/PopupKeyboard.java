// Stand-in for the parkingwang plate keyboard: only the members this app calls (the type is only declared).
package com.parkingwang.keyboard;

public class PopupKeyboard {
}
