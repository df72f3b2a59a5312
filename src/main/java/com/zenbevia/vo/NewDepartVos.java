/*
 * Serializable tree of hospital organisation data: a list of top-level entries, each with an id, a
 * name and ChildrenBean nodes. Each node can hold further children and a separate wards list of
 * the same type. Nodes carry counts, display names, a department link and two selection markers,
 * an int selected and a boolean checked. Node equality uses only id and wordDepartId, so pickers
 * can find a node from a freshly built copy.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hospital's organisation tree: branches, departments and their wards (units).
 */
public class NewDepartVos implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top-level entry with no equals override; its children list stays null until set, unlike the
     * lists inside ChildrenBean.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A department or ward node. Wards carry their department in wordDepartId and
         * wordDepartName; selected is 1 when ticked.
         */
        public static class ChildrenBean implements Serializable {
            /**
             * Boxed, so a node without an id keeps null here. Assigning getId() to an int then
             * throws NullPointerException. pId below is primitive and reads 0 instead.
             */
            private Integer id;
            private int pId;
            private String name;
            private int level;
            private int f_type;
            private int state;
            /**
             * Three independent counts; nothing here ties userNum to fullTimeCount plus
             * partTimeCount.
             */
            private int userNum;
            private int fullTimeCount;
            private int partTimeCount;
            private String inpatientArea;
            private String wordName;
            /**
             * Boxed like id, so null means absent; it is the second half of the equality key.
             */
            private Integer wordDepartId;
            private String wordDepartName;
            /**
             * Stored as an int and returned as an int by isSelected, so code needing a boolean
             * must compare it with 1.
             */
            private int selected;
            /**
             * A separate boolean marker; nothing here keeps it in step with selected.
             */
            private boolean checked;
            private boolean parent;
            /**
             * children and wards start as empty lists, so a node built in code can be added to at
             * once. Calling setChildren or setWards with null undoes that.
             */
            private List<ChildrenBean> children = new ArrayList<>();
            private List<ChildrenBean> wards = new ArrayList<>();

            /**
             * The same unit: same department (id) and same ward (wordDepartId). The unit pickers
             * look their history and preselected entries up this way.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ChildrenBean)) return false;
                ChildrenBean other = (ChildrenBean) o;
                // Objects.equals treats two nulls as equal. Nodes 12/5 and 12/5 match whatever
                // their names, 12/5 against 12/null does not, and a node with both fields null
                // equals every other such node.
                return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(wordDepartId, other.wordDepartId);
            }

            @Override
            public int hashCode() {
                // Built from the same two fields as equals, so HashSet and HashMap agree with it.
                // Changing id or wordDepartId after insertion leaves the node under its old hash.
                return java.util.Objects.hash(id, wordDepartId);
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getF_type() {
                return f_type;
            }

            public void setF_type(int f_type) {
                this.f_type = f_type;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getFullTimeCount() {
                return fullTimeCount;
            }

            public void setFullTimeCount(int fullTimeCount) {
                this.fullTimeCount = fullTimeCount;
            }

            public int getPartTimeCount() {
                return partTimeCount;
            }

            public void setPartTimeCount(int partTimeCount) {
                this.partTimeCount = partTimeCount;
            }

            public String getInpatientArea() {
                return inpatientArea;
            }

            public void setInpatientArea(String inpatientArea) {
                this.inpatientArea = inpatientArea;
            }

            public String getWordName() {
                return wordName;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }

            public Integer getWordDepartId() {
                return wordDepartId;
            }

            public void setWordDepartId(Integer wordDepartId) {
                this.wordDepartId = wordDepartId;
            }

            public String getWordDepartName() {
                return wordDepartName;
            }

            public void setWordDepartName(String wordDepartName) {
                this.wordDepartName = wordDepartName;
            }

            public int isSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isParent() {
                return parent;
            }

            public void setParent(boolean parent) {
                this.parent = parent;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public List<ChildrenBean> getWards() {
                return wards;
            }

            public void setWards(List<ChildrenBean> wards) {
                this.wards = wards;
            }
        }
    }
}
