/*
 * Wraps an EditText in a custom layout that also holds a clear button and a message text view, and
 * passes most editing calls straight to the inner EditText. initView looks up the child views by
 * id, hides the clear button, sets it to empty the field, and attaches an internal TextWatcher.
 * That watcher passes each change to the optional NPTextChangedListener and shows or hides the
 * clear button depending on whether the text is empty. Most methods use fields assigned only in
 * initView, so calling them before it has run throws NullPointerException. The padding getters
 * report the EditText's padding rather than the layout's own.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.callalin.npaccount.R;
import com.callalin.platform.ui.base.NUIRelativeLayout;

@Deprecated
public class NXInputEditView extends NUIRelativeLayout {
    
    /**
     * TextWatcher Listener
     *
     */
    public interface NPTextChangedListener {
        /**
         * TextWatcher 로 전달 된 callback data
         * 
         * @param s
         * @param start
         * @param before
         * @param count
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
    
    /**
     * Context from the constructor, used to look up the input method service when showing or
     * hiding the keyboard.
     */
    Context mContext;
    /**
     * Optional receiver of each text change; while null, changes only toggle the clear button.
     */
    NPTextChangedListener mListener = null;    
    public EditText editText;
    protected ImageButton rightButton;  
    private TextView messageAreaTextView;
    private RelativeLayout editTextContainer;

    public NXInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Looks up the child views and wires their behaviour; the clear button starts hidden and
     * textWatcherInput shows it once text appears.
     */
    @Override
    protected void initView() {
        editTextContainer = findViewById(R.id.edit_text_container);
        editText = findViewById(R.id.common_edit_text);
        rightButton = findViewById(R.id.clear_btn);
        rightButton.setVisibility(View.GONE);
        messageAreaTextView = findViewById(R.id.tvMessageArea);
        rightButton.setOnClickListener(
                view -> {
                    // Setting empty text also fires textWatcherInput, which hides the button; the
                    // explicit GONE below keeps the hidden state independent of that watcher.
                    editText.setText("");
                    rightButton.setVisibility(View.GONE);
                });
        
        // The watcher is registered once here; setListener only changes where it sends changes, so
        // a listener set later still receives them.
        editText.addTextChangedListener(textWatcherInput);
    }
    
    /**
     * Holds a single listener, so this replaces any earlier one; passing null stops the relaying.
     */
    public void setListener (NPTextChangedListener listener) {
        mListener = listener;
    }   
    
    public void setKeyListener (OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }
    
    public void setEditorActionListener (TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }
    
    
    public String getText () {
        return editText.getText().toString();
    }
    
    public Editable getTextEditable () {
        return editText.getText();
    }
    
    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.getText().clear();
    }
    
    /**
     * 텍스트 편집창 포커스 
     */
    public void setFocus() {
        editText.requestFocus();
    }
    
    /**
     * 해당 TextEdit 에 InputType 을 설정한다 
     * 
     * @param inputType
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType); 
    }
    
    /**
     * Replaces the whole filter array on the EditText, as setFilter does, so calling either
     * discards filters set through the other.
     */
    public void setFilters (InputFilter[] filters) {
        editText.setFilters(filters);   
    }
    
    /**
     *  입력창 Hint 표시 
     * @param hint
     */
    public void setHint (String hint) {
        editText.setHint(hint);
    }
    
    /**
     * Always applies the password mask; this method has no way to remove it.
     */
    public void setTransformationMethod () {
        editText.setTransformationMethod (PasswordTransformationMethod.getInstance());
    }
    
    public void setImeOption (int imeOption) {
        editText.setImeOptions(imeOption);
    }
    
    public void setPrivateImeOptions (String privateImeOptions) {
        editText.setPrivateImeOptions(privateImeOptions);
    }
    
    public void setFilter (InputFilter[] inputFilters) {
        editText.setFilters(inputFilters);
    }
    
    /**
     * editText cursor 표시 
     * @param index
     */
    public void setSelection (int index) { 
        // index must lie within the current text length, or EditText throws
        // IndexOutOfBoundsException.
        editText.setSelection(index);
    }
    
    
    public void setTextColorHint (int textColor) { 
        editText.setHintTextColor(textColor);
    }
    
    /**
     * RelativeLayout 의 Background 를 해당 변경 하고, 변경에 의해 초기화 되는 Padding 처리 
     * @param drawable
     */
    @Override
    public void setBackgroundResource(int drawable) {
        // Padding is read first because a background drawable with its own padding can replace the
        // view's padding; writing the saved values back keeps the content in place, e.g. a left
        // padding of 12 stays 12. The container gets the background, not this layout.
        int paddingBottom = editTextContainer.getPaddingBottom();
        int paddingTop = editTextContainer.getPaddingTop();
        int paddingRight = editTextContainer.getPaddingRight();
        int paddingLeft = editTextContainer.getPaddingLeft();
        
        editTextContainer.setBackgroundResource(drawable);
        editTextContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 패딩 설정
    }
    
    public void setErrorMessage(String message) {
        // Only sets the text; setMessageAreaTextViewVisibility controls whether it is shown.
        messageAreaTextView.setText(message);
    }
    
    // EditText 의 Padding 값을 그대로 반환  
        @Override
        public int getPaddingLeft () {
            // These overrides return the inner EditText's padding, so anyone reading this layout's
            // padding through the getters gets the field's values instead.
            return editText.getPaddingLeft();
        }
        @Override
        public int getPaddingRight () {
            return editText.getPaddingRight();
        }
        @Override
        public int getPaddingTop () {
            return editText.getPaddingTop();
        }
        @Override
        public int getPaddingBottom () {
            return editText.getPaddingBottom();
        }
        
        public void showSoftKeyBoard() {
            // Requests the keyboard for editText; the request normally takes effect only while the
            // field has focus, so setFocus usually comes first.
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
        
        public void hideSoftKeyBoard() {
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses editText's window token, which is null until the view is attached to a window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    
    public void addTextChangedListener(TextWatcher textWatcher) {
        // Adds this watcher alongside textWatcherInput rather than replacing it, so clear-button
        // toggling and listener relaying keep working.
        editText.addTextChangedListener(textWatcher);
    }
    
    public void setMessageAreaTextViewVisibility(int visibility) {
        this.messageAreaTextView.setVisibility(visibility);
    }
    
    /**
     * 편집 상태 변경 
     * @param enable
     */
    public void setEditable(boolean enable) {
        // Passing false removes focus and touch focus so the field cannot be edited; with either
        // value, the clear button gets the check icon background.
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setClickable(enable);
        rightButton.setClickable(enable);
        rightButton.setBackgroundResource(R.drawable.ic_check);
    }
    
    public int getTextLength() {
        return editText.getText().length();
    }
    
    public Editable getEditable() {
        return editText.getText();
    }
    
    /**
     * Internal watcher attached in initView; it fires for every change, including those made by
     * setText, clearText and the clear button.
     */
    TextWatcher textWatcherInput = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mListener != null) {
                // The listener is called before the clear button's visibility is updated.
                mListener.onTextChanged(s, start, before, count);
            }
            
            // Example: typing "a" into an empty field gives length 1, so the button becomes
            // VISIBLE; deleting it gives length 0, so the button becomes GONE.
            boolean isTextEmpty = true;
            if (s.length() > 0) {
                isTextEmpty = false;
            }
            
            if (isTextEmpty) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
        
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //unUsed
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            //unUsed
        }
        
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setAutofillHints(@Nullable String... autofillHints) {
        // Passes the hints to the inner field rather than to this layout; if editText is not yet
        // assigned by initView, the call is ignored.
        if(editText != null) {
            editText.setAutofillHints(autofillHints);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setImportantForAutofill(int importantForAutofill) {
        // Forwards to the inner field with the same null guard, so a value set before initView is
        // dropped.
        if(editText != null) {
            editText.setImportantForAutofill(importantForAutofill);
        }
    }
}
