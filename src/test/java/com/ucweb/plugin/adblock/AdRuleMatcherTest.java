package com.ucweb.plugin.adblock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ucweb.base.AppContext;
import com.ucweb.model.FilterListStore;
import com.ucweb.model.item.AdRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRuleMatcherTest {

    private static AdRule rule(String value, String domains, String type) {
        AdRule rule = new AdRule();
        rule.value = value;
        rule.domains = domains;
        rule.type = type;
        return rule;
    }

    @Test
    public void blackListRuleBlocksAnElementOfThePage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FilterListStore store = FilterListStore.getInstance();
        store.getBlackList().add(rule("/\\/ads\\//", null, "3ff"));
        store.getWhiteList().add(rule("/\\/ads\\/keep\\.png/", null, "3ff"));

        String page = "http://news.example.com/today.html";
        assertTrue(AdRuleMatcher.isBlocked(page, "http://cdn.example.com/ads/banner.png"));
        assertFalse(AdRuleMatcher.isBlocked(page, "http://cdn.example.com/img/photo.png"));
        // A whitelist match wins over the blacklist.
        assertFalse(AdRuleMatcher.isBlocked(page, "http://cdn.example.com/ads/keep.png"));
    }

    @Test
    public void cssRulesApplyToTheirDomainsOnly() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FilterListStore store = FilterListStore.getInstance();
        store.getCssList().add(rule("7", "example.com,~m.example.com", null));
        store.getCssList().add(rule("9", null, null));

        assertArrayEquals(new String[] {"1", "0", "7,9"},
                AdRuleSelector.matchRules("http://news.example.com/"));
        assertArrayEquals(new String[] {"1", "0", "9"},
                AdRuleSelector.matchRules("http://m.example.com/"));
    }
}
