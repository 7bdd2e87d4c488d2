package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

public final class SmsResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String[] numbers;
    private final String body;

    public SmsResult(String[] numbers, String body) {
        super(ParsedResultType.SMS);
        this.numbers = numbers;
        this.body = body;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String getBody() {
        return body;
    }
}
