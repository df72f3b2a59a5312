/*
 * Holds the PDCA settings: the default number of days allowed for a reform. It also holds one
 * sign-off flag for each of four process stages.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * PDCA 设置: 默认整改天数;各环节是否必须签名(1:必须)
 */
public class SettingsBean implements Serializable {
    /**
     * A primitive int, so a missing value reads as 0 days rather than null.
     */
    private int defaultReformDay;
    /**
     * The suffix numbers follow the stage numbers. Stages 1 and 4 have no flag in this bean, so
     * only stages 2, 3, 5 and 6 can require a signature.
     */
    private int superState2;   //问题确认
    private int superState3;   //单元评价
    private int superState5;   //负责人确认
    private int superState6;   //院感评价

    public int getDefaultReformDay() {
        return defaultReformDay;
    }

    public void setDefaultReformDay(int defaultReformDay) {
        this.defaultReformDay = defaultReformDay;
    }

    public int getSuperState2() {
        return superState2;
    }

    public void setSuperState2(int superState2) {
        this.superState2 = superState2;
    }

    public int getSuperState3() {
        return superState3;
    }

    public void setSuperState3(int superState3) {
        this.superState3 = superState3;
    }

    public int getSuperState5() {
        return superState5;
    }

    public void setSuperState5(int superState5) {
        this.superState5 = superState5;
    }

    public int getSuperState6() {
        return superState6;
    }

    public void setSuperState6(int superState6) {
        this.superState6 = superState6;
    }
}
