/*
 * Browses and queries files through ServiceActions action 9. Each method first calls
 * prepareAction(9), then sets string or int attributes, then sends a synchronous subaction and
 * reads the returned BinaryRecord. buildTask turns a record into an AddressService, giving null
 * when a required field is missing. Several queries copy the record's int field 54 into
 * lastErrorCode, and getItemCount returns that value, so it reflects only the most recent such
 * query. The static storage helpers forward to StorageVolumes.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.controller.FileController;
import com.ucweb.sysinfo.StorageVolumes;
import com.ucweb.util.FileTypeUtil;

public final class DownloadRequestManager
    implements FileController
{

    /**
     * lastErrorCode starts at 0, so getItemCount returns 0 until a query stores field 54.
     */
    private DownloadRequestManager()
    {
        lastErrorCode = 0;
    }

    public static DownloadRequestManager getInstance()
    {
        if(instance == null)
            instance = new DownloadRequestManager();
        return instance;
    }

    public static boolean isPathAvailable()
    {
        return StorageVolumes.getPrimaryStoragePath() != null;
    }

    /**
     * Reports whether StorageVolumes sees more than one volume; isPathAvailable is the check for a
     * primary path.
     */
    public static boolean isStorageAvailable()
    {
        return StorageVolumes.hasMultipleVolumes();
    }

    public static String getStoragePath()
    {
        return StorageVolumes.getPrimaryStoragePath();
    }

    @Override
    public final AddressService openDirectory(String s, String s1, boolean flag)
    {
        AddressService downloadrequest = null;
        // Sends subaction 74 with the two strings in attributes 66 and 67 and the flag as 0 or 1
        // in attribute 70. A failed prepareAction or a null record returns null and leaves
        // lastErrorCode unchanged.
        if(ServiceActions.prepareAction(9))
        {
            ServiceActions.setStringAttribute(9, 66, s);
            ServiceActions.setStringAttribute(9, 67, s1);
            ServiceActions.setIntAttribute(9, 70, flag ? 1 : 0);
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 74);
            if(binaryrecord != null)
            {
                // Unboxing assumes field 54 is present; a null there throws NullPointerException.
                lastErrorCode = ((Integer)binaryrecord.getInt2(54)).intValue();
                downloadrequest = buildTask(binaryrecord);
            }
        }
        return downloadrequest;
    }

    @Override
    public final void clear()
    {
        // Sends subaction 75 with no attributes and ignores the returned record.
        if(ServiceActions.prepareAction(9))
            ServiceActions.handleSyncAction(9, 75);
    }

    @Override
    public final int getItemCount()
    {
        return lastErrorCode;
    }

    @Override
    public final AddressService getParentItem(AddressService downloadrequest)
    {
        AddressService downloadrequest1 = null;
        // A null item returns null before prepareAction runs; only the item's path is sent, in
        // attribute 66, with subaction 76.
        if(downloadrequest != null && ServiceActions.prepareAction(9))
        {
            ServiceActions.setStringAttribute(9, 66, downloadrequest.getPath());
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 76);
            if(binaryrecord != null)
            {
                lastErrorCode = ((Integer)binaryrecord.getInt2(54)).intValue();
                downloadrequest1 = buildTask(binaryrecord);
            }
        }
        return downloadrequest1;
    }

    @Override
    public final AddressService getChildItem(AddressService downloadrequest, int i, boolean flag)
    {
        // The item is dereferenced before prepareAction, so a null item throws. The index goes in
        // attribute 69. Flag true uses subaction 77 and updates lastErrorCode; flag false uses
        // subaction 81 and leaves lastErrorCode as it was.
        String s = downloadrequest.getPath();
        Object obj;
        if(!ServiceActions.prepareAction(9))
        {
            obj = null;
        } else
        {
            ServiceActions.setStringAttribute(9, 66, s);
            ServiceActions.setIntAttribute(9, 69, i);
            BinaryRecord binaryrecord;
            if(flag)
            {
                binaryrecord = ServiceActions.handleSyncAction(9, 77);
                if(binaryrecord != null)
                    lastErrorCode = ((Integer)binaryrecord.getInt2(54)).intValue();
            } else
            {
                binaryrecord = ServiceActions.handleSyncAction(9, 81);
            }
            if(binaryrecord == null)
                obj = null;
            else
                obj = buildTask(binaryrecord);
        }
        return ((AddressService) (obj));
    }

    public final boolean isDownloaded(AddressService downloadrequest)
    {
        boolean flag = false;
        if(ServiceActions.prepareAction(9))
        {
            // Counts as downloaded only if the record's string 50 equals the joined text exactly.
            // For example, path "/sdcard/dl" and name "a.txt" must come back as
            // "/sdcard/dl/a.txt".
            String s = (new StringBuilder()).append(downloadrequest.getPath()).append("/").append(downloadrequest.getName()).toString();
            ServiceActions.setStringAttribute(9, 66, s);
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 78);
            if(binaryrecord != null)
            {
                lastErrorCode = ((Integer)binaryrecord.getInt2(54)).intValue();
                flag = s.equals(binaryrecord.getString(50));
            }
        }
        return flag;
    }

    public final boolean hasTask(AddressService downloadrequest)
    {
        boolean flag;
        if(!ServiceActions.prepareAction(9))
        {
            flag = false;
        } else
        {
            ServiceActions.setStringAttribute(9, 66, downloadrequest.getPath());
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 79);
            // Returns true only when int field 55 is exactly 1. Field 54 then replaces
            // lastErrorCode unless it is -1, in which case the earlier value is kept.
            if(binaryrecord == null || 1 != ((Integer)binaryrecord.getInt2(55)).intValue())
            {
                flag = false;
            } else
            {
                int i = ((Integer)binaryrecord.getInt2(54)).intValue();
                if(i != -1)
                    lastErrorCode = i;
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isLocalFileReady(AddressService downloadrequest)
    {
        boolean flag = false;
        // Unlike isDownloaded, this keeps the path only up to and including its last '/' and
        // appends the name. For example, path "/a/b.tmp" with name "b.apk" gives "/a/b.apk". With
        // no '/' present, lastIndexOf gives -1, substring(0, 0) is empty, and the name alone is
        // used.
        int i = downloadrequest.getPath().lastIndexOf('/');
        String s = (new StringBuilder()).append(downloadrequest.getPath().substring(0, i + 1)).append(downloadrequest.getName()).toString();
        if(!TextUtils.isEmpty(s) && ServiceActions.prepareAction(9))
        {
            ServiceActions.setStringAttribute(9, 66, downloadrequest.getPath());
            ServiceActions.setStringAttribute(9, 68, s);
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 80);
            if(binaryrecord != null)
                flag = s.equals(binaryrecord.getString(50));
        }
        return flag;
    }

    public static boolean isCompleted(String s)
    {
        boolean flag;
        if(!ServiceActions.prepareAction(9))
        {
            flag = false;
        } else
        {
            ServiceActions.setStringAttribute(9, 66, s);
            BinaryRecord binaryrecord = ServiceActions.handleSyncAction(9, 82);
            // Returns true only when record int 56 equals 1; this static query never touches
            // lastErrorCode.
            flag = binaryrecord != null && 1 == ((Integer)binaryrecord.getInt2(56)).intValue();
        }
        return flag;
    }

    private static AddressService buildTask(BinaryRecord binaryrecord)
    {
        // Returns null if string 50 or 53 is empty, if int 51 or 52 is missing, or if string 50
        // contains neither '/' nor '\\'. '/' is tried first, and the name is the text after the
        // last separator found.
        String s = binaryrecord.getString(50);
        Object integer = binaryrecord.getInt2(51);
        Object integer1 = binaryrecord.getInt2(52);
        String s1 = binaryrecord.getString(53);
        Object obj;
        if(TextUtils.isEmpty(s) || TextUtils.isEmpty(s1) || integer == null || integer1 == null)
        {
            obj = null;
        } else
        {
            int i = s.lastIndexOf('/');
            if(i == -1)
                i = s.lastIndexOf('\\');
            if(i == -1)
            {
                obj = null;
            } else
            {
                String s2 = s.substring(i + 1);
                int j = ((Integer)integer).intValue();
                int k = ((Integer)integer1).intValue();
                int l;
                // Int 51 equal to 1 is passed on as true and takes the fixed type value instead of
                // a lookup. Otherwise the text after the last '.' is hashed: "song.mp3" gives
                // "mp3". A name with no '.' gives index 1 + -1 = 0, so the whole name is hashed.
                if(j == 1)
                {
                    l = 777727315;
                } else
                {
                    String s3 = s2.substring(1 + s2.lastIndexOf('.'));
                    l = FileTypeUtil.getMimeTypeHash(s3);
                }
                obj = new AddressService(s2, s, j == 1, k, "", s1, l);
            }
        }
        return ((AddressService) (obj));
    }

    private static DownloadRequestManager instance = null;
    /**
     * Last value of record field 54 stored by a query; this is what getItemCount returns.
     */
    private int lastErrorCode;

}
