/*
 * Declares three bridge contracts as nested interfaces whose methods all return void and carry
 * @JavascriptInterface, which the platform requires before a page can call a method on an object
 * added with addJavascriptInterface. Pages call them by name and argument count, so renaming a
 * method or changing its parameter count breaks the matching page call. Calls arrive on a WebView
 * background thread rather than the main thread, so an implementation that changes views has to
 * post to the UI thread. Because every method is void, anything a page asks for must reach it some
 * other way than a return value.
 */
package com.zenbevia.web;

import android.webkit.JavascriptInterface;

/**
 * The methods the app's web pages call through the "gk" JavaScript bridge, one interface per kind
 * of web screen. Each screen implements its interface and adds it with addJavascriptInterface.
 */
public class CommonWebInter {

    /**
     * Calls of the pages opened in WebMainActivity ("gk" bridge).
     */
    public interface StudyJs {
        /**
         * Can be handed to BaseWebActivity.showImages, which ignores a null or empty array and
         * clamps position into range: position 5 with three images opens the third.
         */
        @JavascriptInterface
        void showImgs(int position, String[] str);

        /**
         * BaseWebActivity.onCallPhone ignores an empty number and only opens the dialer, so the
         * user still confirms the call.
         */
        @JavascriptInterface
        void onTell(String tell);

        @JavascriptInterface
        void setToolsReport(String k, String v);

        /**
         * Paired with setToolsReport by key; being void, it cannot hand the stored value back as a
         * result.
         */
        @JavascriptInterface
        void getToolsReport(String k);

        @JavascriptInterface
        void startSign();

        @JavascriptInterface
        void getCache(String k, String op);

        /**
         * Takes the same first two arguments as getCache with the value last, so the page must
         * pass them in that order.
         */
        @JavascriptInterface
        void saveCache(String k, String op, String v);

        @JavascriptInterface
        void showShareViewLink(String content, String shareType, String title, String link);

        @JavascriptInterface
        void getPhotoCallback(String method);

        /**
         * Overloads are told apart by argument count: a page call with one argument reaches the
         * method above, with two this one; BaseWebActivity.showPhotoDialog turns a num of 0 into a
         * limit of 9.
         */
        @JavascriptInterface
        void getPhotoCallback(String method, int num);

        @JavascriptInterface
        void getGradeWithTotal();

        @JavascriptInterface
        void startDepartSelect(String wardId);

        @JavascriptInterface
        void generateSupervisorBook(String paramsJsonArrayStr);

        @JavascriptInterface
        void startAddWS(String toolCode);

        @JavascriptInterface
        void generateReport(String data);

        @JavascriptInterface
        void startWhohh(String data);

        @JavascriptInterface
        void startCH(int toolsId, String toolCode, String title);

        @JavascriptInterface
        void showBack(boolean isOpen);

        /**
         * The three showBack overloads take zero, one and two arguments, so each count maps to one
         * method; another overload with an existing count could not be chosen by count alone.
         */
        @JavascriptInterface
        void showBack();

        @JavascriptInterface
        void startHospital();

        @JavascriptInterface
        void startType(String type);

        @JavascriptInterface
        void showShareView(String url, String title, String content);

        @JavascriptInterface
        void goToSupervisorBookDtail(String wardId, String json);

        @JavascriptInterface
        void startProblemAcivity(int problemId);

        @JavascriptInterface
        void goToSupervisorBook(String toolsShort);

        @JavascriptInterface
        void startUserCommon();

        @JavascriptInterface
        void startQM();

        @JavascriptInterface
        void reLogin();

        @JavascriptInterface
        void request(String method);

        @JavascriptInterface
        void jumpMessagePage();

        @JavascriptInterface
        void jumpMainPage();

        @JavascriptInterface
        void showIsAuth(String method);

        @JavascriptInterface
        void toMoreToolsActivity();

        /**
         * MainWorkjs declares the same eight parameter types in the same order, so one page call
         * fits both bridges even though the names differ.
         */
        @JavascriptInterface
        void toCheckListSimpleActivity(String isTask, String taskId, String taskBizId, String NO_dengjiId, int toolsId, int indexLibId, String toolsCode, String toolsName);

        /**
         * Parameter types match MainWorkjs.toCheckListSimpleEdit position by position: String,
         * int, int, then three Strings.
         */
        @JavascriptInterface
        void toCheckListSimpleEdit(String resultId, int taskId, int itemId, String toolsCode, String title, String txt);

        /**
         * All three interfaces declare selectTheUnit as three Strings and a boolean;
         * BaseWebActivity.toJson can serialise a unit list for the reply and gives "[]" for null.
         */
        @JavascriptInterface
        void selectTheUnit(String json, String week, String weekNumber, boolean isRadio);

        @JavascriptInterface
        void saveImage(String json);

        @JavascriptInterface
        void showBack(boolean showBack, boolean setTop);

        @JavascriptInterface
        void showGL(String h, String title);

        @JavascriptInterface
        void showRightButton(String title, String json);

        @JavascriptInterface
        void setNavTitle(String title);

        @JavascriptInterface
        void downLoad(String json, String reportId, String title);

        /**
         * StudyJs and MainWorkjs both take two strings here; ReportJs has no such method, so a
         * report page calling it finds nothing on the bridge.
         */
        @JavascriptInterface
        void mobclickAgentOnevent(String key, String values);
    }

    /**
     * Calls of the workroom pages opened in WorkWebActivity.
     */
    public interface MainWorkjs {
        /**
         * MainWorkjs has no onTell, startDepartSelect, startAddWS, startType, jumpMessagePage,
         * saveImage or two-argument getPhotoCallback, and only the no-argument showBack, so pages
         * on this bridge cannot use those calls.
         */
        @JavascriptInterface
        void showImgs(int showIndex, String[] imgs);

        @JavascriptInterface
        void showBack();

        @JavascriptInterface
        void reLogin();

        @JavascriptInterface
        void downLoad(String path, String id, String name);

        @JavascriptInterface
        void setToolsReport(String key, String value);

        @JavascriptInterface
        void getToolsReport(String key);

        @JavascriptInterface
        void toCheckListSimpleActivity(String checkType, String taskId, String taskToolId, String resultId, int toolsId, int indexLibId, String toolsCode, String title);

        @JavascriptInterface
        void toCheckListSimpleEdit(String resultId, int toolsId, int indexLibId, String toolsCode, String title, String toolsTypeName);

        @JavascriptInterface
        void showShareView(String path, String id, String title);

        @JavascriptInterface
        void showShareViewLink(String img, String id, String title, String path);

        @JavascriptInterface
        void selectTheUnit(String radio_unit_list, String typeTitle, String parentTitle, boolean isRadio);

        @JavascriptInterface
        void startUserCommon();

        @JavascriptInterface
        void getPhotoCallback(String type);

        @JavascriptInterface
        void mobclickAgentOnevent(String Args1, String count);

        @JavascriptInterface
        void showIsAuth(String callback);

        @JavascriptInterface
        void showRightButton(String title, String callback);

        @JavascriptInterface
        void setNavTitle(String title);

        @JavascriptInterface
        void jumpMainPage();

        @JavascriptInterface
        void startHospital();

        @JavascriptInterface
        void goToSupervisorBook(String toolsShort);

        @JavascriptInterface
        void goToSupervisorBookDtail(String problemId, String toolsShort);

        @JavascriptInterface
        void generateSupervisorBook(String result);

        @JavascriptInterface
        void startProblemAcivity(int problemid);

        @JavascriptInterface
        void startWhohh(String entryValue);

        /**
         * Same (int, String, String) shape as startCH in StudyJs and ReportJs, so the integer must
         * come first in every page call.
         */
        @JavascriptInterface
        void startCH(int toolID, String taskId, String entryValue);

        @JavascriptInterface
        void getCache(String name, String callbak);

        @JavascriptInterface
        void saveCache(String name, String callbak, String value);

        @JavascriptInterface
        void startSign();

        @JavascriptInterface
        void toMoreToolsActivity();

        @JavascriptInterface
        void generateReport(String result);

        @JavascriptInterface
        void getGradeWithTotal();

        @JavascriptInterface
        void startQM();

        @JavascriptInterface
        void request(String fun);

        @JavascriptInterface
        void showGL(String fun, String id);
    }

    /**
     * Calls of the report pages opened in ReportWebViewDemo.
     */
    public interface ReportJs {
        /**
         * ReportJs has fewer methods than the other two: it lacks getCache, saveCache,
         * getPhotoCallback, startSign, showRightButton and setNavTitle, and it is the only one
         * with startCRActivity.
         */
        @JavascriptInterface
        void setToolsReport(String key, String value);

        @JavascriptInterface
        void getToolsReport(String json);

        @JavascriptInterface
        void selectTheUnit(String data, String title, String colorStr, boolean isRadio);

        @JavascriptInterface
        void toMoreToolsActivity();

        @JavascriptInterface
        void generateReport(String json);

        @JavascriptInterface
        void showGL(String bigNum, String source);

        @JavascriptInterface
        void startHospital();

        @JavascriptInterface
        void request(String type);

        @JavascriptInterface
        void goToSupervisorBookDtail(String problemId, String a);

        @JavascriptInterface
        void showImgs(int position, String[] imgs);

        @JavascriptInterface
        void showBack();

        @JavascriptInterface
        void showIsAuth(String callback);

        /**
         * With showBack() above, calls with zero and one argument each reach their own method; the
         * two-argument form exists only in StudyJs.
         */
        @JavascriptInterface
        void showBack(boolean notnull);

        @JavascriptInterface
        void startWhohh(String json);

        @JavascriptInterface
        void startCH(int toolsId, String toolCode, String title);

        @JavascriptInterface
        void startCRActivity();

        @JavascriptInterface
        void showShareView(String url, String title, String content);

        @JavascriptInterface
        void showShareViewLink(String type, String title, String path, String url);

        @JavascriptInterface
        void startProblemAcivity(int problemId);

        @JavascriptInterface
        void downLoad(String url, String id, String title);

        @JavascriptInterface
        void onTell(String txt);
    }
}
