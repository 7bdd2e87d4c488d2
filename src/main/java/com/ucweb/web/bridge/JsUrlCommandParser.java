/*
 * Parses command URLs whose scheme is BridgeConfig's random protocol and replays the messages they
 * carry as JsBridge calls. The prefix is stripped and the rest is URL-decoded. The result is split
 * into messages by the field separator, and each message is split into parts by the item
 * separator.
 */
package com.ucweb.web.bridge;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.nio.charset.Charset;

public final class JsUrlCommandParser extends JsBridge {

    public JsUrlCommandParser(final PluginHost host) {
        super(host);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean handleUrlCommand(final String command) {
        // A null or empty command returns false and is not treated as a bridge command.
        if (!TextUtils.isEmpty(command)) {
            final BridgeConfig parser = BridgeConfig.getInstance();
            final String protocol = parser.protocol;
            if (!command.startsWith(protocol)) {
                return false;
            }
            // If decoding fails, content keeps the whole undecoded command, prefix included, and
            // parsing goes on with that.
            String content = command;
            try {
                content = URLDecoder.decode(command.substring(protocol.length()), Charset.defaultCharset().name());
            } catch (Exception e) {}

            // each message is "type<item separator>id[<item separator>argument]"
            for (String msg : content.split(parser.fieldSeparator)) {
                // The page script ends every message with the field separator, so doubled
                // separators can give empty pieces, which are skipped here.
                if (TextUtils.isEmpty(msg)) {
                    continue;
                }

                // A failure inside one message is caught and swallowed, for example too few parts
                // or a non-numeric type or id, so only that message is lost.
                try {
                    String[] field = msg.split(parser.itemSeparator);
                    int msgType = Integer.parseInt(field[0]);
                    int methodId = -1;
                    boolean handled = false;
                    // Types 1001 to 1003 are logs whose parts are tag and text. Every other type
                    // reads part 1 as the method id; for parts 3, 12 and 42 the second switch
                    // calls notifyInt(12, 42).
                    switch (msgType) {
                    case 1001:
                        logi(field[1], field[2]);
                        handled = true;
                        break;
                    case 1002:
                        logw(field[1], field[2]);
                        handled = true;
                        break;
                    case 1003:
                        loge(field[1], field[2]);
                        handled = true;
                        break;
                    default:
                        methodId = Integer.parseInt(field[1]);
                        break;
                    }
                    if (handled) {
                        continue;
                    }

                    // Unknown types reach the default branch and nothing is invoked.
                    switch (msgType) {
                    case 1:
                        notify(methodId);
                        break;
                    case 2:
                        // Types 2 to 5 need a third part that holds the value; without one the
                        // message is dropped silently.
                        if (field.length > 2) {
                            notifyBool(methodId, Boolean.parseBoolean(field[2]));
                        }
                        break;
                    case 3:
                        if (field.length > 2) {
                            notifyInt(methodId, Integer.parseInt(field[2]));
                        }
                        break;
                    case 4:
                        if (field.length > 2) {
                            notifyFloat(methodId, Float.parseFloat(field[2]));
                        }
                        break;
                    case 5:
                        if (field.length > 2) {
                            notifyString(methodId, field[2]);
                        }
                        break;
                    default:
                        getClass().getName();
                        break;
                    }
                } catch (Exception e) {
                }
            }
            // True means the URL was consumed as a bridge command, even if every message in it
            // failed.
            return true;
        }
        return false;
    }

}
