/*
 * A retained fragment that turns permission requests and activity starts into callbacks. Each
 * request draws a random request code, stores the callback under it in mCallbacks, and issues the
 * platform call with that code; when the matching result arrives, the callback is removed from the
 * map and invoked once. Results whose code has no stored callback are ignored. Since
 * setRetainInstance keeps this instance across configuration changes, pending callbacks stay in
 * the map when the activity is recreated.
 */
package com.calvalio.base.utils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HookActivityResultFragment extends Fragment {
    public static final String TAG = "HookActivityResultFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Map<Integer, HookActivityResult.Callback> mCallbacks = new HashMap<>();
    public final Random mRandomRequestCode = new Random();

    private int generateRequestCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14393, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Codes fall between 0 and 65535 inclusive; put replaces any callback already stored under
        // a drawn code.
        return this.mRandomRequestCode.nextInt(65536);
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14388, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    public void requestPermissions(String[] strArr, HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{strArr, callback}, this, changeQuickRedirect, false, 14390, new Class[]{String[].class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fragment.requestPermissions exists only from API 23; below it nothing is requested, and
        // the callback is neither stored nor ever called.
        if (Build.VERSION.SDK_INT >= 23) {
            int generateRequestCode = generateRequestCode();
            this.mCallbacks.put(Integer.valueOf(generateRequestCode), callback);
            requestPermissions(strArr, generateRequestCode);
        }
    }

    @Override // android.app.Fragment
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), strArr, iArr}, this, changeQuickRedirect, false, 14391, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // remove both fetches and frees the entry, so a second result with the same code finds
        // nothing and calls no callback.
        HookActivityResult.Callback remove = this.mCallbacks.remove(Integer.valueOf(i));
        if (remove != null) {
            remove.onRequestPermissionsResult(strArr, iArr);
        }
    }

    public void startActivityForResult(Intent intent, HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{intent, callback}, this, changeQuickRedirect, false, 14389, new Class[]{Intent.class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        int generateRequestCode = generateRequestCode();
        this.mCallbacks.put(Integer.valueOf(generateRequestCode), callback);
        startActivityForResult(intent, generateRequestCode);
    }

    @Override // android.app.Fragment
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, 14392, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        HookActivityResult.Callback remove = this.mCallbacks.remove(Integer.valueOf(i));
        if (remove != null) {
            // The callback gets the result code and intent, but not the request code it was stored
            // under.
            remove.onActivityResult(i2, intent);
        }
    }
}
