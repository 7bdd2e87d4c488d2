/*
 * Maps shell command names to integer ids through a lazily created singleton that, unlike the
 * other singletons in this package, registers no reset task. The table is filled once in the
 * constructor and never changed afterwards.
 */
package com.ucweb.plugin.novel.bookdata;

import java.util.HashMap;
import java.util.Map;

public final class ShellCommandMap {
    private static ShellCommandMap instance;

    private Map<String, Integer> commandIds;

    public static ShellCommandMap getInstance() {
        if (ShellCommandMap.instance == null) {
            ShellCommandMap.instance = new ShellCommandMap();
        }
        return ShellCommandMap.instance;
    }

    private ShellCommandMap() {
        this.commandIds = null;
        (this.commandIds = new HashMap<String, Integer>()).put("shell.novelSetSearchType", 20);
        this.commandIds.put("shell.novelShowToolBar", 21);
        this.commandIds.put("shell.novelShowTitleBar", 22);
        this.commandIds.put("shell.novelShowSearchPage", 14);
        this.commandIds.put("shell.novelAddToBookshelf", 16);
        this.commandIds.put("shell.novelOpenBookshelfWindow", 3);
        this.commandIds.put("shell.novelOpenReadingWindow", 10);
        this.commandIds.put("shell.novelHandleCatalog", 19);
        this.commandIds.put("shell.novelGetStatus", 17);
        this.commandIds.put("shell.novelDownloadBook", 18);
    }

    /**
     * The name must be one of the ten keys: for any other name get returns null, and unboxing that
     * null to int throws NullPointerException.
     */
    public final int getCommandId(final String name) {
        return this.commandIds.get(name);
    }
}
