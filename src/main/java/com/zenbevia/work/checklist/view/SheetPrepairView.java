package com.zenbevia.work.checklist.view;

/**
 * Screens that fill in a sheet's preface; the replies of SheetPrepairImpl's requests come back
 * here.
 */
public interface SheetPrepairView extends BaseView<String> {
}
