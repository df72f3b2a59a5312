package com.zenbevia.work.checklist.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the checklist tree from the flat entry list: one EntryData per level-2 index and, where
 * entries carry a level-3 prefix, one Indexlabel per level-3 index, in the order the entries come.
 */
public class GroupModel {

    /**
     * Every entry gets its 1-based position in the full list as rowNum, so callers can map a node
     * back to the list. A non-empty keyword keeps only entries whose name or code contains it, and
     * groups left without entries are dropped.
     */
    public static List<EntryData> getGroups(List<IndexEntryInfo> entries, String keyword) {
        List<EntryData> groups = new ArrayList<>();
        if (entries == null) return groups;
        boolean filter = keyword != null && keyword.trim().length() > 0;
        Map<String, EntryData> groupMap = new LinkedHashMap<>();
        Map<String, Indexlabel> labelMap = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            IndexEntryInfo info = entries.get(i);
            info.setRowNum(i + 1);
            if (filter && !contains(info.getEntryName(), keyword) && !contains(info.getPrefixCode(), keyword)) {
                continue;
            }
            String groupKey = info.getIndex2Id() + "#" + info.getIndex2Name();
            EntryData group = groupMap.get(groupKey);
            if (group == null) {
                group = new EntryData();
                group.setHeader(join(info.getPrefixCode2(), info.getIndex2Name()));
                group.setOpen(true);
                groupMap.put(groupKey, group);
                groups.add(group);
            }
            if (info.getPrefixCode3() != null) {
                String labelKey = groupKey + "/" + info.getIndex3Id() + "#" + info.getIndex3Name();
                Indexlabel label = labelMap.get(labelKey);
                if (label == null) {
                    label = new Indexlabel();
                    label.setHeader(join(info.getPrefixCode3(), info.getIndex3Name()));
                    label.setOpen(true);
                    labelMap.put(labelKey, label);
                    group.getEntryInfos().add(label);
                }
                label.getChildren().add(info);
            } else {
                group.getChildren().add(info);
            }
        }
        return groups;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword.trim());
    }

    private static String join(String code, String name) {
        String c = code == null ? "" : code;
        String n = name == null ? "" : name;
        return c.length() > 0 && n.length() > 0 ? c + " " + n : c + n;
    }
}
