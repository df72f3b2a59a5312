// Stand-in for ExpandableRecyclerView's group: the group's data, its children and whether it is expanded.
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class GroupItem<T, S> {
    private T groupData;
    private List<S> childDatas;
    private boolean expand;

    public GroupItem(T groupData, List<S> childDatas, boolean isExpand) {
        this.groupData = groupData;
        this.childDatas = childDatas;
        this.expand = isExpand;
    }

    public T getGroupData() {
        return groupData;
    }

    public void setGroupData(T groupData) {
        this.groupData = groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    public void setChildDatas(List<S> childDatas) {
        this.childDatas = childDatas;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
