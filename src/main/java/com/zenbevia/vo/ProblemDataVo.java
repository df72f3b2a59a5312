/*
 * Serializable problem record holding identifiers, a numeric state, feedback flags, an infection
 * department feedback name and time, an evaluation list, and display strings without accessors.
 * Each EvaluateListBean round holds its own ids, separate unit and infection department states,
 * feedback flags, a display toggle, its own feedback name and time, and further accessor-less
 * strings. Neither type overrides equals, so records and rounds match in lists only by reference.
 * The accessor-less fields are reachable only through their serialized names, so renaming one
 * changes the key the pages look for.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One supervision-book problem record of the older flow, with its evaluation rounds.
 * superState 0/1 means the unit found it; later states follow the flow.
 */
public class ProblemDataVo implements Serializable {

    /**
     * Two identifiers: id is a long and dbId is an int. Nothing here links them, so each lookup
     * must use the one it expects.
     */
    private long id;
    private int dbId;
    /**
     * An int here, while the XH record keeps its state as a string, so values from the two records
     * can't be compared directly.
     */
    private int superState;
    private int toolsType;
    /**
     * Flags stored as ints rather than booleans; unset reads as 0.
     */
    private int isFeedbackDept;
    private int isFeedbackInfectionDept;
    private String suggest;
    private String infectionDeptFeedbackUserName;
    /**
     * Record-level feedback name and time. Each evaluation round has its own pair with the same
     * names, and nothing here copies one to the other.
     */
    private String infectionDeptFeedbackTime;
    /**
     * May be null when no rounds were sent; the rounds keep the order the data gives them.
     */
    private List<EvaluateListBean> evaluateList;
    // Shown by the step pages, which read them by name from the record's JSON.
    private String wardName;
    private String taskTime;
    private String existProblem;
    private String reasons;
    private String improve;
    private String infectionDeptFeedback;
    private String deptConfirmRemark;
    private String deptConfirmUserName;
    private String deptConfirmTime;
    private String endTime;
    private String endRemark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getSuperState() {
        return superState;
    }

    public void setSuperState(int superState) {
        this.superState = superState;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public int getIsFeedbackDept() {
        return isFeedbackDept;
    }

    public void setIsFeedbackDept(int isFeedbackDept) {
        this.isFeedbackDept = isFeedbackDept;
    }

    public int getIsFeedbackInfectionDept() {
        return isFeedbackInfectionDept;
    }

    public void setIsFeedbackInfectionDept(int isFeedbackInfectionDept) {
        this.isFeedbackInfectionDept = isFeedbackInfectionDept;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getInfectionDeptFeedbackUserName() {
        return infectionDeptFeedbackUserName;
    }

    public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
        this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
    }

    public String getInfectionDeptFeedbackTime() {
        return infectionDeptFeedbackTime;
    }

    public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
        this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    /**
     * One evaluation round: the unit's and the infection department's.
     */
    public static class EvaluateListBean implements Serializable {
        /**
         * Longs like the outer id; nothing in this class checks that parentId matches the
         * enclosing record.
         */
        private long resultId;
        private long parentId;
        /**
         * The two states are separate fields, so one round can stand differently for each side;
         * both default to 0.
         */
        private int evaluateState;
        private int infectionEvaluateState;
        /**
         * Per-round flags as ints, separate from the record-level isFeedbackDept and
         * isFeedbackInfectionDept.
         */
        private int isFeedBackDepart;
        private int isFeedBackYgDepart;
        /**
         * A plain boolean, false by default, and not derived from any state field here.
         */
        private boolean showDepartEva;
        private String infectionDeptFeedbackUserName;
        private String infectionDeptFeedbackTime;
        // Shown by the evaluation pages, which read them by name.
        private String evaluateRemark;
        private String evaluateUserName;
        private String evaluateTime;
        private String infectionEvaluateRemark;

        public long getResultId() {
            return resultId;
        }

        public void setResultId(long resultId) {
            this.resultId = resultId;
        }

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        public int getEvaluateState() {
            return evaluateState;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public int getInfectionEvaluateState() {
            return infectionEvaluateState;
        }

        public void setInfectionEvaluateState(int infectionEvaluateState) {
            this.infectionEvaluateState = infectionEvaluateState;
        }

        public int getIsFeedBackDepart() {
            return isFeedBackDepart;
        }

        public void setIsFeedBackDepart(int isFeedBackDepart) {
            this.isFeedBackDepart = isFeedBackDepart;
        }

        public int getIsFeedBackYgDepart() {
            return isFeedBackYgDepart;
        }

        public void setIsFeedBackYgDepart(int isFeedBackYgDepart) {
            this.isFeedBackYgDepart = isFeedBackYgDepart;
        }

        public boolean isShowDepartEva() {
            return showDepartEva;
        }

        public void setShowDepartEva(boolean showDepartEva) {
            this.showDepartEva = showDepartEva;
        }

        public String getInfectionDeptFeedbackUserName() {
            return infectionDeptFeedbackUserName;
        }

        public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
            this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
        }

        public String getInfectionDeptFeedbackTime() {
            return infectionDeptFeedbackTime;
        }

        public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
            this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
        }
    }
}
