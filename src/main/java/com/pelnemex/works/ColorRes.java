/*
 * Re-exports two color resource ids from the main module's R class as constants.
 */
package com.pelnemex.works;

import com.pelnemex.main.R;

/**
 * Color resource ids.
 */
public final class ColorRes {

  public static final int colorPrimary = R.color.colorPrimary;

  public static final int colorBackground = R.color.colorBackground;
}
