/*
 * Chat input bar that inflates its layout into itself and switches between typing and voice
 * recording, forwarding sends, finished recordings and attachment taps to one optional
 * MenuClickListener. The speak button's selected state holds the current mode: its click handler
 * reads it and updateInputMode writes it. A text watcher keeps the send and attachment buttons
 * mutually exclusive, showing send only while the field holds text. Losing focus on the field
 * hides the keyboard, and that is how switching to voice mode dismisses it. Child views are looked
 * up through findCachedView, so each found id is searched in the view tree only once.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.attrs.ViewIds;

import java.util.HashMap;

/**
 * 聊天输入框
 * 支持语音输入
 */
public final class ChatInputView extends LinearLayout {
   private final String tag;
   private HashMap viewCache;

   public ChatInputView(Context context, AttributeSet attr) {
      super(context, attr);

      tag = "ChatInputView";

      // Must run before any findCachedView call below, because the children exist only once the
      // layout is inflated into this view.
      inflate(context, R.layout.layout_chat_input_view, this);

      ((ImageView) findCachedView(ViewIds.speakBtn)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ImageView speakBtn = (ImageView) ChatInputView.this.findCachedView(ViewIds.speakBtn);
            // Selected means voice mode is showing, so a tap returns to text input and raises the
            // keyboard. Otherwise the tap enters voice mode.
            if (speakBtn.isSelected()) {
               updateInputMode(false);
               KeyboardUtils.showSoftInput((EditText) ChatInputView.this.findCachedView(ViewIds.chatEdt));
            } else {
               // The clearFocus call that follows fires the focus listener below, which hides the
               // keyboard along with the now hidden field.
               updateInputMode(true);
               ((EditText) ChatInputView.this.findCachedView(ViewIds.chatEdt)).clearFocus();
            }

         }
      });
      ((RecordVoiceButton) findCachedView(ViewIds.recordBtn)).setOnRecordListener(new RecordVoiceButton.RecordListener() {
         public void onRecorded(String filePath, int duration) {
            // A recording is dropped, and not logged, when its duration is below 1 or its path is
            // null or empty. For example, a duration of 0 never reaches the listener.
            if (duration >= 1 && filePath != null && filePath.length() > 0) {
               Logger.log(tag, "onRecordFinish--" + filePath + "--" + duration);
               // With no listener set, a valid recording is only logged.
               if (menuClickListener != null)
                  menuClickListener.onVoiceRecorded(filePath, duration);

            }
         }
      });
      ((TextView) this.findCachedView(ViewIds.sendMsgBtn)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ChatInputView.this.sendMessage();
         }
      });
      ((LinearLayout) this.findCachedView(ViewIds.attachmentBtn)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            if (menuClickListener != null)
               menuClickListener.onAttachmentClick();

         }
      });
      ((EditText) this.findCachedView(ViewIds.chatEdt)).addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            String content = String.valueOf(s);
            boolean empty = TextUtils.isEmpty(content);
            // After each change exactly one of send and attachment is visible. Typing "a" shows
            // send and hides attachment, and deleting back to empty reverses this.
            if (!empty) {
               TextView sendMsgBtn = (TextView) ChatInputView.this.findCachedView(ViewIds.sendMsgBtn);
               sendMsgBtn.setVisibility(VISIBLE);
               LinearLayout attachmentBtn = (LinearLayout) ChatInputView.this.findCachedView(ViewIds.attachmentBtn);
               attachmentBtn.setVisibility(GONE);
            } else {
               TextView sendMsgBtn = (TextView) findCachedView(ViewIds.sendMsgBtn);
               sendMsgBtn.setVisibility(GONE);

               LinearLayout attachmentBtn = (LinearLayout) findCachedView(ViewIds.attachmentBtn);
               attachmentBtn.setVisibility(VISIBLE);
            }

         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });

      ((EditText) findCachedView(ViewIds.chatEdt)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

         public final void onFocusChange(View v, boolean hasFocus) {
            // Handles the clearFocus made when entering voice mode, so the keyboard goes away with
            // the text field.
            if (!hasFocus)
               KeyboardUtils.hideSoftInput((EditText) ChatInputView.this.findCachedView(ViewIds.chatEdt));
         }
      });

      ((EditText) findCachedView(ViewIds.chatEdt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
         public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 4 is EditorInfo.IME_ACTION_SEND
            if (actionId == 4) {
               sendMessage();
            }
            // Returning false leaves the action unconsumed, so the input method's default handling
            // still runs after the send.
            return false;
         }
      });
   }

   /**
    * Sends the field's raw, untrimmed text, so a whitespace-only message such as "  " (length 2)
    * is sent. An empty field only shows a toast and sends nothing.
    */
   private final void sendMessage() {
      EditText chatEdt = (EditText) this.findCachedView(ViewIds.chatEdt);
      String text = chatEdt.getText().toString();
      boolean isError = text.length() == 0;
      if (isError) {
         Context context = getContext();
         String message = this.getContext().getString(R.string.tip_send_message_not_empty);
         // shows the toast with its default duration
         AndroidExtKt.toast(context, message, 0);
      } else {
         if (menuClickListener != null)
            menuClickListener.onSendText(text);

         chatEdt = (EditText) this.findCachedView(ViewIds.chatEdt);
         // Cleared even when no listener is set. The cleared text triggers the watcher, which
         // hides send and shows attachment again.
         chatEdt.setText("");
      }
   }

   /**
    * The record button and the text field are never shown together.
    */
   private final void updateInputMode(boolean speakMode) {
      RecordVoiceButton recordBtn = (RecordVoiceButton) this.findCachedView(ViewIds.recordBtn);
      int recordVisibility;
      // speakMode true shows the record button, hides the field and selects the speak button.
      // False does the reverse.
      if (speakMode) {
         recordVisibility = VISIBLE;
      } else {
         recordVisibility = GONE;
      }

      recordBtn.setVisibility(recordVisibility);
      EditText chatEdt = (EditText) this.findCachedView(ViewIds.chatEdt);
      int editVisibility;
      if (speakMode) {
         editVisibility = GONE;
      } else {
         editVisibility = VISIBLE;
      }

      chatEdt.setVisibility(editVisibility);
      ImageView speakBtn = (ImageView) this.findCachedView(ViewIds.speakBtn);
      // The speak button's click handler reads this selected state to pick the next mode.
      speakBtn.setSelected(speakMode);
   }

   /**
    * May be null. Every call site checks it first, so events are silently dropped until a listener
    * is set.
    */
   private ChatInputView.MenuClickListener menuClickListener;

   public final ChatInputView.MenuClickListener getMenuClickListener() {
      return this.menuClickListener;
   }

   public final void setHint(String text) {
      EditText chatEdt = (EditText) this.findCachedView(ViewIds.chatEdt);
      chatEdt.setHint(text);
   }

   public final void setMenuClickListener(ChatInputView.MenuClickListener listener) {
      this.menuClickListener = listener;
   }

   /**
    * Creates the map on first use and keys it by the boxed id. A null lookup result is stored too,
    * but because get then returns null, the tree is searched again on the next call.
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

   /**
    * onSendText receives only non-empty text. onVoiceRecorded receives only a recording with a
    * duration of at least 1 and a non-empty path.
    */
   public interface MenuClickListener {
      void onSendText(String text);

      void onVoiceRecorded(String path, int duration);

      void onAttachmentClick();
   }
}
