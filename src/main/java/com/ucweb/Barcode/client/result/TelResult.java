package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

public final class TelResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String number;

    public TelResult(String number) {
        super(ParsedResultType.TEL);
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
