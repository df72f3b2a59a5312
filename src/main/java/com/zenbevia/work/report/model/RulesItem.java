/*
 * Mutable rule row of name and selected content whose equality and hash depend only on name.
 */
package com.zenbevia.work.report.model;

/**
 * 报告规则的一行: 名称与已选内容,按名称相等
 */
public class RulesItem {
    /**
     * Public and mutable; changing it after the item is in a HashSet or map key breaks lookups,
     * since the hash comes from it.
     */
    public String name;
    /**
     * May stay null when built with the one-argument constructor.
     */
    public String content;

    public RulesItem(String name) {
        this.name = name;
    }

    public RulesItem(String name, String content) {
        this.name = name;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RulesItem)) return false;
        String other = ((RulesItem) o).name;
        // Content is ignored: items named X with content a and b are equal; two null names are
        // also equal.
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        // Null names hash to 0, consistent with equals treating them as equal.
        return name == null ? 0 : name.hashCode();
    }
}
