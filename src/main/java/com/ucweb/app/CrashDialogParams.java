package com.ucweb.app;

/**
 * Texts of the dialog that offers a restart after a crash.
 */
public final class CrashDialogParams {
    final String title;
    final String content;
    final String okText;
    final String cancelText;

    public CrashDialogParams(String title, String content, String okText, String cancelText) {
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }
}
