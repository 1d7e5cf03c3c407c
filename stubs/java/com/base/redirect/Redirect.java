// Stand-in for the redirect library: opens the first target that an installed app can handle, trying the fallbacks in order.
package com.base.redirect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Targets are tried in order as ACTION_VIEW intents, optionally package-bound with extras; the
 * first one resolved is started, with isFallback true past the first, else failure code "-1" is
 * reported.
 */
public class Redirect {
    private static final Redirect INSTANCE = new Redirect();

    public static Redirect getInstance() {
        return INSTANCE;
    }

    public Request build(int type, String link) {
        return new Request(new RedirectModel(type, link, null, null));
    }

    public static class Request {
        private final List<RedirectModel> targets = new ArrayList<>();

        Request(RedirectModel first) {
            targets.add(first);
        }

        public Request fallback(int type, String link, String packageName, Bundle extras) {
            targets.add(new RedirectModel(type, link, packageName, extras));
            return this;
        }

        public void navigation(Activity activity, RedirectCallback callback) {
            for (int i = 0; i < targets.size(); i++) {
                RedirectModel target = targets.get(i);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.link));
                if (target.packageName != null) {
                    intent.setPackage(target.packageName);
                }
                if (target.extras != null) {
                    intent.putExtras(target.extras);
                }
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    if (callback != null) {
                        callback.onSuccess(i > 0, target);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.redirectFailure("-1", "no app can open " + targets.get(0).link);
            }
        }
    }
}
