// Stand-in for the TapTap client SDK's core class: its presence tells the SDK that TapTap is integrated; setup goes through com.gs.tat.update.ForceUpdateService.
package com.taptap.sdk.core;

public class TapTapSdk {
}
