/*
 * A function the native side hands to the React side. It travels as the id FuncRegister gives it
 * and is looked up again by that id when the React side answers.
 */
package com.calvalio.rn.service.callback;

public interface Func {
}
