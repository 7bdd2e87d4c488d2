package com.ucweb.service;

/**
 * One entry of the file manager: a file or folder with its name, the path it lives at, and what
 * the list shows for it (size, modification date, icon).
 */
public final class AddressService {
    private String name;
    private final String path;
    private final boolean directory;
    private final int size;
    private final String title;
    private final String modifiedDate;
    private final int iconId;

    /**
     * The root folder the file manager starts from.
     */
    public AddressService(String rootPath) {
        this("", rootPath, true, 0, "", "", 0);
    }

    AddressService(String name, String path, boolean directory, int size, String title, String modifiedDate,
            int iconId) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.size = size;
        this.title = title;
        this.modifiedDate = modifiedDate;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    /**
     * The name the entry gets from a rename or a new folder.
     */
    public void setAddress(String newName) {
        name = newName;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isFolder() {
        return directory;
    }

    public int getSize() {
        return size;
    }

    /**
     * What a confirmation shows for the entry: its title, or its name when it has none.
     */
    public String getTitle() {
        return title == null || title.length() == 0 ? name : title;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getIconId() {
        return iconId;
    }
}
