/*
 * Serializable tree of organization nodes: a root whose children are branch nodes, each holding
 * ChrangeTwoChildren entries.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医院单元树的根节点：children 为各院区，院区下是科室树
 */
public class ChrangeBean implements Serializable {
    private int id;
    private String name;
    private List<ChrangeChildren> children;

    public List<ChrangeChildren> getChildren() {
        return children;
    }

    /**
     * 院区节点
     */
    public static class ChrangeChildren implements Serializable {
        private int id;
        private String name;
        private List<ChrangeTwoChildren> children;

        public String getName() {
            return name;
        }

        public List<ChrangeTwoChildren> getChildren() {
            return children;
        }
    }
}
