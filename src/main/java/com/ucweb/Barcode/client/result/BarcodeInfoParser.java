package com.ucweb.Barcode.client.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;

/**
 * Sorts a decoded code with ZXing's result parsers into the result classes the actions use.
 */
public final class BarcodeInfoParser {
    private BarcodeInfoParser() {
    }

    public static BarcodeResult parse(Result result) {
        final ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
        case URI:
            return new UriResult(((URIParsedResult) parsed).getURI());
        case TEXT:
            return new TextResult(parsed.getType(), ((TextParsedResult) parsed).getText());
        case TEL:
            return new TelResult(((TelParsedResult) parsed).getNumber());
        case EMAIL_ADDRESS:
            final EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
            final String[] tos = email.getTos();
            return new EmailResult(tos == null ? "" : String.join(";", tos), email.getSubject(), email.getBody());
        case SMS:
            final SMSParsedResult sms = (SMSParsedResult) parsed;
            return new SmsResult(sms.getNumbers(), sms.getBody());
        case ADDRESSBOOK:
            final AddressBookParsedResult card = (AddressBookParsedResult) parsed;
            return new ContactResult(first(card.getNames()), first(card.getPhoneNumbers()),
                    first(card.getEmails()), card.getOrg());
        default:
            return new TextResult(parsed.getType(), result.getText());
        }
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }
}
