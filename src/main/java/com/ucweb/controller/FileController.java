package com.ucweb.controller;

import com.ucweb.service.AddressService;

/**
 * Browses the device's folders for the file manager: opening a folder gives its entry and the
 * number of its children, which are then read one by one.
 */
public interface FileController {
    AddressService openDirectory(String rootPath, String path, boolean selectMode);

    void clear();

    int getItemCount();

    AddressService getParentItem(AddressService item);

    AddressService getChildItem(AddressService folder, int index, boolean countChildren);

    default AddressService getChildAt(AddressService folder, int index, boolean countChildren) {
        return getChildItem(folder, index, countChildren);
    }
}
