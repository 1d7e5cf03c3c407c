/*
 * The page-container screen ("/gsc_jigsaw/ContainerActivity"): shows the page of the container's
 * view config in a CustomWebView with the web container's "GscBridge". When the screen goes away,
 * the "/common/jigsawService" step that opened it finishes.
 */
package com.calvalio.jigsaw;

import android.app.Activity;
import android.os.Bundle;

import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.webcontainer.WebContainerBridge;
import com.gs.general.base.widget.CustomWebView;

public class ContainerActivity extends Activity {
    public CustomWebView webView;
    public WebContainerBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jigsaw.ViewConfig config = Jigsaw.getInstance().getViewConfig();
        if (config == null || !config.isOpen()) {
            finish();
            return;
        }
        webView = new CustomWebView(this);
        bridge = new WebContainerBridge(this, webView, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        bridge.attach(config.getUrl());
        setContentView(webView);
        webView.loadUrl(config.getUrl());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            bridge.detach();
            webView.destroy();
        }
        Object step = Router.getInstance().build("/common/jigsawService").navigation();
        if (step instanceof BaseRouteProcessService) {
            ((BaseRouteProcessService) step).notifyFinish();
        }
        super.onDestroy();
    }
}
