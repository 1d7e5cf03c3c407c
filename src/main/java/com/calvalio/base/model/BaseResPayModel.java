/*
 * A pay reply: the payload under data (Parcelable, so the reply can travel between screens) and
 * the server's trace_id of the pay request.
 */
package com.calvalio.base.model;

import android.os.Parcelable;

public class BaseResPayModel<T extends Parcelable> extends BaseDataModel<T> {
    public String trace_id;
}
