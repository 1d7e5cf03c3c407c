/*
 * Result hooks for activities and permission requests started through HookActivityResultUtils:
 * the callback receives the result of its own request only.
 */
package com.calvalio.base.utils;

import android.content.Intent;

public class HookActivityResult {

    /** Override the result the request waits for; the other one is ignored. */
    public static abstract class Callback {
        public void onActivityResult(int resultCode, Intent intent) {
        }

        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        }
    }
}
