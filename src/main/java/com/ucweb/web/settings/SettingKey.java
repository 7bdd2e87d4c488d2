/*
 * Declares a fixed, ordered list of constants with no fields, constructors or methods of its own,
 * so each value carries only its name() and its ordinal(). Camel-case constants come first, then a
 * long run prefixed ID_SYS_INFO_TYPE_, and one camel-case constant closes the list. The section
 * banners and per-key comments inside the ID_SYS_INFO_TYPE_ run group the keys for readers only
 * and have no effect at run time. A constant's ordinal is its position in this list, so moving or
 * inserting a line renumbers everything below it, while name() depends only on the identifier.
 */
package com.ucweb.web.settings;

/**
 * Java supplies values(), which returns the constants in declaration order as a new array on each
 * call. It also supplies valueOf(String), which matches the exact, case-sensitive identifier:
 * valueOf("IsAppCacheEnabled") succeeds, "isAppCacheEnabled" throws IllegalArgumentException, and
 * null throws NullPointerException.
 */
public enum SettingKey {
    /**
     * Ordinal 0. Each following constant adds one, so IsDatabaseEnabled is 1 and
     * IsLightTouchEnabled at the end of this run is 12.
     */
    IsAppCacheEnabled,
    IsDatabaseEnabled,
    IsDomStorageEnabled,
    IsGeolocationEnabled,
    AppCacheMaxSize,
    AppCachePath,
    DatabasePath,
    GeolocationDatabasePath,
    IsJavaScriptEnabled,
    IsJavaScriptCanOpenWindowsAutomatically,
    IsUseWideViewPort,
    IsBlockNetworkImage,
    /**
     * Ends the first unbroken run at ordinal 12. The blank line below does not create a gap in
     * numbering.
     */
    IsLightTouchEnabled,

    /**
     * Ordinal 13, directly after IsLightTouchEnabled. Blank lines between constants separate
     * groups visually and never skip a number.
     */
    IsSaveFormData,
    IsRememberPassword,

    /**
     * Ordinal 15, since IsSaveFormData and IsRememberPassword above take 13 and 14.
     */
    IsLoadsPageInOverviewMode,

    /**
     * Ordinals 16 to 19 run from here through IsPrivateMode.
     */
    IsNeedInitialFocus,
    IsSupportZoom,
    IsBuiltInZoomControls,
    IsPrivateMode,

    /**
     * Ordinal 20, standing alone between blank lines.
     */
    PluginState,

    /**
     * LayoutAlgorithm takes ordinal 21, and the next six constants continue through DefaultZoom at
     * 27.
     */
    LayoutAlgorithm,
    UserAgentString,
    MinimumFontSize,
    MinimumLogicalFontSize,
    DefaultFontSize,
    DefaultFixedFontSize,
    DefaultZoom,

    /**
     * Ordinal 28, the last camel-case constant before the ID_SYS_INFO_TYPE_ run. The first
     * constant of that run, IS_FIRST_INSTALL, therefore takes 29.
     */
    LinkMode,

    //===== LP params =====

    // 安装信息
    ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL,
    /**
     * Ordinal 30, sharing the install comment above with the constant before it and the one after
     * it at 31.
     */
    ID_SYS_INFO_TYPE_INSTALL_IS_NEW_VERSION,
    ID_SYS_INFO_TYPE_INSTALL_IS_NEW_INSTALL,

    // 语音输入功能是否启用
    ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE,

    // 是否是自定义皮肤背景模式
    ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE,

    // 是否由外壳绘制
    ID_SYS_INFO_TYPE_IS_SHELL_PAINTING,

    // 使用的字体名
    ID_SYS_INFO_TYPE_UI_FONT_NAME,

    // 当前主题
    ID_SYS_INFO_TYPE_UI_CURRENT_THEME,

    // 是否是夜间模式
    ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE,

    // 全屏模式
    ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE,

    // 操作模式
    ID_SYS_INFO_TYPE_UI_OPERATION_MODE,

    // 旋转屏幕模式
    ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE,

    // 屏幕亮度
    ID_SYS_INFO_TYPE_UI_BRIGHTNESS,

    // 是否全屏
    ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN,

    // 是否显示操作帮助
    ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP,

    // 查看大图时，是否显示保存提示
    ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE,

    // 滚动动画
    ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION,

    // 竖屏时，是否全屏
    ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN,

    // 横屏时，是否全屏
    ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN,

    //是否支持接收底层的广播消息
    ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG,

    // 是否显示关闭窗口的对话框
    ID_SYS_INFO_TYPE_UI_SHOW_CLOSE_TABS_DLG,

    //是否显示启动引导
    ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE,

    ////////////////////////////
    // Page
    ////////////////////////////

    // 预读关键字
    ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS,

    // 页面缩放倍率
    ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER,

    // 页面默认缩放倍率
    ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER,

    // 页面排版风格
    ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE,

    // 页面背景颜色
    ID_SYS_INFO_TYPE_PAGE_BG_COLOR,

    // 网页阅读：段落行间距
    ID_SYS_INFO_TYPE_PAGE_LINE_SPACING,

    // 图像质量
    ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY,

    // 图片链接下划线
    ID_SYS_INFO_TYPE_PAGE_IMAGE_LINK_UNDERLINE_TYPE,

    // 网页默认编码
    ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING,

    // 表单保存类型
    ID_SYS_INFO_TYPE_PAGE_FORM_SAVE,

    // 链接打开策略
    ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY,

    // 光标速度
    ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED,

    // 默认文字大小
    ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE,

    // 最小文字大小
    ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE,

    // 默认字符编码
    ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING,

    // 弹出窗口策略
    ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY,

    // 网址导航项目个数
    ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS,

    // 背光时间
    ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT,

    // 启动打开页面
    ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE,

    // 网址安全信息等级
    ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL,

    // 自定义文字大小.
    ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE,

    // 网页字体大小（UC 专用）
    ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE,

    // 智能排版
    ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT,

    // 开启广告过滤功能
    ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK,

    // 按分块加载网页正文
    ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE,

    // 窗口切换动画
    ID_SYS_INFO_TYPE_PAGE_WIN_ANIMER,

    // 启用图片聚焦触发功能
    ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED,

    // 启用作者样式和用户样式
    ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE,

    // 启用字体平滑
    ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH,

    // 启用智能阅读
    ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER,

    // 触屏滚动模式
    ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE,

    // 提示触屏翻页功能
    ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN,

    // 音量键滚动模式
    ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE,

    // 提示音量键翻页模式
    ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL,

    // 强制浏览过的链接为默认颜色
    ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR,

    ////////////////////////////
    // Network
    ////////////////////////////

    // Access point
    ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT,

    // 上次使用的无线接入点
    ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED,

    // UC代理服务器地址
    ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR,

    // 上传服务器地址
    ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR,

    // 网络硬盘数据获取地址
    ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR,

    // 分享服务器地址
    ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL,

    // Fox服务器地址
    ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR,

    // UC接收请求标记
    ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK,

    // 改变网页用户标识
    ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE,

    /**
     * Has no comment of its own, unlike most neighbours. name() returns this identifier exactly,
     * so any string given to valueOf must match it character for character.
     */
    ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE,

    // 统计信息服务器上传方式
    ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE,

    // 使用fox服务器
    ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER,

    //网络调度是否就绪
    ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK,

    //标识是否可以连接到fox
    ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY,

    //标识是否开启Tzip
    ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP,

    // 标识是否统计页面加载时间
    ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS,

    // 是否使用安全线路
    ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY,

    //是否支持安全线路Gzip
    ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP,

    //安全线路走Gzip的白名单
    ID_SYS_INFO_TYPE_NETWORK_SECURITY_GZIP_WHITE_LIST,

    ////////////////////////////
    // Advanced
    ////////////////////////////

    // 页面缓存大小
    ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE,

    // 磁盘缓存模式
    ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE,

    // 预读设置
    ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS,

    // 前进后退列表大小
    ID_SYS_INFO_TYPE_ADVANCED_BACK_FORWARD_LIST_SIZE,

    // 启用Java Script
    ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT,

    // 启用页面缓存
    ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE,

    // 启用插件
    ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN,

    // WIFI下自动优化方式
    ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE,

    // 上传统计服务
    ID_SYS_INFO_TYPE_ADVANCED_UPLOAD_STATS_SERVICE,

    ///////////////////////////////////
    // 文件存储路径
    ///////////////////////////////////

    // 用户数据存放路径
    ID_SYS_INFO_TYPE_USDATA_DIRECTORY,

    // 帮助文件路径
    ID_SYS_INFO_TYPE_LP_HELP_DIRECTORY,

    // ROM空间盘路径
    ID_SYS_INFO_TYPE_PAGE_ON_ROM_PATH,

    // SD卡空间盘路径
    ID_SYS_INFO_TYPE_PAGE_ON_SDCARD_PATH,

    // 分享文件存放路径
    ID_SYS_INFO_TYPE_PAGE_SHARE_PATH,

    // 下载存放路径
    ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH,

    //////////////////////////////////
    // 下载
    //////////////////////////////////

    // 下载分段大小
    ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE,

    // 并发下载任务数
    ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM,

    // 每任务线程数
    ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK,

    // 最大重试次数
    ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES,

    // 最大记录任务数
    ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM,

    // 任务重试间隔
    ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL,

    // 下载任务调度算法
    ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM,

    // 任务创建时提示
    ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE,

    // 任务完成时提示
    ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE,

    // 下载扫描级别
    ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL,

    ////////////////////////////
    // UBI
    ////////////////////////////

    // 序列号1
    ID_SYS_INFO_TYPE_UBI_SN,

    // 序列号2
    ID_SYS_INFO_TYPE_UBI_SN2,

    // 设备ID
    ID_SYS_INFO_TYPE_UBI_DN,

    // CP参数
    ID_SYS_INFO_TYPE_UBI_CP_PARAM,

    // 手机IMEI号
    ID_SYS_INFO_TYPE_UBI_MI_IMEI,

    // 手机IMSI号
    ID_SYS_INFO_TYPE_UBI_MI_IMSI,

    // 手机型号
    ID_SYS_INFO_TYPE_UBI_MI_MODEL,

    // 手机UA
    ID_SYS_INFO_TYPE_UBI_MI_USER_AGENT,

    // 手机号码
    ID_SYS_INFO_TYPE_UBI_MI_SMS_NO,

    // 语言信息
    ID_SYS_INFO_TYPE_UBI_MI_LI,

    // 国家信息
    ID_SYS_INFO_TYPE_UBI_MI_GI,

    // WIFI MAC地址
    ID_SYS_INFO_TYPE_UBI_MI_WIFI,

    // 屏幕宽度
    ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH,

    // 屏幕高度
    ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT,

    // 平台
    ID_SYS_INFO_TYPE_UBI_SI_PLATFORM,

    // 版本
    ID_SYS_INFO_TYPE_UBI_SI_VERSION,

    // 品牌ID
    ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID,

    // 配置ID
    ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID,

    // 构建序号
    ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ,

    // 产品
    ID_SYS_INFO_TYPE_UBI_SI_PRD,

    // 语言设置
    ID_SYS_INFO_TYPE_UBI_SI_LANG,

    // 类型
    ID_SYS_INFO_TYPE_UBI_SI_BTYPE,

    // 模式
    ID_SYS_INFO_TYPE_UBI_SI_BMODE,

    /**
     * Has no describing comment, so the surrounding UBI banner is the only grouping it has. The
     * banner is not part of the value.
     */
    ID_SYS_INFO_TYPE_UBI_SI_PVER,

    // 渠道
    ID_SYS_INFO_TYPE_UBI_SI_CH,

    /**
     * Also has no comment. Its position between the channel key and the favourites address keys
     * fixes its ordinal and nothing else.
     */
    ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED,

    // UC内置收藏夹服务器地址
    ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR,

    // UC内置收藏夹上传接口地址
    ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR,


    ////////////////////////////
    // 记忆
    ////////////////////////////

    // 上次使用的主题
    ID_SYS_INFO_TYPE_RECORD_LAST_USED_THEME_NAME,

    // 上次下载的路径
    ID_SYS_INFO_TYPE_RECORD_LAST_DOWNLOAD_SAVE_PATH,

    // 上次保存网页的路径
    ID_SYS_INFO_TYPE_RECORD_LAST_PAGE_SAVE_PATH,

    // 上次保存图片的路径
    ID_SYS_INFO_TYPE_RECORD_LAST_PICTURE_SAVE_PATH,

    // 上次文件浏览的路径
    ID_SYS_INFO_TYPE_RECORD_LAST_FILE_BROWSE_PATH,

    // 上次使用的图像质量
    ID_SYS_INFO_TYPE_RECORD_LAST_USED_IMAGE_QUALITY,

    // 页面图标偏移
    ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V,
    /**
     * Together with the constant above and the two below, forms a run of four that shares one
     * offset comment. The enum tells the four apart only by the suffix of their names.
     */
    ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H,
    ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V,
    ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H,

    /**
     * Carries no comment. Its ordinal follows directly from the four offset constants before it.
     */
    ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT,

    // 快捷方式数量
    ID_SYS_INFO_TYPE_RECORD_MYNAVI_ITEM_COUNT,

    // 初始窗口字符串索引
    ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX,

    // 初始窗口字符串数量
    ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT,

    // 预读提示次数
    ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES,

    // 缩放控件的提示次数
    ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT,

    // 缩略图缩放的提示次数
    ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT,

    // 启动次数
    ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT,

    // 删除任务是否伴随删除文件
    ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK,

    // 是否有未完成的升级任务
    ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK,

    // 是否需要提示启用智能阅读功能
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP,

    // 显示安全查询提示
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP,

    // 显示放大功能的提示
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP,

    // 显示WIFI全速加载
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP,

    // 显示手势操作帮助
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP,

    // 显示放大工具
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET,

    // 显示浏览模式提示
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP,

    // 显示极速浏览模式提示
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP,

    // 显示流量提示菜单
    ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP,

    // 记录最常访问
    ID_SYS_INFO_TYPE_RECORD_RECORD_MOST_VISIT,

    // 记录缺少内存警告对话框是否显示过
    ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG,

    // 是否支持语音输入
    ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT,

    // 是否需要提示开启语音输入
    ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE,

    // WIFI下自动更新Reader
    ID_SYS_INFO_TYPE_READER_AUTO_UPDATE_IN_WIFI,

    /**
     * Starts a run of nine CDCB constants, ending at CLEAR_FORM_DATA, with no comments. Their
     * ordinals are consecutive because only blank lines separate them.
     */
    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC,

    ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA,

    /**
     * Sits between the CDCB run and the Ubi config pair without a comment or banner of its own.
     */
    ID_SYS_INFO_TYPE_IS_SUPPORT_ALIPAY,

    // Ubi config
    ID_SYS_INFO_TYPE_CSIMAXAD,
    /**
     * Shares the Ubi config comment above with CSIMAXAD, one ordinal earlier.
     */
    ID_SYS_INFO_TYPE_CSIPREFIX,

    //广告过滤数据的更新规则
    ID_SYS_INFO_TYPE_NETWORK_AD_BLOCK_UPDATE_RULE,

    //广告过滤数据的应用更新规则
    ID_SYS_INFO_TYPE_NETWORK_AD_BLOCK_UPDATE_APP_RULE,

    /**
     * Begins a stretch of undocumented ID_SYS_INFO_TYPE_ constants that carries on through
     * U3_PROXY_LANGUAGE. In that stretch, NETWORK_, UBI_ and U3_ prefixes interleave in
     * declaration order rather than by prefix.
     */
    ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST,

    ID_SYS_INFO_TYPE_NETWORK_UCPROXY_MOBILE_NETWORK,

    ID_SYS_INFO_TYPE_NETWORK_UCPROXY_WIFI,

    ID_SYS_INFO_TYPE_NETWORK_VIA_PROXY,

    ID_SYS_INFO_TYPE_NETWORK_WAP_CONTROL,

    /**
     * A UBI_ key placed among NETWORK_ keys, away from the UBI banner. Ordinals follow line
     * position, not the banner a name appears to belong to.
     */
    ID_SYS_INFO_TYPE_UBI_MI_NETWORK,

    ID_SYS_INFO_TYPE_UBI_MI_CPU_ARCH_INFO,

    /**
     * Followed by DNS_REQUEST_IP one ordinal later. The two are adjacent constants and nothing in
     * the enum links them further.
     */
    ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG,

    ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP,

    ID_SYS_INFO_TYPE_U3_PROXY_LANGUAGE,

    // MAC地址
    ID_SYS_INFO_TYPE_UBI_MI_MAC,

    // 加载预读正则表达式
    ID_SYS_INFO_TYPE_PREREAD_REGEX,

    //sd卡路径 错误日志保存路径
    ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_SD_PATH,

    //rom卡路径 错误日志保存路径
    ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_ROM_PATH,

    /**
     * Starts a run of five constants with no comments, ending at UBI_MI_ID.
     */
    ID_SYS_INFO_TYPE_CP_SET_PARAM,

    /**
     * The three UBI_MX_KEY_ constants from here down differ only in suffix. The enum attaches no
     * data to any of them.
     */
    ID_SYS_INFO_TYPE_UBI_MX_KEY_VER,

    ID_SYS_INFO_TYPE_UBI_MX_KEY_TEST,

    ID_SYS_INFO_TYPE_UBI_MX_KEY_RAND,

    ID_SYS_INFO_TYPE_UBI_MI_ID,

    /**
     * Takes the ordinal after UBI_MI_ID. Its trailing comment is the only description the enum
     * gives it.
     */
    ID_SYS_INFO_TYPE_ACCOUNT_TICKET,    // 帐号凭证
    /**
     * Declared well below the Advanced banner that holds the other ADVANCED_ keys. Banners are
     * plain comments, so it belongs to no section beyond what its name says.
     */
    ID_SYS_INFO_TYPE_ADVANCED_ENABLE_USER_EXPERIENCE_STATS,   // 是否允许统计上传信息

    // U3相关信息选项
    ID_SYS_INFO_TYPE_X_UCBROWSER_UA,                // for x-ucbrowser ua

    // 移动版型UA
    ID_SYS_INFO_TYPE_MOBILE_UA_NONE,                // 不使用移动版UA
    /**
     * Each mobile UA constant here is a distinct enum value holding only a name and an ordinal.
     * The enum itself stores no user-agent text for any of them.
     */
    ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT,             // 默认UA
    ID_SYS_INFO_TYPE_MOBILE_UA_CHROME,              // Chrome UA
    ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE,              // iPhone UA
    ID_SYS_INFO_TYPE_VODAFONE_UA,                   // vodafone ua
    /**
     * The last of the six UA constants in this block. The constants below it keep their ordinals
     * only as long as this block's length is unchanged.
     */
    ID_SYS_INFO_TYPE_QUICK_MODE_UA,                 // 极速模式的UA

    // 是否是国际版本
    ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION,

    //fox服务器地址(WIFI)
    ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI,

    // 中国特殊host列表
    ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST,

    // 是否是无痕模式
    ID_SYS_INFO_TYPE_RECORD_IS_NO_FOOTMARK_MODE,

    // 是否是极速模式
    ID_SYS_INFO_TYPE_RECORD_IS_QUICK_MODE,

    // 是否是阅读模式
    ID_SYS_INFO_TYPE_RECORD_IS_READ_MODE,

    /**
     * This is the last LP constant. Keys added after it leave every existing ordinal unchanged. Keys
     * inserted anywhere above shift all later ordinals by one. The trailing comma before the
     * closing brace is valid Java and can stay when keys are appended.
     */
    ID_SYS_INFO_TYPE_PAGE_PREFER_SIMPLE,

    // web view text size in percent (auto font size)
    TextZoom,
}
