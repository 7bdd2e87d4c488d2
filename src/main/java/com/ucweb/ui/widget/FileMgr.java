/*
 * Shows the file browser pane with a UcTreeListView, or a "no SD card" view when
 * DownloadRequestManager reports no usable path. Each attach runs reloadContent, which picks the
 * root and the start directory, opens them through the file controller, shows the list and
 * restores any saved scroll position. Each detach reports the current path (513, then 914) and
 * removes the list. Clicks and long clicks on list items become messages to the listener, and
 * notifyAtRoot tells the listener (518) whether the current directory is the platform root. Scroll
 * positions are kept per directory path in scrollPositions and restored after reloads and on
 * commands 64/954.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.controller.FileController;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.AddressService;
import com.ucweb.service.DownloadRequestManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.UcTreeListView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.TouchInfo;

import java.util.Hashtable;

/**
 * 文件管理器面板（FileMgr）
 *
 * 「下载 & 文件」Tab 页中的文件浏览面板，
 * 使用 UcTreeListView 以树形列表展示文件层级结构，支持：
 * - 点击打开文件
 * - 长按操作菜单
 * - 记忆各目录的滚动位置
 */
@SuppressLint("ViewConstructor")
public class FileMgr extends LinearLayout
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        CommandProcessor {

    // ── 消息处理 ───────────────────────────────────────────────
    MessageHandler listener = null;
    /**
     * Set by the constructor and used to inflate and build the child views.
     */
    Context context = null;

    // ── 树形列表视图 ──────────────────────────────────────────
    UcTreeListView treeListView = null;

    // ── SD 卡不存在视图 ──────────────────────────────────────
    private View noSdcardView = null;

    // ── 触摸事件追踪 ──────────────────────────────────────
    private TouchPointTracker touchTracker = new TouchPointTracker();

    // ── 文件控制器 ────────────────────────────────────────────
    FileController fileController = null;

    // ── 根目录和当前目录 ────────────────────────────────────
    String rootPath = PlatformInfoProvider.getInstance().getString(62, "/mnt");
    /**
     * The directory to open next. It is refreshed from currentFile when storage disappears or on
     * detach; in non-select mode reloadContent replaces it with the configured start path.
     */
    private String currentPath = PlatformInfoProvider.getInstance().getString(62, "/mnt");
    /**
     * Stays null until a directory has been opened, which is why most methods check it first.
     */
    AddressService currentFile = null;

    // ── 保存各目录的滚动位置 ────────────────────────────────
    Hashtable<String, FileMgrPosition> scrollPositions = null;

    // ── 列表适配器 ────────────────────────────────────────
    private FileManagerAdapter listAdapter = null;
    /**
     * In select mode long clicks are not consumed and the configured start path is ignored.
     */
    boolean selectMode = false;
    /**
     * True after a directory is shown; false when storage is missing or after detach.
     */
    private boolean loaded = false;

    // ── 宽版模式标志 ────────────────────────────────────────
    boolean wideLayout = false;

    /**
     * 当前目录相对根目录的路径（去掉开头的 "/"）
     */
    static String getRelativePath(FileMgr mgr) {
        // Requires a non-null currentFile. For example, root "/mnt" and current
        // "/mnt/sdcard/Download" give "/sdcard/Download" after the replace, and "sdcard/Download"
        // once the leading slash is removed.
        String relative = mgr.currentFile.getPath().replace(mgr.rootPath, "");
        return relative.startsWith("/") ? relative.substring(1) : relative;
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param msgHandler 消息处理器
     * @param isSelect 是否为选择模式
     */
    public FileMgr(Context context, MessageHandler msgHandler, boolean isSelect) {
        super(context);
        this.listener = msgHandler;
        this.context = context;
        // With wideLayout false, the fixed 446×531dp branch is skipped and the pane fills its
        // parent.
        wideLayout = false;
        selectMode = isSelect;
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent; it is added only when no usable path exists.
        noSdcardView = LayoutInflater.from(this.context).inflate(R.layout.filemgr_no_sdcard, null);
        if (this.wideLayout) {
            int width = DimensionUtil.dpToPxInt(446.0F);
            int height = DimensionUtil.dpToPxInt(531.0F);
            this.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else {
            this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        }

        ((TextView)this.noSdcardView.findViewById(R.id.filemgr_tv_no_sdcard))
                .setText(ResourceStore.getInstance().getString("sdcard_not_found", "sdcardnotfound"));
        this.fileController = DownloadRequestManager.getInstance();
        this.scrollPositions = new Hashtable<>();
        this.treeListView = new UcTreeListView(this.context);
        // The adapter is created here but attached to the tree only in reloadContent.
        this.listAdapter = new FileManagerAdapter(this);
        this.treeListView.setOnItemLongClickListener(this);
        this.treeListView.setOnItemClickListener(this);
        this.treeListView.setOnTouchListener(this.touchTracker);
        // applyTheme uses both the tree and the no-SD-card view, so it must run after they are
        // created.
        applyTheme();
        this.updateNoSdcardText();
    }

    /**
     * 重新加载内容
     */
    private void reloadContent() {
        DownloadRequestManager.getInstance();
        if (!DownloadRequestManager.isPathAvailable()) {
            // Clearing the children first means only one of the no-card view or the tree is shown
            // at a time.
            if (this.getChildCount() > 0) {
                this.removeAllViews();
            }
            this.addView(this.noSdcardView, new LayoutParams(-1, -1));
            this.fileController.clear();
            if (this.currentFile != null) {
                // Keeps the last directory so a later reload can resume there.
                this.currentPath = this.currentFile.getPath();
            }
            this.loaded = false;
        } else {
            DownloadRequestManager.getInstance();
            boolean storageAvailable = DownloadRequestManager.isStorageAvailable();
            DownloadRequestManager.getInstance();
            String storagePath = DownloadRequestManager.getStoragePath();
            String defaultRoot = PlatformInfoProvider.getInstance().getString(62, "/mnt");
            this.rootPath = !storageAvailable ? storagePath : defaultRoot;
            TextUtils.isEmpty(this.rootPath);

            if (!this.selectMode) {
                this.currentPath = ConfigManager.getInstance().getString("filemgr_startroot");
                // Makes the configured path absolute under the root. With root "/mnt",
                // "/mnt/sdcard" stays as it is, "" becomes "/mnt", and "sdcard/Download" becomes
                // "/mnt/sdcard/Download".
                this.currentPath = this.currentPath.startsWith(this.rootPath) ? this.currentPath : (this.currentPath.length() == 0 ? this.rootPath : this.rootPath + "/" + this.currentPath);
            }

            // If openDirectory returns null, the current children and the loaded flag stay as they
            // were.
            this.currentFile = this.fileController.openDirectory(this.rootPath, this.currentPath, this.selectMode);
            if (this.currentFile != null) {
                if (this.getChildCount() > 0) {
                    this.removeAllViews();
                }

                if (this.treeListView != null) {
                    // The root is passed as its own AddressService so the tree knows its top
                    // level.
                    this.treeListView.setAdapter(this.listAdapter, this.currentFile, new AddressService(this.rootPath));
                    FileMgrPosition position = this.scrollPositions.get(this.currentFile.getPath());
                    if (position != null) {
                        // Only directories scrolled away from the top have an entry (see
                        // rememberScroll).
                        this.treeListView.restoreScrollPosition(position.first, position.second);
                    }

                    this.addView(this.treeListView);
                    this.setEnabled(true);
                }

                this.loaded = true;
                // Runs after loading so the parent can enable or disable its toolbar button for
                // the new directory.
                this.notifyAtRoot();
            }
        }
    }

    /**
     * 通知是否在根目录
     */
    final void notifyAtRoot() {
        if (this.currentFile != null) {
            // Compares against the platform path under key 62, not against rootPath.
            boolean atRoot = TextUtils.equals(this.currentFile.getPath(), PlatformInfoProvider.getInstance().getString(62, "/mnt"));
            Message2 message = Message2.obtain();
            message.put(49, Boolean.valueOf(atRoot));
            this.listener.handleMessage(518, message, (Message2)null);
            message.recycle();
        }
    }

    /**
     * 保存当前目录的滚动位置
     */
    final void saveCurrentScroll() {
        if (this.currentFile != null && this.treeListView != null) {
            int[] position = this.treeListView.getScrollPosition();
            this.rememberScroll(this.currentFile.getPath(), position[0], position[1]);
        }
    }

    /**
     * 记录目录的滚动位置，位置为 (0, 0) 时删除记录
     * @param filePath 文件路径
     * @param first 首个可见位置索引
     * @param offset 偏移量
     */
    final void rememberScroll(String filePath, int first, int offset) {
        // A (0, 0) position removes the entry, so the table only holds directories scrolled away
        // from the top, and a missing entry means "start at the top".
        if (first == 0 && offset == 0) {
            if (this.scrollPositions.containsKey(filePath)) {
                this.scrollPositions.remove(filePath);
            }
        } else {
            // The values are read back as first and second when the position is restored.
            FileMgrPosition position = new FileMgrPosition(this, first, offset);
            this.scrollPositions.put(filePath, position);
        }
    }

    /**
     * 检查 SD 卡是否已安装
     * @return true 表示已安装
     */
    public static boolean isSdcardMounted() {
        DownloadRequestManager.getInstance();
        return DownloadRequestManager.isPathAvailable();
    }

    /**
     * 获取当前文件信息
     * @return AddressService 对象
     */
    public final AddressService getCurrentFile() {
        return this.currentFile;
    }

    /**
     * 长按事件处理
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
        if (this.selectMode) {
            // Returning false leaves the long press unconsumed in select mode.
            return false;
        } else {
            // The finger-down point recorded by touchTracker, which is registered as the list's
            // touch listener, goes into TouchInfo with the item.
            PointF downPoint = this.touchTracker.getDownPoint();
            AddressService item = this.fileController.getChildAt(this.currentFile, pos, false);
            if (item == null) {
                return false;
            } else {
                TouchInfo info = new TouchInfo(this.treeListView.getListView(), downPoint.x, downPoint.y, item);
                // The scroll position is saved before 516 is sent, so a later refresh (64/954) can
                // return to the same place.
                this.saveCurrentScroll();
                Message2 message = Message2.obtain();
                message.put(171, info);
                this.listener.handleMessage(516, message, (Message2)null);
                message.recycle();
                return true;
            }
        }
    }

    /**
     * 列表项点击事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
        AddressService item = this.fileController.getChildAt(this.currentFile, pos, false);
        if (item != null) {
            Message2 message = Message2.obtain();
            // A file whose extension maps to an unknown MIME type produces 545 with no data; any
            // other file produces 531 carrying the item under 198 and 1 under 255.
            if (FileTypeUtil.isUnknownMimeType(FileTypeUtil.getMimeTypeHash(FileTypeUtil.getExtension(item.getFileName())))) {
                message.put(255, Integer.valueOf(0));
                this.listener.handleMessage(545, (Message2)null, (Message2)null);
                message.recycle();
            } else {
                message.put(198, item);
                message.put(255, Integer.valueOf(1));
                this.listener.handleMessage(531, message, (Message2)null);
                message.recycle();
            }
        }
    }

    /**
     * 导航向上（返回）
     * @return 列表的返回结果，无 SD 卡时为 true
     */
    public final boolean navigateUp() {
        boolean result;
        DownloadRequestManager.getInstance();
        if (DownloadRequestManager.isPathAvailable()) {
            // With storage available the tree decides whether it could go back; without it the
            // adapter is refreshed and true is returned, so the back action counts as used.
            result = this.treeListView.goBack();
        } else {
            this.listAdapter.notifyChanged();
            result = true;
        }

        return result;
    }

    /**
     * 视图附加到窗口时调用
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, matching the detach step that removes the list.
        this.reloadContent();
    }

    /**
     * 视图从窗口中分离时调用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.currentFile != null) {
            Message2 message = Message2.obtain();
            // Reports the current directory under key 256 as 513; message 914 is sent after it on
            // every detach.
            message.put(256, this.currentFile.getPath());
            this.listener.handleMessage(513, message, (Message2)null);
            message.recycle();
        }

        this.listener.handleMessage(914, (Message2)null, (Message2)null);
        if (this.currentFile != null) {
            this.currentPath = this.currentFile.getPath();
        }

        this.loaded = false;
        if (this.treeListView != null) {
            // Only the tree is removed; a no-card view added earlier stays in place.
            this.removeView(this.treeListView);
        }

    }

    /**
     * 命令处理
     */
    @Override
    public boolean processCommand(int what, Message2 msgParam, Message2 dataParam) {
        boolean handled = true;
        switch(what) {
            case 64:
            case 954:
                // Requires msgParam with a Boolean under key 206, since unboxing a missing value
                // throws. When it is true the directory is reopened, and a failed reopen keeps the
                // old one; either way the list is refreshed and its saved scroll restored.
                boolean reload = (Boolean)msgParam.get(206);
                if (this.treeListView != null && this.currentFile != null) {
                    if (reload) {
                        AddressService reopened = this.fileController.openDirectory(this.rootPath, this.currentFile.getPath(), this.selectMode);
                        if (reopened != null) {
                            this.currentFile = reopened;
                        }
                    }

                    this.treeListView.notifyDataSetChanged();
                    FileMgrPosition position = this.scrollPositions.get(this.currentFile.getPath());
                    if (position != null) {
                        this.treeListView.restoreScrollPosition(position.first, position.second);
                    }
                }
                break;
            case 218:
                // Relabels both the tree's crumbs and the no-card text.
                this.treeListView.refreshLevelCrumbs();
                this.updateNoSdcardText();
                break;
            case 228:
                this.treeListView.onThemeChanged();
                this.applyTheme();
                break;
            case 958:
                // The result of navigateUp is dropped; the command still counts as handled.
                this.navigateUp();
                break;
            case 975:
                this.reloadContent();
                break;
            default:
                // false lets the parent's broadcast see that this pane ignored the command.
                handled = false;
        }

        return handled;
    }

    /**
     * 更新「SD 卡不存在」文本
     */
    private void updateNoSdcardText() {
        ((TextView)this.noSdcardView.findViewById(R.id.filemgr_tv_no_sdcard))
                .setText(ResourceStore.getInstance().getString("sdcard_not_found", "sdcardnotfound"));
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        // Divider drawable and a 1dp divider height for the list.
        this.treeListView.setListDivider(ResourceHolder.getSharedInstance().getFillDrawable(-1579487238));
        this.treeListView.setListDividerHeight(DimensionUtil.dpToPxInt(1.0F));
        ((TextView)this.noSdcardView.findViewById(R.id.filemgr_tv_no_sdcard))
                .setTextColor(ResourceHolder.getSharedInstance().getColor(1066844338));
        ((ImageView)this.noSdcardView.findViewById(R.id.filemgr_img_no_sdcard))
                .setImageDrawable(theme.getScaledDrawable(633002867, DimensionUtil.dpToPxInt(100.0F), DimensionUtil.dpToPxInt(100.0F)));
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
        // Called by the parent panel when it re-applies tab colors.
        if (this.treeListView != null) {
            this.treeListView.refresh();
        }

    }

    /**
     * 获取当前路径
     * @return 当前路径字符串，可能为 null
     */
    public final String getCurrentPath() {
        // null until a directory has been opened.
        return this.currentFile == null ? null : this.currentFile.getPath();
    }
}
