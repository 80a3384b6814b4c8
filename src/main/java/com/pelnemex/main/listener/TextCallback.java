/*
 * Single-method callback through which a caller receives one piece of text.
 */
package com.pelnemex.main.listener;

public interface TextCallback {
    void onText(String text);
}
