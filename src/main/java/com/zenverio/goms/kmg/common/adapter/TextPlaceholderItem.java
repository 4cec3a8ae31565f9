package com.zenverio.goms.kmg.common.adapter;

import g.f.a.h_2;

/**
 * Text starts as an empty string, so getText returns non-null until setText is called.
 */
public final class TextPlaceholderItem extends h_2 {
  private String text       = "";
  private boolean enabled = true;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
