// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the plain placeholder views its ads are drawn with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private Placeholder() {
    }

    /** A solid ad area with its label; tapping it is a click on the ad. */
    static FrameLayout area(Context context, String label, int colour) {
        FrameLayout area = new FrameLayout(context);
        area.setBackgroundColor(colour);
        area.setContentDescription("ad");
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        area.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return area;
    }

    /** A control in the area's top right corner. */
    static TextView control(FrameLayout area, String text, String description) {
        TextView control = new TextView(area.getContext());
        control.setText(text);
        control.setContentDescription(description);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        control.setPadding(16, 8, 16, 8);
        area.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }
}
