/*
 * Tree data source for the file manager that takes its items from the file manager's file
 * controller and builds their row views. On a selection change it stores the new current file,
 * remembers the scroll position of the folder being left, restores any stored scroll of the folder
 * being entered, and then notifies the root state. On change notification it saves the current
 * scroll and, outside select mode, sends message 511 with the current path to the listener. Paths
 * shown to the user have the platform's mount prefix replaced with a device label or removed.
 */
package com.ucweb.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.service.AddressService;
import com.ucweb.service.DownloadRequestManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.TreeDataSource;
import com.ucweb.util.DimensionUtil;

public final class FileManagerAdapter extends TreeDataSource {
    private LayoutInflater inflater;
    final FileMgr fileMgr;

    public FileManagerAdapter(FileMgr filemgr) {
        inflater = null;
        fileMgr = filemgr;
        inflater = LayoutInflater.from(fileMgr.context);
    }

    @Override
    public final int getCount(Object obj) {
        // A null parent has no children. Otherwise the count comes straight from the controller,
        // without passing obj.
        return obj == null ? 0 : fileMgr.fileController.getItemCount();
    }

    @Override
    public final void onSelectionChanged(Object obj, Object obj1, int i, int j) {
        // obj1 becomes the current file and may be null. The offsets i and j are saved under obj's
        // path.
        fileMgr.currentFile = (AddressService) obj1;
        fileMgr.rememberScroll(((AddressService) obj).getPath(), i, j);
        if (fileMgr.currentFile != null) {
            // Scroll positions are keyed by path, so a folder with no stored entry keeps its
            // default scroll.
            FileMgrPosition filemgrposition = (FileMgrPosition) fileMgr.scrollPositions.get(fileMgr.currentFile.getPath());
            if (filemgrposition != null) {
                fileMgr.treeListView.scrollTo(filemgrposition.first, filemgrposition.second);
            }
        }
        fileMgr.notifyAtRoot();
    }

    @Override
    public final void notifyChanged() {
        // The scroll position is saved before any message is built or sent.
        fileMgr.saveCurrentScroll();
        Message2 message2 = Message2.obtain();
        message2.put(255, Integer.valueOf(0));
        if (!fileMgr.selectMode) {
            String s;
            // With no current file, the path is sent as null under key 256.
            if (fileMgr.currentFile == null) {
                s = null;
            } else {
                fileMgr.currentFile.getPath();
                s = fileMgr.getCurrentPath();
            }
            message2.put(256, s);
            fileMgr.listener.handleMessage(511, message2, null);
        }
        // Recycled on every path, including select mode, where the message is never sent.
        message2.recycle();
    }

    @Override
    public final Object getParent(Object obj) {
        return fileMgr.fileController.getParentItem((AddressService) obj);
    }

    @Override
    public final Object getChild(Object obj, int i, boolean flag) {
        return obj == null ? null : fileMgr.fileController.getChildItem((AddressService) obj, i, flag);
    }

    @Override
    public final String getPath(Object obj) {
        // Returns the empty string for a null node or a node without a path.
        String s = "";
        if (obj != null) {
            String s1 = ((AddressService) obj).getPath();
            if (s1 != null) {
                DownloadRequestManager.getInstance();
                boolean flag = DownloadRequestManager.isStorageAvailable();
                String s2 = (new StringBuilder("/")).append(ResourceStore.getInstance().getString("device", "Device")).toString();
                String s3 = PlatformInfoProvider.getInstance().getString(62, "/mnt");
                // String.replace changes every occurrence. Example: with mount prefix "/mnt" (the
                // default when key 62 is missing) and the label "Device", "/mnt/sdcard/a.txt"
                // becomes "/Device/sdcard/a.txt" when storage is available, and "/sdcard/a.txt"
                // when it is not; the second case also removes "/storage".
                if (flag) {
                    s = s1.replace(s3, s2);
                } else {
                    s = s1.replace(s3, "").replace("/storage", "");
                }
            }
        }
        return s;
    }

    @Override
    public final boolean isSelectable(Object obj, int i) {
        AddressService addressservice = (AddressService) getChild(obj, i, false);
        // Folders cannot be selected; files and missing children can.
        return addressservice == null || !addressservice.isFolder();
    }

    @Override
    public final View getView(Object obj, int i, View view) {
        Theme theme = ResourceHolder.getSharedInstance();
        View view1 = view;
        // A recycled row is reused. A new row is inflated at full width (-1, MATCH_PARENT) and
        // 63dp high.
        if (view1 == null) {
            view1 = inflater.inflate(R.layout.filemanager_item_view, null);
            view1.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, DimensionUtil.dpToPxInt(63F)));
        }
        // The theme background and colors are applied on every call, so recycled rows also pick up
        // the current theme.
        view1.setBackgroundDrawable(theme.getDrawable(62271476));
        TextView textview = (TextView) view1.findViewById(R.id.file_name);
        ImageView imageview = (ImageView) view1.findViewById(R.id.file_logo);
        ImageView imageview1 = (ImageView) view1.findViewById(R.id.img_file_godown);
        textview.setTextColor(theme.getColor(1469480269));
        // The go-down arrow is drawn as a 23dp square.
        int j = DimensionUtil.dpToPxInt(23F);
        imageview1.setBackgroundDrawable(theme.getDrawable(618155291, j, j));
        AddressService addressservice = (AddressService) getChild(obj, i, false);
        if (addressservice != null) {
            textview.setText(addressservice.getName());
            // Folders get a fixed 36dp folder icon and a visible arrow (0). Files get their own
            // icon at 36dp and the arrow is hidden with GONE (8).
            if (addressservice.isFolder()) {
                int k = DimensionUtil.dpToPxInt(36F);
                imageview.setImageDrawable(theme.getDrawable(593348843, k, k));
                imageview1.setVisibility(0);
            } else {
                int l = DimensionUtil.dpToPxInt(36F);
                imageview.setImageDrawable(theme.getDrawable(addressservice.getIconId(), l, l));
                imageview1.setVisibility(8);
            }
        } else {
            // A missing child is shown with the literal text "null".
            textview.setText("null");
        }
        return view1;
    }
}
