package com.zenbevia.acaide.main.fragment.model;

/**
 * Opens the tool a table belongs to: a check sheet (after its report count is asked for) or the
 * supervision book.
 */
public interface StartLister {
    void startCH(StartIntentBean bean);

    void startWs(StartIntentBean bean);
}
