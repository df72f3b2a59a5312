package com.zenbevia.work.checklist.view;

/**
 * The check tool's home screen.
 */
public interface SheetBaseView extends BaseView<String> {

    /**
     * Opens the sheet detail screen.
     */
    void ViewStartActivity();

    /**
     * Shows a notice toast.
     */
    void ViewshowDialogToast();
}
