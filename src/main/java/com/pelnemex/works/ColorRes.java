package com.pelnemex.works;

/**
 * Color resource ids.
 */
public final class ColorRes {

  public static final int colorPrimary = 2131099764;

  /**
   * Both list adapters use this color for the card shadow.
   */
  public static final int colorBackground = 2131100017;
}
