package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

/**
 * The evaluation explanation of an entry, in sections: details 0 and 1 describe the standard and
 * method, 2 the source shown with the remark and 3 the recommended study.
 */
public class EntryEvalute implements Serializable {
    private String evaluteType;
    private List<EntryDetailsVo> details;

    public String getEvaluteType() {
        return evaluteType;
    }

    public List<EntryDetailsVo> getDetails() {
        return details;
    }
}
