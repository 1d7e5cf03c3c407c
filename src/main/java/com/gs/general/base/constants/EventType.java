/*
 * Lists three behaviour event kinds, each holding a fixed lowercase string, and convertFromType
 * maps such a string back to its constant.
 */
package com.gs.general.base.constants;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 行为事件类型描述
 */
public enum EventType {
  // 点击事件
  CLICK("click"),
  // 接口事件
  API("api"),
  // 页面事件
  VIEW("view");

  public static ChangeQuickRedirect changeQuickRedirect;

  public final String type;

  EventType(String type) {
    this.type = type;
  }

  /**
   * 通过type获取到我们的枚举
   *
   * @param name 事件类型
   * @return 匹配的枚举，没有匹配时为 null
   */
  public static EventType convertFromType(final String name) {
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 11274, new Class[]{String.class}, EventType.class);
    if (result_hotfix.isSupported) {
      return (EventType) result_hotfix.result;
    }

    EventType[] racings = EventType.values();
    for (final EventType racing : racings) {
      // The match is an exact, case-sensitive equals on each constant's string, so "api" returns
      // API while "API" or null matches nothing and the method returns null.
      if (racing.type.equals(name)) {
        return racing;
      }
    }
    return null;
  }

  public String getType() {
    return this.type;
  }
}
