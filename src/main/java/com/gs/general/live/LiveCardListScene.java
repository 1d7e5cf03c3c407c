/*
 * The live panel's card list: a state line with the game's values, then one row per live card.
 * Tapping a card's title plays it; tapping one of the share targets under it shares the card
 * there. Both go back to BLivePanel.
 */
package com.gs.general.live;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.general.live.model.BLiveCardListBean;

import java.util.List;
import java.util.Map;

public class LiveCardListScene extends ViewScene {
    private final BLivePanel panel;
    private final LinearLayout rows;
    private final TextView stateView;

    public LiveCardListScene(Context context, BLivePanel panel) {
        super(context);
        this.panel = panel;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(context);
        rows.addView(stateView);
        addView(rows);
    }

    public void showState(String text) {
        stateView.setText(text);
        update();
    }

    public void setCards(List<BLiveCardListBean.DataBean> cards, List<Map<String, String>> shareTargets) {
        rows.removeViews(1, rows.getChildCount() - 1);
        if (cards != null) {
            for (final BLiveCardListBean.DataBean card : cards) {
                TextView title = new TextView(context);
                title.setText(card.getLive_title());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        panel.play(card);
                    }
                });
                rows.addView(title);
                for (final Map<String, String> target : shareTargets) {
                    TextView share = new TextView(context);
                    share.setText(target.get("name"));
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            panel.share(card, target);
                        }
                    });
                    rows.addView(share);
                }
            }
        }
        update();
    }
}
