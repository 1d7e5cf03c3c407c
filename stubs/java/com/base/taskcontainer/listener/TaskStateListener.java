// Stand-in for the task-container library's listener: told when a task group has finished or failed.
package com.base.taskcontainer.listener;

public interface TaskStateListener {
    void onFinish();

    void onError(Throwable e);
}
