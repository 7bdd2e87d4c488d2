package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

public final class UriResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String uri;

    public UriResult(String uri) {
        super(ParsedResultType.URI);
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
