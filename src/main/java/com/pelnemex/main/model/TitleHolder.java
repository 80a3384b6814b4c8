/*
 * Immutable holder for a single text value, fixed at construction.
 */
package com.pelnemex.main.model;

public class TitleHolder {
    private final String text;

    public TitleHolder(String _text) {
        text = _text;
    }

    public String getText() {
        return text;
    }
}
