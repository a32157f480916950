/*
 * EventBus message that carries one flag. RzBillViewModel posts it with true after a
 * reconciliation submit succeeds; the no-argument constructor leaves the flag false.
 */
package com.sytalix.ec.viewmodel;

public class RzUpdateMyBillEventBean {
    private boolean isNeedUpdate;

    public RzUpdateMyBillEventBean(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public RzUpdateMyBillEventBean() {
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }
}
