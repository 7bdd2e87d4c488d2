/*
 * Lists four selection levels, from None down through province, city and county.
 */
package com.ucweb.model;

public enum SelectionLevel {
    None,
    SelectProvince,
    SelectCity,
    SelectCounty
}
