package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

public final class EmailResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String to;
    private final String subject;
    private final String body;

    /** to: the recipients separated by ";", never null. */
    public EmailResult(String to, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
