/*
 * Maps integer ids to Func objects in a concurrent map so a callback can travel as an id and be
 * looked up or removed later. Ids count up from 1, so the first two registrations get 1 and 2.
 */
package com.calvalio.rn.service.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过单例维护一个函数id和函数的列表
 */
public class FuncRegister {
    public static FuncRegister INSTANCE = new FuncRegister();

    public static final String __CB__ID__ = "__CB__ID__";

    public AtomicInteger __CB_ID;

    public Map<Integer, Func> funcMap;

    public FuncRegister(){
        __CB_ID = new AtomicInteger(1);
        funcMap = new ConcurrentHashMap<Integer, Func>();
    }

    public Func getFuncById(int id) {
        return funcMap.get(id);
    }

    public <T extends Func> int registerFunc(T func) {
        int id = __CB_ID.getAndAdd(1);
        funcMap.put(id, func);
        return id;
    }

    public Func removeFuncById(int id) {
        return funcMap.remove(id);
    }
}
