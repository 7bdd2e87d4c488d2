package com.ucweb.Barcode.client.result;

import com.google.zxing.client.result.ParsedResultType;

/**
 * A contact card, with the first name, phone number and e-mail address it gives.
 */
public final class ContactResult extends BarcodeResult {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String phone;
    private final String email;
    private final String company;

    public ContactResult(String name, String phone, String email, String company) {
        super(ParsedResultType.ADDRESSBOOK);
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }
}
