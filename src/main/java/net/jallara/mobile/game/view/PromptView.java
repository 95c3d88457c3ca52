/*
 * A FrameLayout that adds its own full-size, centered TextView, hidden at first. showPrompt puts
 * text in it and hides every other child, and showContent reverses that. showLoading and showEmpty
 * are showPrompt with fixed string resources.
 */
package net.jallara.mobile.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.jallara.mobile.game.R;

/**
 * Wraps a screen's content: covers it with one line of text (loading, empty, or a message) until
 * showContent shows the content again.
 */
public class PromptView extends FrameLayout {

    private TextView promptText;

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        promptText = new TextView(context);
        promptText.setGravity(Gravity.CENTER);
        promptText.setVisibility(View.GONE);
        // Added in the constructor, so children added later draw above it; that is why showPrompt
        // hides them.
        addView(promptText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        showPrompt(getContext().getString(R.string.jallara_loading));
    }

    public void showEmpty() {
        showPrompt(getContext().getString(R.string.jallara_empty));
    }

    public void showPrompt(String text) {
        promptText.setText(text);
        setContentVisibility(View.GONE);
        promptText.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        promptText.setVisibility(View.GONE);
        setContentVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            // Compares by identity so only the prompt view is exempt; every other child, including
            // ones added later, is switched.
            if (getChildAt(i) != promptText) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }
}
