/*
 * Parses a semicolon-separated key:value string into a map once, at construction, and serves
 * country, province and city from the keys cc, prov and city; coordinates are always -1.
 */
package com.ucweb.location;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class CpParamInfo implements LocationInfo {
	final CpParamProvider provider;
	private Map<String, String> params;

	// paramStr has the form "key:value;key:value;..."
	public CpParamInfo(CpParamProvider provider, String paramStr) {
		this.provider = provider;
        params = new HashMap<String, String>();
        String expr[] = paramStr.split(";");
        if (expr != null) {
            for (int i = 0; i < expr.length; i++) {
                if (!TextUtils.isEmpty(expr[i])) {
                    // An entry is kept only if it splits into exactly two parts with a non-empty
                    // key: "cc:CN;city" keeps cc and drops city, "a:b:c" is dropped, and a
                    // repeated key keeps its last value.
                    String item[] = expr[i].split(":");
                    if (item != null && (item.length == 2)
                        && !TextUtils.isEmpty(item[0])) {
                        params.put(item[0], item[1]);
                    }
                }
            }
        }
	}

	@Override
	public final String getCountryCode() {
		return params.get("cc");
	}

	@Override
	public final String getProvince() {
		return params.get("prov");
	}

	@Override
	public final String getCity() {
		return params.get("city");
	}

	@Override
	public final double getLongitude() {
		return -1;
	}

	@Override
	public final double getLatitude() {
		return -1;
	}
}
