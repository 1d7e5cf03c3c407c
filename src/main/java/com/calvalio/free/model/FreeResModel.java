/*
 * Reply to the free-flow (carrier zero-rating) URL request: flag is the result number the game
 * receives, target_url the address to open.
 */
package com.calvalio.free.model;

import com.calvalio.base.model.BaseResModel;

public class FreeResModel extends BaseResModel {
    public String flag;
    public String target_url;
}
