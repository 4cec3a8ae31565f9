/*
 * Wraps an inflated EditText in a FrameLayout and exposes its settings and content through static
 * methods that take the view as their first argument; each one delegates to Companion, which calls
 * a private instance setter. A user edit reaches up to three callbacks in a fixed order: the
 * secondary InverseBindingListener, then the primary one, then the OnChangeListener. The text
 * watcher and setContent share the listening flag. It is cleared while text is written from code
 * and while the callbacks run, so neither case reports again. The notifyingChange flag is raised
 * on every reported edit and lowered only through setNotifyingChange.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;

import java.util.HashMap;

public final class EditTextView extends FrameLayout {
    public static final Companion Companion = new Companion();
    private OnChangeListener changeListener;
    // false while the text is set from code, so the listeners are not notified
    private boolean listening;
    /**
     * Set true by each reported edit just before the primary listener runs. Within this class only
     * setNotifyingChange sets it back to false.
     */
    private boolean notifyingChange;
    /**
     * Notified second on each user edit, after notifyingChange has been raised.
     */
    private InverseBindingListener primaryListener;
    /**
     * Notified first on each user edit, while notifyingChange still holds its earlier value.
     */
    private InverseBindingListener secondaryListener;
    private HashMap viewCache;

    public EditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starts true so that edits typed by the user are reported from the outset.
        this.listening = true;
        LayoutInflater.from(context).inflate(R.layout.view_edittext, this, true);
        ((EditText) findCachedView(ViewIds.editText)).addTextChangedListener(new TextWatcher() {


            public void afterTextChanged(Editable textEditable) {
                if (EditTextView.this.listening) {
                    // Cleared while the callbacks run, so a listener that writes text into the
                    // field does not re-enter this method. It is restored once all three callbacks
                    // return.
                    EditTextView.this.listening = false;
                    InverseBindingListener activityListener = EditTextView.this.secondaryListener;
                    if (activityListener != null) {
                        activityListener.onChange();
                    }
                    // Raised between the two binding listeners. Only the primary listener is sure
                    // to read it as true through isNotifyingChange.
                    EditTextView.this.notifyingChange = true;
                    InverseBindingListener bindingListener = EditTextView.this.primaryListener;
                    if (bindingListener != null) {
                        bindingListener.onChange();
                    }
                    OnChangeListener onChangeListener = EditTextView.this.changeListener;
                    if (onChangeListener != null) {
                        onChangeListener.onChange();
                    }
                    EditTextView.this.listening = true;
                }
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
    }

    private String getContent() {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        return editText.getText().toString();
    }

    /**
     * Writes text without notifying any listener, and a null value gives an empty field.
     * notifyingChange is left unchanged.
     */
    private void setContent(String value) {
        String text;
        this.listening = false;
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        if (value != null) {
            text = value;
        } else {
            text = "";
        }
        editText.setText(text);
        this.listening = true;
    }

    private void setGravity(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        editText.setGravity(value);
    }

    /**
     * A null hint is shown as an empty hint.
     */
    private void setHint(String value) {
        String hint;
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        if (value != null) {
            hint = value;
        } else {
            hint = "";
        }
        editText.setHint(hint);
    }

    private void setInputType(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        editText.setInputType(value);
    }

    /**
     * Only the value 1 changes anything: it stretches the field to MATCH_PARENT height. Any other
     * value leaves the current height in place.
     */
    private void setMatchHeight(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        if (value == 1) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((EditText) findCachedView(ViewIds.editText)).setLayoutParams(layoutParams);
        }
    }

    /**
     * A null or non-positive value keeps the existing filters. A positive one, such as 20,
     * replaces every filter on the field with a single LengthFilter(20).
     */
    private void setMaxLength(Integer value) {
        int maxLength;
        if (value == null) {
            maxLength = 0;
        } else {
            maxLength = value.intValue();
        }
        if (maxLength > 0) {
            InputFilter.LengthFilter[] lengthFilterArr = new InputFilter.LengthFilter[1];
            if (value == null) {
                maxLength = 0;
            } else {
                maxLength = value.intValue();
            }
            lengthFilterArr[0] = new InputFilter.LengthFilter(maxLength);
            EditText editText = (EditText) findCachedView(ViewIds.editText);
            editText.setFilters(lengthFilterArr);
        }
    }

    private void setMinLines(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        editText.setMinLines(value);
    }

    private void setMyBackground(Drawable value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        editText.setBackground(value);
    }

    /**
     * Applies the same value to all four sides.
     */
    private void setPadding(int value) {
        ((EditText) findCachedView(ViewIds.editText)).setPadding(value, value, value, value);
    }

    /**
     * Each single-side setter reads the field's current padding for the other three sides, so only
     * its own side changes. For example, left 4, top 8, right 4 and a value of 16 give padding (4,
     * 8, 4, 16).
     */
    private void setPaddingBottom(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        int paddingLeft = ((EditText) findCachedView(ViewIds.editText)).getPaddingLeft();
        int paddingTop = ((EditText) findCachedView(ViewIds.editText)).getPaddingTop();
        editText.setPadding(paddingLeft, paddingTop, ((EditText) findCachedView(ViewIds.editText)).getPaddingRight(), value);
    }

    private void setPaddingLeft(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        int paddingTop = ((EditText) findCachedView(ViewIds.editText)).getPaddingTop();
        int paddingRight = ((EditText) findCachedView(ViewIds.editText)).getPaddingRight();
        editText.setPadding(value, paddingTop, paddingRight, ((EditText) findCachedView(ViewIds.editText)).getPaddingBottom());
    }

    private void setPaddingRight(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        int paddingLeft = ((EditText) findCachedView(ViewIds.editText)).getPaddingLeft();
        int paddingTop = ((EditText) findCachedView(ViewIds.editText)).getPaddingTop();
        editText.setPadding(paddingLeft, paddingTop, value, ((EditText) findCachedView(ViewIds.editText)).getPaddingBottom());
    }

    private void setPaddingTop(int value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        int paddingLeft = ((EditText) findCachedView(ViewIds.editText)).getPaddingLeft();
        int paddingRight = ((EditText) findCachedView(ViewIds.editText)).getPaddingRight();
        editText.setPadding(paddingLeft, value, paddingRight, ((EditText) findCachedView(ViewIds.editText)).getPaddingBottom());
    }

    /**
     * False disables editing and shows the overlay, whose click shows a
     * no-permission toast. True enables editing and hides the overlay.
     */
    private void setPermission(boolean value) {
        EditText editText = (EditText) findCachedView(ViewIds.editText);
        editText.setEnabled(value);
        TextView editFocusView = (TextView) findCachedView(ViewIds.editFocusView);
        editFocusView.setVisibility(value ? View.GONE : View.VISIBLE);
        // The click listener is installed only when editing is disabled. When editing is enabled
        // the overlay is GONE and cannot be clicked.
        if (!value) {
            ((TextView) findCachedView(ViewIds.editFocusView)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    EditText currentFocus = (EditText) findCachedView(ViewIds.editText);
                    Toast.makeText(currentFocus.getContext(), R.string.no_edit_permission, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public interface OnChangeListener {
        void onChange();
    }

    /**
     * Nested in the view so it can reach the private setters and fields. Its one instance is the
     * static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getContent(EditTextView view) {
            return view.getContent();
        }

        /**
         * Reads the flag that each reported edit raises.
         */
        public final boolean isNotifyingChange(EditTextView view) {
            return view.notifyingChange;
        }

        public final void setBackground(EditTextView view, Drawable background) {
            view.setMyBackground(background);
        }

        public final void setContent(EditTextView view, String value) {
            view.setContent(value);
        }

        /**
         * Replaces any earlier secondary listener. Passing null stops notifications to that slot.
         */
        public final void setSecondaryListener(EditTextView view, InverseBindingListener listener) {
            view.secondaryListener = listener;
        }

        public final void setInputType(EditTextView view, int value) {
            view.setInputType(value);
        }

        public final void setNotifyingChange(EditTextView view, Boolean value) {
            // A null Boolean lowers the flag, the same as false.
            view.notifyingChange = value != null ? value.booleanValue() : false;
        }

        /**
         * Replaces any earlier primary listener. Passing null stops notifications to that slot.
         */
        public final void setPrimaryListener(EditTextView view, InverseBindingListener listener) {
            view.primaryListener = listener;
        }

        public final void setGravity(EditTextView view, int value) {
            view.setGravity(value);
        }

        public final void setHint(EditTextView view, String value) {
            view.setHint(value);
        }

        public final void setMaxLength(EditTextView view, Integer value) {
            view.setMaxLength(value);
        }

        public final void setMinLines(EditTextView view, int value) {
            view.setMinLines(value);
        }

        public final void setPadding(EditTextView view, float value) {
            // The float is truncated toward zero, so 12.7 becomes 12 on every side.
            view.setPadding((int) value);
        }

        public final void setPermission(EditTextView view, Boolean value) {
            // A null Boolean counts as false, so editing is disabled and the no-permission overlay
            // is shown.
            view.setPermission(value != null ? value.booleanValue() : false);
        }
    }

    /**
     * Each static method below passes its arguments unchanged to the matching Companion method.
     */
    public static final void setNotifyingChange(EditTextView view, Boolean value) {
        Companion.setNotifyingChange(view, value);
    }

    public static final void setPrimaryListener(EditTextView view, InverseBindingListener listener) {
        Companion.setPrimaryListener(view, listener);
    }

    public static final void setGravity(EditTextView view, int value) {
        Companion.setGravity(view, value);
    }

    public static final void setHint(EditTextView view, String value) {
        Companion.setHint(view, value);
    }

    public static final void setMaxLength(EditTextView view, Integer value) {
        Companion.setMaxLength(view, value);
    }

    public static final void setMinLines(EditTextView view, int value) {
        Companion.setMinLines(view, value);
    }

    public static final void setPadding(EditTextView view, float value) {
        Companion.setPadding(view, value);
    }

    public static final void setPermission(EditTextView view, Boolean value) {
        Companion.setPermission(view, value);
    }

    public static final String getContent(EditTextView view) {
        return Companion.getContent(view);
    }

    public static final boolean isNotifyingChange(EditTextView view) {
        return Companion.isNotifyingChange(view);
    }

    public static final void setBackground(EditTextView view, Drawable value) {
        Companion.setBackground(view, value);
    }

    public static final void setContent(EditTextView view, String value) {
        Companion.setContent(view, value);
    }

    public static final void setSecondaryListener(EditTextView view, InverseBindingListener listener) {
        Companion.setSecondaryListener(view, listener);
    }

    public static final void setInputType(EditTextView view, int value) {
        Companion.setInputType(view, value);
    }

    /**
     * Same lazy id-to-view cache as in the chat input view. The first lookup for an id searches
     * the view tree and later ones return the stored view, while a null result is searched again
     * on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
