/*
 * Extends MultiTypeAdapter with a readable and writable text value that starts as an empty string.
 */
package com.zenverio.goms.kmg.common.adapter;

import com.drakeet.multitype.MultiTypeAdapter;

public final class TextPlaceholderItem extends MultiTypeAdapter {
  private String text       = "";
  private boolean enabled = true;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
