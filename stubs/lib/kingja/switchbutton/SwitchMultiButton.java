/*
 * Tabs are plain TextViews with fixed colours and padding, and the attrs go only to LinearLayout,
 * so none of the library's own XML attributes, such as the selected colour, are read.
 */
package lib.kingja.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for a switch button library (not served): a row of tab texts; tapping one selects it
 * and calls the listener with its position and text.
 */
public class SwitchMultiButton extends LinearLayout {
    private OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMultiButton setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 8, 8, 8);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onSwitchListener != null) {
                        onSwitchListener.onSwitch(position, tab.getText().toString());
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? 0xFF2196F3 : 0xFFFFFFFF);
            tab.setTextColor(i == position ? 0xFFFFFFFF : 0xFF2196F3);
        }
    }
}
