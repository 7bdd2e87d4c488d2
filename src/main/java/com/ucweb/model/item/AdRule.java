package com.ucweb.model.item;

/**
 * One row of an ad-filter list. value is the rule's /regex/ (for the CSS list: the rule id),
 * domains the '|' or ',' separated hosts ("~" excludes), type the hexadecimal resource type,
 * option the party option (1 third party, 4 first party), keyword a fragment of the request URL.
 */
public final class AdRule {
    public String value;
    public String domains;
    public String type;
    public String option;
    public String keyword;
}
