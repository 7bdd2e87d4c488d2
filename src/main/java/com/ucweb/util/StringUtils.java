package com.ucweb.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static string helpers: address-bar text and URLs (completion, checks, display forms) and file
 * names and sizes.
 */
public final class StringUtils {

    /** Characters that no file name may hold. */
    private static final String ILLEGAL_FILE_CHARS = "\\/:*?\"<>|";

    /** Schemes that do not name a web page. */
    private static final String[] SPECIAL_PREFIXES = {
            "about:", "javascript:", "data:", "file:", "content:", "ext:", "innerfunc://", "mailto:", "tel:"
    };

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Text as typed or pasted into an address field: trimmed, without line breaks and tabs. Null
     * gives "".
     */
    public static String normalize(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\r' && c != '\n' && c != '\t') {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    public static String normalizeText(String s) {
        return normalize(s);
    }

    public static String cleanUrl(String s) {
        return normalize(s);
    }

    /** Index of the ':' that ends a scheme ("http:", "about:"), or -1. */
    private static int schemeEnd(String s) {
        int colon = s.indexOf(':');
        if (colon <= 0) {
            return -1;
        }
        for (int i = 0; i < colon; i++) {
            char c = s.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (i > 0 && ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.'));
            if (!ok) {
                return -1;
            }
        }
        // "host:8080/path" is a host with a port, not a scheme.
        if (!s.startsWith("//", colon + 1)) {
            for (String prefix : SPECIAL_PREFIXES) {
                if (s.regionMatches(true, 0, prefix, 0, prefix.length())) {
                    return colon;
                }
            }
            return -1;
        }
        return colon;
    }

    /**
     * Whether the text names an address rather than a search phrase: a scheme, or a host
     * (localhost, an IPv4 address or a dotted name ending in a letter label) with optional port
     * and path, and no blanks.
     */
    public static boolean isUrl(String s) {
        s = normalize(s);
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        if (schemeEnd(s) > 0) {
            return true;
        }
        int end = s.length();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String host = s.substring(0, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            String port = host.substring(colon + 1);
            if (port.length() == 0 || !TextUtils.isDigitsOnly(port)) {
                return false;
            }
            host = host.substring(0, colon);
        }
        host = host.toLowerCase(Locale.US);
        if (host.equals("localhost")) {
            return true;
        }
        String[] labels = host.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        boolean numeric = labels.length == 4;
        for (String label : labels) {
            if (label.length() == 0 || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!(Character.isLetterOrDigit(c) || c == '-')) {
                    return false;
                }
            }
            if (!TextUtils.isDigitsOnly(label)) {
                numeric = false;
            }
        }
        if (numeric) {
            for (String label : labels) {
                if (label.length() > 3 || Integer.parseInt(label) > 255) {
                    return false;
                }
            }
            return true;
        }
        String tld = labels[labels.length - 1];
        return tld.length() >= 2 && Character.isLetter(tld.charAt(0)) && !TextUtils.isDigitsOnly(tld);
    }

    public static boolean looksLikeUrl(String s) {
        return isUrl(s);
    }

    /**
     * Completes typed text to a full address: an address without scheme gets "http://", a scheme
     * is lower-cased. A search phrase comes back normalized but otherwise unchanged; null gives "".
     */
    public static String completeUrl(String s) {
        s = normalize(s);
        int colon = schemeEnd(s);
        if (colon > 0) {
            return s.substring(0, colon).toLowerCase(Locale.US) + s.substring(colon);
        }
        if (isUrl(s)) {
            return "http://" + s;
        }
        return s;
    }

    public static String normalizeUrl(String s) {
        return completeUrl(s);
    }

    public static String prepareUrl(String s) {
        return completeUrl(s);
    }

    public static String fixUrl(String s) {
        return completeUrl(s);
    }

    public static String formatUrl(String s) {
        return completeUrl(s);
    }

    /**
     * Whether the text can be opened as an address: once completed, a web address with a host or
     * an address with another scheme.
     */
    public static boolean isValidUrl(String s) {
        if (!isUrl(s)) {
            return false;
        }
        String url = completeUrl(s);
        String scheme = url.substring(0, schemeEnd(url)).toLowerCase(Locale.US);
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")) {
            return !TextUtils.isEmpty(Uri.parse(url).getHost());
        }
        return true;
    }

    /** Addresses of the browser's own pages and of non-web schemes. */
    public static boolean isSpecialUrl(String s) {
        if (s == null) {
            return false;
        }
        for (String prefix : SPECIAL_PREFIXES) {
            if (s.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return true;
            }
        }
        return UrlUtil.isAppScheme(s);
    }

    public static boolean isInternalUrl(String s) {
        return isSpecialUrl(s);
    }

    /** Secure pages show the lock icon in the address field. */
    public static boolean hasSpecialIcon(String s) {
        return s != null && s.regionMatches(true, 0, "https://", 0, 8);
    }

    public static boolean isImageUrl(String s) {
        if (isEmpty(s)) {
            return false;
        }
        String path = Uri.parse(s).getPath();
        return path != null && FileTypeUtil.isImageFile(path);
    }

    public static String decodeUrl(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Host of a full address, lower-cased; null when it has none. */
    public static String getHost(String url) {
        if (isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? null : host.toLowerCase(Locale.US);
    }

    public static String extractHost(String url) {
        return getHost(url);
    }

    /** The browser's own local server (videos, saved pages) runs on the loopback host. */
    public static boolean isHomeHost(String host) {
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    /** Pages of the local server are not recorded as visits. */
    public static boolean isExcludedUrl(String url) {
        return isHomeHost(getHost(url));
    }

    public static boolean isSameHost(String a, String b) {
        String hostA = getHost(completeUrl(a));
        return hostA != null && hostA.equals(getHost(completeUrl(b)));
    }

    /** Two addresses name the same page: equal once completed, decoded and without a closing '/'. */
    public static boolean urlEquals(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return comparable(a).equals(comparable(b));
    }

    /** The same address with or without the closing '/', the other form a visit may be stored in. */
    public static String toAlternateUrl(String url) {
        if (isEmpty(url)) {
            return url;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url + "/";
    }

    public static boolean matchesUrl(String a, String b) {
        return urlEquals(a, b);
    }

    private static String comparable(String url) {
        url = decodeUrl(completeUrl(url));
        int colon = schemeEnd(url);
        if (colon > 0) {
            int hostEnd = url.indexOf('/', colon + 3);
            String head = hostEnd < 0 ? url : url.substring(0, hostEnd);
            url = head.toLowerCase(Locale.US) + (hostEnd < 0 ? "" : url.substring(hostEnd));
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Address as shown to the user: decoded, without "http://" and a closing '/'. */
    public static String toDisplayUrl(String url) {
        if (url == null) {
            return "";
        }
        String shown = decodeUrl(normalize(url));
        if (shown.regionMatches(true, 0, "http://", 0, 7)) {
            shown = shown.substring(7);
        }
        return shown.endsWith("/") ? shown.substring(0, shown.length() - 1) : shown;
    }

    public static String urlToDisplayText(String url) {
        return toDisplayUrl(url);
    }

    /** Title for a page that has none: its host without "www.", else the address as shown. */
    public static String titleFromUrl(String url) {
        String host = getHost(completeUrl(url));
        if (TextUtils.isEmpty(host)) {
            return toDisplayUrl(url);
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static String defaultTitle(String url) {
        return titleFromUrl(url);
    }

    public static String urlToTitle(String url) {
        return titleFromUrl(url);
    }

    public static String getTitleFromUrl(String url) {
        return titleFromUrl(url);
    }

    /** Size in bytes with unit, e.g. 1536 gives "1.5KB". */
    public static String format(long size) {
        return ByteSize.fromBytes(size, 2).toString();
    }

    public static String formatSize(long size) {
        return format(size);
    }

    /** Text for a label: null gives "", blanks and line breaks collapse to one space. */
    public static String format(CharSequence text) {
        if (text == null) {
            return "";
        }
        return text.toString().trim().replaceAll("\\s+", " ");
    }

    /**
     * Splits at each occurrence of sep (taken literally). keepEmpty keeps empty fields, so field
     * positions stay; trim trims each field first.
     */
    public static String[] split(String text, String sep, boolean keepEmpty, boolean trim) {
        ArrayList<String> parts = new ArrayList<String>();
        if (text != null) {
            int start = 0;
            while (true) {
                int end = text.indexOf(sep, start);
                String part = end < 0 ? text.substring(start) : text.substring(start, end);
                if (trim) {
                    part = part.trim();
                }
                if (keepEmpty || part.length() > 0) {
                    parts.add(part);
                }
                if (end < 0) {
                    break;
                }
                start = end + sep.length();
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /** Parses a decimal id into out[0]; false when the text is not one. */
    public static boolean parseId(String text, int[] out) {
        if (isBlank(text)) {
            return false;
        }
        try {
            out[0] = Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean hasIllegalChars(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < ' ' || ILLEGAL_FILE_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsInvalidChars(String name) {
        return hasIllegalChars(name);
    }

    public static String removeInvalidChars(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= ' ' && ILLEGAL_FILE_CHARS.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String normalizeName(String name) {
        return removeInvalidChars(name);
    }

    /**
     * A name not yet taken in dir: name itself, else "name(n)" (before the extension) counting
     * up from first.
     */
    public static String uniqueFileName(String name, String dir, int first) {
        if (!new File(dir, name).exists()) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int n = first; ; n++) {
            String candidate = base + "(" + n + ")" + ext;
            if (!new File(dir, candidate).exists()) {
                return candidate;
            }
        }
    }

    /** File name given by a Content-Disposition header, or null. */
    public static String parseFileName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        String lower = contentDisposition.toLowerCase(Locale.US);
        int at = lower.indexOf("filename*=");
        if (at >= 0) {
            String value = contentDisposition.substring(at + 10).split(";")[0].trim();
            int quote = value.indexOf("''");
            if (quote >= 0) {
                return removeInvalidChars(decodeUrl(value.substring(quote + 2)));
            }
        }
        at = lower.indexOf("filename=");
        if (at < 0) {
            return null;
        }
        String value = contentDisposition.substring(at + 9).trim();
        if (value.startsWith("\"")) {
            int close = value.indexOf('"', 1);
            value = close > 0 ? value.substring(1, close) : value.substring(1);
        } else {
            value = value.split(";")[0].trim();
        }
        value = new File(value.replace('\\', '/')).getName();
        return value.length() == 0 ? null : removeInvalidChars(value);
    }

    /** Last path segment of an address, decoded, without query; "" when there is none. */
    public static String nameFromUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return removeInvalidChars(decodeUrl(name));
    }

    public static String extractFileName(String url) {
        return nameFromUrl(url);
    }

    /** Hex digest stand-in used when MD5 is not available. */
    public static String hashString(String s) {
        return Integer.toHexString(s == null ? 0 : s.hashCode());
    }
}
