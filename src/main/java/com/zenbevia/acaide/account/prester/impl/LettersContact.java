/*
 * Orders contacts by group letter with the "#" group last, then by the pinyin of the name within
 * each group.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZItemEntity;
import com.zenbevia.work.checklist.util.PinyinUtils;

import java.util.Comparator;

/**
 * 联系人按首字母排序，"#" 组排在最后，同组内按拼音排序
 */
public class LettersContact implements Comparator<AZItemEntity<MyContactsVo>> {

    @Override
    public int compare(AZItemEntity<MyContactsVo> o1, AZItemEntity<MyContactsVo> o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        // "#" sorts before letters in plain string order, so it has to be handled before
        // compareTo. For example, letters B, #, A sort to A, B, #.
        if (!l1.equals(l2)) {
            if (l1.equals("#")) return 1;
            if (l2.equals("#")) return -1;
            return l1.compareTo(l2);
        }
        return PinyinUtils.getPingYin(o1.getValue().getName()).compareTo(PinyinUtils.getPingYin(o2.getValue().getName()));
    }
}
