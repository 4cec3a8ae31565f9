/*
 * An edit text that undoes an inserted run of two or more characters when the run holds a
 * character outside EmojiChecker's allowed ranges, then shows a short toast and moves the cursor
 * to the end. beforeTextChanged snapshots the text and cursor, and onTextChanged checks the
 * inserted run and restores the snapshot. The restoring flag keeps the watcher from reacting to
 * that restore.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *
 * @description: 处理emoji表情输入显示的问题
 *
 **/

public final class ContainsEmojiEditText extends AppCompatEditText {
   private String lastText;
   private boolean restoring;
   private int lastCursor;
   private Context hostContext;
   public static final EmojiChecker emojiChecker = new EmojiChecker();

   private final void addEmojiWatcher() {
      this.lastCursor = this.getSelectionEnd();
      this.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!ContainsEmojiEditText.this.restoring) {
               ContainsEmojiEditText.this.lastCursor = getSelectionEnd();
               ContainsEmojiEditText.this.lastText = s.toString();
            }

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ContainsEmojiEditText.this.restoring) {
               // Only pure insertions are checked; edits that replace or delete characters pass.
               if (before != 0) {
                  return;
               }

               // Single-character inserts are never checked. An emoji outside the Basic
               // Multilingual Plane is two surrogate chars, so its count is at least 2. The
               // inserted run is taken from the cursor saved before the change, not from start.
               if (count >= 2 && emojiChecker.containsEmoji(s.subSequence(ContainsEmojiEditText.this.lastCursor, ContainsEmojiEditText.this.lastCursor + count).toString())) {
                  // setText re-enters the watcher. While the flag is set, beforeTextChanged skips
                  // the snapshot and the following onTextChanged clears the flag, so exactly one
                  // change is ignored.
                  ContainsEmojiEditText.this.restoring = true;
                  Toast.makeText(ContainsEmojiEditText.this.hostContext, "不支持输入表情符号", Toast.LENGTH_SHORT ).show();
                  setText(ContainsEmojiEditText.this.lastText);
                  Editable text = getText();
                  if (text instanceof Spannable) {
                     Selection.setSelection(text, text.length());
                  }
               }
            } else {
               ContainsEmojiEditText.this.restoring = false;
            }

         }
      });
   }

   public ContainsEmojiEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.hostContext = context;
      this.addEmojiWatcher();
   }

   public static final class EmojiChecker {
      private EmojiChecker() {
      }

      /** 校验表情 */
      public final boolean containsEmoji(String source) {
         int len = source.length();

         for(int i = 0; i < len; ++i) {
            char codePoint = source.charAt(i);
            if (!this.isAllowedChar(codePoint)) {
               return true;
            }
         }

         return false;
      }

      /**
       * NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD are allowed.
       * Surrogate halves (0xD800 to 0xDFFF) fall outside these ranges, which is what flags
       * supplementary characters.
       */
      private final boolean isAllowedChar(char codePoint) {
         return codePoint == 0 || codePoint == '\t' || codePoint == '\n' || codePoint == '\r' || 32 <= codePoint && '\ud7ff' >= codePoint || '\ue000' <= codePoint && '\ufffd' >= codePoint || 65536 <= codePoint && 1114111 >= codePoint;
      }
   }
}
