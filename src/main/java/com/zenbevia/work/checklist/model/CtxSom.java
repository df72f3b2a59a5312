/*
 * Describes one input option of a quality-control item: its name, parent id, input widget type,
 * required flag, sort order, default keys, the value text it holds, and a list of Sum key/value
 * pairs for its choices. Instances are compared only by ctxName. Both equals and hashCode ignore
 * id, parentId and every other field, so any collection that relies on them treats two options
 * with the same name as one.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

public class CtxSom implements Serializable{
    /**
     * id and parentId are primitives, so an option built with either constructor reads 0 for both
     * until they are set.
     */
    private int id;                        //  id
    private int parentId;                 // 父id
    private String ctxName;               // 质控项名称
    /**
     * defultKey is stored as the raw comma-joined string, and nothing in this class splits or
     * validates it.
     */
    private String defultKey;               // 默认选择项(多个值之间用,分割)
    private int ctxType;                   // 质控项类型（放镇交互界面对应）
    private int inputType;                 // 0:input; 1:checkbox; 2:radio; 3:select; 4:time
                                            // 5:date;  6:datetime; 7:dallor; 8:percent 关联质控项需要用到此字段
    private int isRequired;                    //0不必填写，1必须填写
    private int optionKey;                    //质控项值类型
    private int orderNo;                      //排序号（从小到大）
    private String inputClassCode;
    /**
     * optionCnt is boxed, so it stays null until set.
     */
    private Integer optionCnt; //选项在父级中的位置,从1开始 用于后台保存关联质控项
    /**
     * The accessors for this flag are named isEalse() and setEalse(), so bean-style tools see the
     * property as "ealse".
     */
    private boolean isEalse;
    private String inputValue;  //质控项值取值 单选-选中的编号+,+内容：组合多个，多选-多个编号+,+内容：组合，多个质控项值存储用组合的项目选项用,逗号分隔开
    private String optionValue ;  ///** 选中的编号+","+内容：组合多个，多选选中的编号+","+内容：组合，多个质控项值存储用#分隔,如果查询如下格式：001,拉屎,002,尿尿#001,拉屎,002,尿尿

    /**
     * ctxInputOptionValue is package-private and stays null until a list is set.
     */
    List<Sum> ctxInputOptionValue;
    private int isPregnantWarning;            //1：日期为预产期，超出30天时提醒
    public CtxSom(){};
    /**
     * This constructor sets only ctxName, which is enough for an equality probe. For example,
     * list.indexOf(new CtxSom("A")) returns the index of the first option named "A", because
     * equals looks only at that field.
     */
    public CtxSom(String cn){
        ctxName = cn;
    };

    public int getIsPregnantWarning() {
        return isPregnantWarning;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getInputClassCode() {
        return inputClassCode;
    }

    public List<Sum> getCtxInputOptionValue() {
        return ctxInputOptionValue;
    }

    public void setCtxInputOptionValue(List<Sum> ctxInputOptionValue) {
        this.ctxInputOptionValue = ctxInputOptionValue;
    }

    public void setInputClassCode(String inputClassCode) {
        this.inputClassCode = inputClassCode;
    }

    public boolean isEalse() {
        return isEalse;
    }

    public void setEalse(boolean ealse) {
        isEalse = ealse;
    }

    //该质控项的目录孩子个数+目录全称，此目录孩子个数用来表示本身父母里位置序号，这里注意下关联质控项需要
    public Integer getOptionCnt() {
        return optionCnt;
    }

    public void setOptionCnt(Integer optionCnt) {
        this.optionCnt = optionCnt;
    }

    /**
     * Sum is a non-static inner class, so each instance holds a reference to its CtxSom and must
     * be created through one, as option.new Sum().
     */
    public class Sum implements Serializable{
        int optionKey;      ///**选项的顺序号*/
        String optionValue; ///**选项的值*/

        public int getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(int optionKey) {
            this.optionKey = optionKey;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }

    public String getCtxName() {
        return ctxName;
    }

    public int getCtxType() {
        return ctxType;
    }

    public int getInputType() {
        return inputType;
    }

    public String getInputValue() {
        return inputValue;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getOptionKey() {
        return optionKey;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setCtxName(String ctxName) {
        this.ctxName = ctxName;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getDefultKey() {
        return defultKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setDefultKey(String defultKey) {
        this.defultKey = defultKey;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setOptionKey(int optionKey) {
        this.optionKey = optionKey;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean equals(Object obj) {
        // An object that is not a CtxSom is never equal. For a CtxSom, the result depends only on
        // whether the two names are equal strings.
        if(obj instanceof CtxSom){
            CtxSom c = (CtxSom) obj ;
            return  this.ctxName.equals(c.getCtxName());
        }else
        return false;
    }

    @Override
    public int hashCode() {
        // This returns 0 for a null name and the String hash otherwise, so options with equal
        // names hash alike, which keeps HashSet and HashMap in agreement with equals.
        return ctxName == null ? 0 : ctxName.hashCode();
    }
}
