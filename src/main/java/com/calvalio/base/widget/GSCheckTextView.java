/*
 * The terms line of the login screens: a tick box in front of the text given in the layout. Tapping
 * the box ticks or unticks it (ticking reports type 1); each 《...》 title in the text is a link that
 * reports its place, 2 for the first, 3 for the second and so on, so the screen can open that page.
 */
package com.calvalio.base.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;

public class GSCheckTextView extends TextView {

    public interface OnCheckedListen {
        void checked(int type);
    }

    private final CharSequence terms;
    private boolean checked;
    private OnCheckedListen listen;

    public GSCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        terms = getText();
        setMovementMethod(LinkMovementMethod.getInstance());
        render();
    }

    public void setOnCheckedListen(OnCheckedListen listen) {
        this.listen = listen;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        render();
    }

    /** Opens url in the SDK's web container, shown as a dialog over the current screen. */
    public void openWebContainerFragment(String url) {
        try {
            DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                    .withString("url", url)
                    .withString("auto_params", String.valueOf(true))
                    .withString("enable_close", String.valueOf(true))
                    .withString("toolbar", String.valueOf(true))
                    .withString("web_size", "1")
                    .navigation();
            fragment.show(((Activity) getContext()).getFragmentManager(), "WebContainerFragment");
        } catch (Throwable ignored) {
        }
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder(checked ? "☑ " : "☐ ");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setChecked(!checked);
                if (checked && listen != null) {
                    listen.checked(1);
                }
            }
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int offset = text.length();
        text.append(terms);
        String plain = terms.toString();
        int type = 2;
        for (int start = plain.indexOf('《'); start >= 0; start = plain.indexOf('《', start + 1)) {
            int end = plain.indexOf('》', start);
            if (end < 0) {
                break;
            }
            final int linkType = type++;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listen != null) {
                        listen.checked(linkType);
                    }
                }
            }, offset + start, offset + end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
