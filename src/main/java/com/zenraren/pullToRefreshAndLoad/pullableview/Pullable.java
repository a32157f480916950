package com.zenraren.pullToRefreshAndLoad.pullableview;

/** A content view of PullToRefreshLayout tells whether it is at its top or at its end. */
public interface Pullable {
    /** True when the content is scrolled to its top, so a pull down refreshes. */
    boolean canPullDown();

    /** True when the content is scrolled to its end, so a pull up loads more. */
    boolean canPullUp();
}
