package com.veltanex.yrt.feas.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * 不能输入表情的输入框：emoji 在输入时被去掉
 */
public class ContainsEmojEditText extends AppCompatEditText {

    public ContainsEmojEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Keeps the filters from XML (e.g. maxLength) and adds the emoji filter.
        InputFilter[] filters = getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                i += Character.charCount(cp);
                if (isEmoji(cp)) {
                    removed = true;
                } else {
                    kept.appendCodePoint(cp);
                }
            }
            return removed ? kept.toString() : null;
        };
        setFilters(all);
    }

    /**
     * Characters outside the basic plane (where the emoji are), the BMP symbol and dingbat
     * blocks, and the joiner and variation selector that build emoji sequences.
     */
    private static boolean isEmoji(int cp) {
        return Character.isSupplementaryCodePoint(cp)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || cp == 0x200D || cp == 0xFE0F;
    }
}
