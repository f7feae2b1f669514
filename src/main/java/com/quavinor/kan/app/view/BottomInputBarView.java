/*
 * A horizontal text-input bar with confirm, add, emoji and voice buttons. init inflates the bar's
 * layout into the view itself, binds the child fields and wires two listeners. A text watcher
 * keeps inputText as the trimmed current text and warns when it reaches maxLength. A confirm click
 * passes inputText to the registered listener and then clears the field, which fires the watcher
 * again and resets inputText to an empty string.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class BottomInputBarView extends LinearLayout {

    @Bind(R.id.bottom_input_bar_confirm_btn)
    ImageButton confirmBtn;

    @Bind(R.id.bottom_input_bar_add_btn)
    ImageButton addBtn;

    @Bind(R.id.bottom_input_bar_emoji_btn)
    ImageButton emojiBtn;

    @Bind(R.id.bottom_input_bar_voice_btn)
    ImageButton voiceBtn;

    @Bind(R.id.bottom_input_bar_edit)
    EditText editText;

    /**
     * Only the text watcher updates this field, and it holds the trimmed text, so "  hi " is sent
     * as "hi".
     */
    String inputText = "";

    /**
     * Stays zero until setMaxLength is called, and zero turns off the length warning.
     */
    int maxLength;

    onConfirmBtnClickListener confirmListener;

    public BottomInputBarView(Context context) {
        super(context);
        init(context);
        // Creating the view in code involves no XML inflation that would call onFinishInflate, so
        // it is called here; the XML constructor leaves that call to the inflater.
        onFinishInflate();
    }

    public BottomInputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(HORIZONTAL);
        // Adds 3 dp of top and bottom padding, converted to pixels and truncated by the cast; for
        // example, density 1.5 gives 4.5, which becomes 4 px.
        setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        setBackgroundResource(R.drawable.input_bottom_bar_bg);
        inflate(getContext(), R.layout.common_bottom_input_bar, this);
        // Binding must follow the inflate call, because the required child views exist only after
        // the layout has been added to this view.
        ButterKnife.bind(this, this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // inputText starts empty, so confirming before any typing
                // passes an empty string.
                inputText = s.toString().trim();

                // setMaxLength also installs a LengthFilter of the same size, so the text cannot
                // grow past the limit and the toast fires on reaching it; with maxLength 10,
                // typing the 10th character triggers it.
                if (maxLength != 0 && inputText.length() >= maxLength) {
                    Toast.makeText(getContext(), "最长不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(inputText);
                }
                // The field is cleared even when no listener is set.
                editText.setText("");
            }
        });
    }

    public void setAddButtonVisible(boolean isVisible) {
        if (isVisible) {
            addBtn.setVisibility(VISIBLE);
        } else {
            addBtn.setVisibility(GONE);
        }
    }

    public void setEmojiButtonVisible(boolean isVisible) {
        if (isVisible) {
            emojiBtn.setVisibility(VISIBLE);
        } else {
            emojiBtn.setVisibility(GONE);
        }
    }

    public void setVoiceButtonVisible(boolean isVisible) {
        if (isVisible) {
            voiceBtn.setVisibility(VISIBLE);
        } else {
            voiceBtn.setVisibility(GONE);
        }
    }

    public void setOnConfirmBtnClickListener(onConfirmBtnClickListener confirmBtnClickListener) {
        confirmListener = confirmBtnClickListener;
    }

    /**
     * setFilters replaces any filters already on the EditText, so this LengthFilter becomes its
     * only filter; the same value sets the toast threshold.
     */
    public void setMaxLength(int maxLen) {
        this.maxLength = maxLen;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public void setEditTextHint(String editTextHint) {
        editText.setHint(editTextHint);
    }

    /**
     * 确认发送内容事件
     */
    public interface onConfirmBtnClickListener {
        void onConfirm(String content);
    }
}
