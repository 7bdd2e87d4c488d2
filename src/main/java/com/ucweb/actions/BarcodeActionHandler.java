/*
 * Routes a decoded barcode result by its type either to the browser controller or to an Android
 * activity. Results that pass StringUtils.isUrl go to the controller as command 49 with the URL.
 * Other text goes as message 1103 under key 169. Phone numbers, email, contacts, SMS and other
 * results open the dialer, mail, contact-insert, messaging and share activities. getInstance fills
 * the static Context and BrowserController that handleResult reads, so it has to run first. When
 * an activity cannot be started, the controller gets command 910 carrying a ResourceStore string.
 */
package com.ucweb.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ucweb.Barcode.client.result.BarcodeResult;
import com.ucweb.Barcode.client.result.ContactResult;
import com.ucweb.Barcode.client.result.EmailResult;
import com.ucweb.Barcode.client.result.SmsResult;
import com.ucweb.Barcode.client.result.TelResult;
import com.ucweb.Barcode.client.result.TextResult;
import com.ucweb.Barcode.client.result.UriResult;
import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.ResourceStore;
import com.ucweb.util.StringUtils;

public final class BarcodeActionHandler {

    /**
     * Public and static so that BarcodeResetTask can set it back to null from outside this class.
     */
    public static BarcodeActionHandler instance = null;

    /**
     * Stored only by getInstance while instance is null. Every later handleResult call uses it to
     * start activities.
     */
    private static Context context = null;

    /**
     * Receives every command and message that handleResult produces. It is set at the same time as
     * context.
     */
    private static BrowserController controller = null;

    /**
     * While instance is null, each call replaces the stored context and controller, submits a new
     * BarcodeResetTask and returns a new handler object.
     */
    public static BarcodeActionHandler getInstance(Context context, BrowserController controller) {
        if (instance == null) {
            BarcodeActionHandler.context = context;
            BarcodeActionHandler.controller = controller;
            TaskRunner.submit(new BarcodeResetTask());
            return new BarcodeActionHandler();
        }
        return instance;
    }

    /**
     * Static, so it works only through the stored context and controller. Each branch that obtains
     * a Message2 recycles it after the controller call.
     */
    public static void handleResult(BarcodeResult parsedResult) {
        switch (parsedResult.getType()) {

        case URI:
            // The URI is normalized before the isUrl check. When the check fails, that normalized
            // string is what gets searched.
            String url = StringUtils.normalizeUrl(((UriResult)parsedResult).getUri());
            if (StringUtils.isUrl(url)) {
                // Puts the URL under key 6 with the same values for keys 82, 276 and 272 that the
                // TEXT branch uses, so both branches send the same command 49.
                Message2 message = Message2.obtain()
                .set(82, false)
                .set(6, url)
                .set(276, true)
                .set(272, true);
                // The controller gets the filled message before it is recycled.
                controller.processCommand(49, message, null);
                message.recycle();

            } else {
                // 文字搜索
                Message2 message = Message2.obtain().set(169, url);
                // Text that is not a URL goes through handleMessage with code 1103 instead of
                // processCommand.
                controller.handleMessage(1103, message, null);
                message.recycle();
            }
            break;
        case TEXT:
            String text = ((TextResult)parsedResult).getText();
            // Null or empty text sends nothing. Unlike the URI branch, the text is not normalized
            // before the isUrl check.
            if (!TextUtils.isEmpty(text)) {
                if (StringUtils.isUrl(text)) {
                    Message2 message = Message2.obtain()
                    .set(82, false)
                    .set(6, text)
                    .set(276, true)
                    .set(272, true);
                    controller.processCommand(49, message, null);
                    message.recycle();
                } else {
                    // 文字搜索
                    Message2 message = Message2.obtain().set(169, text);
                    controller.handleMessage(1103, message, null);
                    message.recycle();
                }
            }
            break;
        case TEL:
            String telno = ((TelResult)parsedResult).getNumber();
            // A null, empty or whitespace-only number never reaches the dialer. Instead it shows
            // the empty_phone_number string under key 153.
            if (telno == null || "".equals(telno.trim())) {
                Message2 message = Message2.obtain();
                message.set(153,
                        ResourceStore.getInstance().getString("empty_phone_number", "empty_phone_number"));
                controller.processCommand(910, message, null);
                message.recycle();
            } else {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The number is appended as it is, so "5551234" becomes "tel:5551234".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:"+telno));
                Message2 message = Message2.obtain();
                // ActivityNotFoundException has to be caught before Exception, because Java
                // rejects a catch for a subclass that comes after its superclass.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    message.set(152,
                            ResourceStore.getInstance().getString("not_found_activity", "not_found_activity"));
                    controller.processCommand(910, message, null);
                } catch (Exception e) {
                    message.set(152,
                            ResourceStore.getInstance().getString("cannot_dial_tel",
                                                                  "cannot_dial_tel"));
                    controller.processCommand(910, message, null);
                }
                // recycle() runs on both the success and the failure path.
                message.recycle();
            }
            break;
        case EMAIL_ADDRESS:
            EmailResult emailResult = (EmailResult) parsedResult;
            String to = emailResult.getTo();
            String subject = emailResult.getSubject();
            String body = emailResult.getBody();

            String[] to_array = null;
            if (to.length() > 0) {
                to_array = to.split(";");
            }
            String[] cc_array = null;
            if ("".length() > 0) {
                cc_array = "".split(";");
            }
            String[] bcc_array = null;
            if ("".length() > 0) {
                bcc_array = "".split(";");
            }

            // ACTION_SENDTO with a bare "mailto:" limits the choice to email apps. Recipients
            // travel in extras, not in the URI.
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
                    Uri.parse("mailto:"));
            if (to_array != null) {
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, to_array);
            }
            if (cc_array != null) {
                intent.putExtra(android.content.Intent.EXTRA_CC, cc_array);
            }
            if (bcc_array != null) {
                intent.putExtra(android.content.Intent.EXTRA_BCC, bcc_array);
            }
            // A null subject or body is left out rather than sent as an empty extra.
            if (subject != null) {
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            }
            if (body != null) {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            }

            Message2 message = Message2.obtain();
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                message.set(152,
                        ResourceStore.getInstance().getString("not_found_activity",
                                                              "not_found_activity"));
                controller.processCommand(910, message, null);
            } catch (Exception e) {
                message.set(152,
                        ResourceStore.getInstance().getString("cannot_send_email",
                                "cannot_send_email"));
                controller.processCommand(910, message, null);
            }
            message.recycle();
            break;
        case ADDRESSBOOK:
            ContactResult address = (ContactResult) parsedResult;
            // Opens the system screen for inserting a new contact, filled in from the four fields
            // below.
            intent = new Intent(ContactsContract.Intents.Insert.ACTION, Uri
                    .withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
            // 联系电话
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, address.getPhone());
            // 邮箱
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, address.getEmail());
            // 名字
            intent.putExtra(ContactsContract.Intents.Insert.NAME, address.getName());
            // 公司
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, address.getCompany());

            message = Message2.obtain();
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                message.set(152,
                        ResourceStore.getInstance().getString("not_found_activity",
                                "not_found_activity"));
                controller.processCommand(910, message, null);
            } catch (Exception e) {
                message.set(152,
                        ResourceStore.getInstance().getString("cannot_send_email",
                                "cannot_send_email"));
                controller.processCommand(910, message, null);
            }
            message.recycle();
            break;
        case SMS:
            SmsResult sms = (SmsResult) parsedResult;
            // Only the first entry of getNumbers is used. Its commas become semicolons, so
            // "123,456" gives "smsto:123;456".
            String phoneNum = sms.getNumbers()[0];
            phoneNum = phoneNum.replace(",", ";");
            body = sms.getBody();

            String.format("Nums:[%s], msg:[%s][%d]",
                                                    phoneNum,
                                                    body,
                                                    (body == null ? -1 : body.length()));

            Uri smsUri = Uri.parse("smsto:" + phoneNum);
            intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            // A null body is sent as an empty string, so the "sms_body" extra is always present.
            intent.putExtra("sms_body", body == null ? "" : body);
            // Unlike the other branches, a failed launch here is ignored and the controller is not
            // told.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
            break;

        default:
            // Any other result type is cast to TextResult and its text is offered through the
            // share chooser. Nothing happens if context is null.
            String recognizedText = ((TextResult) parsedResult).getText();
            if (context == null) {
                return;
            }
            intent = new Intent(Intent.ACTION_SEND);
            String action = "text";
            // With action set to "text" just above, this branch runs: the text goes into
            // EXTRA_TEXT with type text/plain.
            if ("text".equals(action)) {
                intent.putExtra(Intent.EXTRA_TEXT, recognizedText);
                intent.setType("text/plain");
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
                        + recognizedText));
                intent.setType("text");
            }
            intent.putExtra("title", (String)null);
            intent.putExtra("url", (String)null);
            // These extras are sent as strings, not as booleans.
            intent.putExtra("isWap", "false");
            // 添加附加参数
            intent.putExtra("isUCM", "true");
            // The chooser has an empty title and lets the user pick the app that receives the
            // shared text.
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }
}
