package com.zenbevia.version;

/**
 * Server and page addresses. All of them hang on one base address, read from the system property
 * "zenbevia.server" (for example http://127.0.0.1:18080) and falling back to this machine. The
 * backend stand-in sets the property, or calls setBase, before the app sends its first request.
 */
public class WebUrl {

    public static final String SERVER_PROPERTY = "zenbevia.server";
    public static final String DEFAULT_BASE = "http://127.0.0.1:18080";

    /**
     * Build switches: the quality-control-center edition, the provincial (dayz) edition and the
     * 质量巡查 entry (still in development). This build is the ordinary edition.
     */
    public static boolean isControl = false;
    public static boolean isDayz = false;
    public static boolean isOpenZLXC = false;

    public static String BASE_URL;
    /** API root: requests post to LEFT_URL + "/" + path. */
    public static String LEFT_URL;
    /** API root of the education (certificates) service. */
    public static String EDUCATION_URL;
    public static String FILE_UPLOAD_URL;
    /** Followed by a fileId. */
    public static String PIC_DOWNLOAD_URL;
    /** Followed by a picture name. */
    public static String FULL_PIC;
    public static String CODE_URL;
    public static String RESETPASSWORD;

    // H5 pages shown in the app's WebViews
    public static String TOOLS_WEB;
    public static String APP_UPDATE;
    public static String MY_CUSTOMER_URL;
    public static String INVITE_TO_JOIN;
    public static String SYS_DATAIL;
    public static String EXISTING_REPORT;
    public static String SAMPLE_REPORT;
    public static String TASK_LIST;
    public static String TASK_NURSE_DETAILS_KS;
    public static String TASK_TASKSTATISTICS_URL;
    public static String TASK_ALLDATAINDEX_URL;
    public static String TASK_EXAM_URL;
    public static String TRAININGEVALUATION_KS;
    public static String NOT_STANDARD_NEWDETAIL_URL;
    public static String HAND_REPORT_URL;
    public static String HAND_WHOTABLE_URL;
    public static String HAND_CACULATE_URL;
    public static String NEED_KNOW_URL;
    public static String NEED_WHC_URL;
    public static String NEED_DUCHA_DETIAL_URL;
    public static String NEED_DUCHA_XHDETIAL_URL;
    public static String PROVINCE_SHOW_URL;
    public static String SDGK_URL;
    public static String ZLXC_URL;
    public static String JCSB_URL;
    public static String SHANDONG_UNIVERSITY;

    static {
        setBase(System.getProperty(SERVER_PROPERTY, DEFAULT_BASE));
    }

    /**
     * Points every address at a new base, e.g. "http://127.0.0.1:40123". A trailing "/" is dropped.
     */
    public static synchronized void setBase(String base) {
        if (base == null || base.trim().length() == 0) {
            base = DEFAULT_BASE;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        BASE_URL = base;
        LEFT_URL = base + "/api";
        EDUCATION_URL = base + "/edu";
        FILE_UPLOAD_URL = LEFT_URL + "/file/upload";
        PIC_DOWNLOAD_URL = LEFT_URL + "/file/download/";
        FULL_PIC = base + "/pic/";
        CODE_URL = LEFT_URL + "/common/sendValidCodeWithEncryption";
        RESETPASSWORD = LEFT_URL + "/user/updateUserPasswordV2";

        String h5 = base + "/h5/";
        TOOLS_WEB = h5 + "tools.html";
        APP_UPDATE = h5 + "versionLog.html";
        MY_CUSTOMER_URL = h5 + "customer.html";
        INVITE_TO_JOIN = h5 + "inviteToJoin.html";
        SYS_DATAIL = h5 + "sysMessageDetail.html";
        EXISTING_REPORT = h5 + "existingReport.html";
        SAMPLE_REPORT = h5 + "sampleReport.html";
        TASK_LIST = h5 + "taskList.html";
        TASK_NURSE_DETAILS_KS = h5 + "taskNurseDetails.html";
        TASK_TASKSTATISTICS_URL = h5 + "taskStatistics.html";
        TASK_ALLDATAINDEX_URL = h5 + "allDataIndex.html";
        TASK_EXAM_URL = h5 + "taskExam.html";
        TRAININGEVALUATION_KS = h5 + "trainingEvaluation.html";
        NOT_STANDARD_NEWDETAIL_URL = h5 + "notStandardDetail.html";
        HAND_REPORT_URL = h5 + "handReport.html";
        HAND_WHOTABLE_URL = h5 + "handWhoTable.html";
        HAND_CACULATE_URL = h5 + "handCaculate.html";
        NEED_KNOW_URL = h5 + "needKnow.html";
        NEED_WHC_URL = h5 + "needWhc.html";
        NEED_DUCHA_DETIAL_URL = h5 + "duchaDetail.html";
        NEED_DUCHA_XHDETIAL_URL = h5 + "duchaXhDetail.html";
        PROVINCE_SHOW_URL = h5 + "provinceShow.html";
        SDGK_URL = h5 + "sdgk.html";
        ZLXC_URL = h5 + "zlxc.html";
        JCSB_URL = h5 + "jcsb.html";
        SHANDONG_UNIVERSITY = h5 + "shandongUniversity.html";
    }
}
