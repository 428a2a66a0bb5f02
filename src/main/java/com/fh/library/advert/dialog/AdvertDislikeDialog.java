/*
 * Builds a dialog in code that lists the ad's filter words under a title, one tappable row for
 * each word. Tapping any row calls the listener, if one is set, and then dismisses the dialog. The
 * listener is read at tap time, so setting it through the chained setter after construction works.
 * With no filter words, only the title shows.
 */
package com.fh.library.advert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

/**
 * @Description: 不感兴趣弹窗，列出广告的过滤词
 */
public class AdvertDislikeDialog extends Dialog {
    private OnDislikeItemClick mListener;

    public AdvertDislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // These padding values are pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setText("不感兴趣的原因");
        layout.addView(title);
        for (FilterWord word : dislikeInfo.getFilterWords()) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setTextColor(Color.DKGRAY);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick();
                }
                dismiss();
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    public AdvertDislikeDialog setOnDislikeItemClick(OnDislikeItemClick listener) {
        mListener = listener;
        return this;
    }

    public interface OnDislikeItemClick {
        void onItemClick();
    }
}
