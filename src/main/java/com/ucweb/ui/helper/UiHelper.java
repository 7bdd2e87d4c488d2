package com.ucweb.ui.helper;

/**
 * UI-side companion that SilentDownloadManager keeps; it holds no state of its own.
 */
public final class UiHelper {
}
