/*
 * Plain row holder with public mutable fields; hint, text and isMust play no part in equality or
 * hashing.
 */
package com.zenbevia.vo;

/**
 * 完善资料页的一行：标题、已选内容、未选时的提示
 * 两行相等当且仅当标题相同，列表按标题查找行
 */
public class HospitalVo {
    public String hint;
    public String text;
    public String title;
    /** 必填行标题前显示红色星号 */
    public boolean isMust;

    public HospitalVo() {
    }

    public HospitalVo(String hint, String text, String title, boolean isMust) {
        this.hint = hint;
        this.text = text;
        this.title = title;
        this.isMust = isMust;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HospitalVo)) return false;
        HospitalVo that = (HospitalVo) o;
        // A null title equals only another null title. Changing title after a row is put into a
        // HashSet or HashMap leaves it filed under the old hash.
        return title == null ? that.title == null : title.equals(that.title);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }
}
