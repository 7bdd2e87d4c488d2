package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Plain text, and the raw text of every kind that has no result class of its own.
 */
public final class TextResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String text;

    public TextResult(ParsedResultType type, String text) {
        super(type);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
