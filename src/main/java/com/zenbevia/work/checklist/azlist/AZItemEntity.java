/*
 * A plain holder with no logic: one value of type T and its sort-letter string, both null until
 * set.
 */
package com.zenbevia.work.checklist.azlist;

/**
 * 字母索引列表的一项：数据 + 所属首字母
 */
public class AZItemEntity<T> {
    private T value;
    private String sortLetters;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
