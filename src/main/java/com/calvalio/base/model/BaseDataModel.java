/*
 * A reply that carries its payload under data, parsed as R.
 */
package com.calvalio.base.model;

public class BaseDataModel<R> extends BaseResModel {
    public R data;
}
