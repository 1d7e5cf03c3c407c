/*
 * Sends one stored report of a task module; the Future is true once the report went out, and the
 * module then forgets it.
 */
package com.calvalio.base.tsm;

import java.util.concurrent.Future;

public interface TaskReporter {
    Future<Boolean> onReport(String content);
}
