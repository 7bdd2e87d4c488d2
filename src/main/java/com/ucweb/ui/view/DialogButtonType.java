/*
 * Lists the button layouts a dialog can use and turns each layout into a button count and button
 * labels.
 */
package com.ucweb.ui.view;

import com.ucweb.model.ResourceStore;

public enum DialogButtonType {
    NULL,
    OK,
    Set_Now,
    Clear_Not,
    OKCancel,
    ShareOrNot,
    Cancel,
    PlayOrDownload,
    ContinueOrNot,
    CancelSubmit,
    PromptOrCancel,
    CancelOrSave,
    CancelOrCopy,
    SecurityProceedOrCancel,
    DownloadOrCancel,
    CombineUserDataOrNot,
    InstallOrCancel;


    /**
     * Returns how many bottom buttons a layout uses: NULL falls to the default and gets 0, and
     * every other constant is listed under 1 or 2.
     */
    public static int getButtonCount(DialogButtonType type) {
            switch (type) {
                default:
                    return 0;
                case InstallOrCancel:
                case DownloadOrCancel:
                case CombineUserDataOrNot:
                case CancelSubmit:
                case ContinueOrNot:
                case SecurityProceedOrCancel:
                case CancelOrCopy:
                case CancelOrSave:
                case PromptOrCancel:
                case PlayOrDownload:
                case ShareOrNot:
                case OKCancel:
                    return 2;
                case Cancel:
                case Clear_Not:
                case OK:
                case Set_Now:
                    return 1;
            }
    }

    @SuppressWarnings("incomplete-switch")
    public static void applyButtons(UcDialogView dialogView, DialogButtonType dialogbuttontype) {
            switch (dialogbuttontype)
                {
                    case OK:
                        dialogView.setButtonText(0, localizedText("ok", "ok"));
                        break;

                    case Cancel:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        break;

                    case Clear_Not:
                        dialogView.setButtonText(0, localizedText("clear_now", "clear now"));
                        break;

                    case Set_Now:
                        dialogView.setButtonText(0, localizedText("set_now", "set now"));
                        break;

                    case OKCancel:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("ok", "ok"));
                        break;

                    case ShareOrNot:
                        dialogView.setButtonText(0, localizedText("share", "share"));
                        dialogView.setButtonText(1, localizedText("no_share", "noshare"));
                        break;

                    case PlayOrDownload:
                        dialogView.setButtonText(0, localizedText("media_play", "play"));
                        dialogView.setButtonText(1, localizedText("media_download", "download"));
                        break;

                    case ContinueOrNot:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("continue", "continue"));
                        break;

                    case CancelSubmit:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("submit", "submit"));
                        break;

                    case PromptOrCancel:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("start_download", "start"));
                        break;

                    case CancelOrSave:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("save_path", "save"));
                        break;

                    case CancelOrCopy:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("copy", "copy"));
                        break;

                    case SecurityProceedOrCancel:
                        dialogView.setButtonText(0, localizedText("security_cancel", "Cancel"));
                        dialogView.setButtonText(1, localizedText("security_proceed", "Proceed"));
                        break;

                    case CombineUserDataOrNot:
                        dialogView.setButtonText(0, localizedText("user_data_combine", "Combine"));
                        dialogView.setButtonText(1, localizedText("user_data_not_combine", "Not Combine"));
                        break;
                        
                	case DownloadOrCancel:
                        dialogView.setButtonText(0, localizedText("cancel", "Cancel"));
                        dialogView.setButtonText(1, localizedText("media_download", "Download"));
                        break;
                    case InstallOrCancel:
                        dialogView.setButtonText(0, localizedText("cancel", "cancel"));
                        dialogView.setButtonText(1, localizedText("immediately_install", "install"));
                        break;
                }
        }

    /**
     * Looks the key up in the shared ResourceStore and also passes the English text given with it.
     */
    private static String localizedText(String key,String value)
    {
        return ResourceStore.getInstance().getString(key,value);
    }

}
