/*
 * Display contract for an entry's detail sheet, extending BaseView over String. One set of calls
 * takes score lists with a count, the entry score and two int codes. Another set takes a boolean
 * result with a score and per-step increase and decrease amounts. Further calls cover study
 * records, history and a name list with a visibility flag.
 */
package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.ScoreModel;

import java.util.List;

public interface SheetDetailView extends BaseView<String> {

    void showEvaMethod1(List<ScoreModel> list, int noSiZe, float entryScore, int taxType,
                        int FCVALDIC);
    void showEvaMethod10(boolean result, float score, float eachMoreScore,
                         float eachLessScore);
    void showEvaMethod2(List<ScoreModel> list, int noSiZe, float entryScore, int taxType,
                        int FCVALDIC);
    void showEvaMethod5();

    void showEvaMethod7and11and17(List<ScoreModel> list, int noSiZe, float entryScore, int taxType,
                                  int FCVALDIC);

    void showStudyList(List<EntryEvalute> list);

    void showEntryinfoHisList();

    void showEvaMethod3(boolean result, float score, float eachMoreScore,
                        float eachLessScore);

    void retrunmHobbyNameList(List<String> list, boolean isShow);

    void showEvaMethod14();
}
