package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

import java.io.Serializable;

/**
 * A scanned code sorted by its kind; it travels back from the scanner as an intent extra.
 */
public abstract class BarcodeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ParsedResultType type;

    protected BarcodeResult(ParsedResultType type) {
        this.type = type;
    }

    public final ParsedResultType getType() {
        return type;
    }
}
