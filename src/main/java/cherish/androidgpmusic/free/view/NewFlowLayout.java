/*
 * Lays its child texts out left to right and starts a new row when the next one would pass the
 * available width, with an 8 dp gap between items and between rows. The constructor builds the
 * children once from the config string that SuperSp stores. addTextViewClick must run after that
 * to attach one listener to every child. onMeasure and onLayout repeat the same row-breaking walk
 * so the measured height matches the rows that get placed.
 */
package cherish.androidgpmusic.free.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cherish.androidgpmusic.free.module.MusicConfig;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.google.gson.Gson;

/**
 * The hot searches: one clickable text per key of the stored config's comma-separated
 * hot_search_keys, laid out in rows that wrap. Each text's tag is its query.
 */
public class NewFlowLayout extends ViewGroup {
    private final int gap;

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, which also sets each text's padding of 16 dp across and 8 dp down.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        String config = SuperSp.getDbCheckInfo(context);
        MusicConfig musicConfig = config == null ? null : new Gson().fromJson(config, MusicConfig.class);
        // With no stored config or no keys the layout stays empty and measures to just its
        // padding.
        if (musicConfig == null || TextUtils.isEmpty(musicConfig.getHot_search_keys())) {
            return;
        }
        for (String key : musicConfig.getHot_search_keys().split(",")) {
            // Blank pieces, as from ",," or a trailing comma, add no text; kept keys are trimmed
            // for both the shown text and the tag.
            if (key.trim().isEmpty()) {
                continue;
            }
            TextView textView = new TextView(context);
            textView.setText(key.trim());
            textView.setTag(key.trim());
            textView.setPadding(gap * 2, gap, gap * 2, gap);
            addView(textView);
        }
    }

    public void addTextViewClick(OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a text wider than the whole row at the start of a row instead
            // of leaving an empty row before it. With width 300, gap 16 and texts 120 wide, the
            // third text tests 272+120 > 300 and wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x carries the trailing gap, so the next break test includes the gap before the next
            // text.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is always the full offered size. The height is the last row's top plus its
        // tallest child plus padding, bounded by the parent's spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given; when the parent honoured the measured width, the rows
        // break at the same children as in onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
