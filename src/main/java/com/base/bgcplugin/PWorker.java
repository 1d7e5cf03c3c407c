/*
 * One step of work over a value, e.g. installing or loading a list of plugins; true when the work
 * was done.
 */
package com.base.bgcplugin;

import com.base.bgcplugin.exception.PluginException;

public interface PWorker<T> {
    boolean run(T t) throws PluginException;
}
