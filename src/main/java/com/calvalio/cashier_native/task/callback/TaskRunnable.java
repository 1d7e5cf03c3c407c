/*
 * A step PayManager runs on its schedule: a background order poll, or (isDialogShow) the end of
 * the polls behind the WeChat query dialog.
 */
package com.calvalio.cashier_native.task.callback;

public interface TaskRunnable {
    void run(boolean isDialogShow, boolean isBackgroundTask);
}
