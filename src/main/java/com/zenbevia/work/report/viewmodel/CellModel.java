/*
 * Loads an organisation tree of departments, wards and users from the server, flattens one tab of
 * it into a display list, and tracks which rows are checked for a selection screen. A constructor
 * starts one request through ToolSeverUtils, and the reply comes back in onRequestSucesss, which
 * keeps the tree and calls setTabPos. setTabPos builds dataList with getSonList, restores earlier
 * selections into selMap, and hands the rows to the DataListener. The click handlers setCheck,
 * setSonCheck and btnSelectAllList then change checked flags in dataList and keep selMap's list
 * for the current tab (keyed by brandName) in step with them. Every request reports back through
 * the DataListener, which shows and hides a progress indicator and receives the results and error
 * toasts.
 */
package com.zenbevia.work.report.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CellModel implements RequestInterface {
    ToolSeverUtils utils;
    private int comId;
    private String comName;
    /**
     * Decides which level is a selectable leaf: below 2 the ward rows (TYPE "TWO") are leaves,
     * from 2 up the user rows ("THREE") are added under each ward and become the leaves.
     */
    private int selectType = 1;
    /**
     * Index into groupList of the tab being shown; it starts at 0, so the first reply shows the
     * first tab.
     */
    int tabPos = 0;
    // 执行请求返回的参数
    public final static int SUCESS = 272, DEPART_DATA_SUCESS = 257, CHECKAUTH_ORMOD_RIHGT_SUCESS = 259;
    ChrangeBean bean;
    List<ChrangeBean.ChrangeChildren> groupList;
    /**
     * Selected leaf rows per tab, keyed by the tab's name; the constructor that takes GroupInfo
     * leaves it null so that setTabPos fills it from the group's members.
     */
    Map<String, List<ChrangeTwoChildren>> selMap;
    DataListener mListener;
    GroupInfo mInfo;
    int isAdmin;
    ChrangeTwoChildren sChildrenBean;
    String brandName;
    List<ChrangeTwoChildren> dataList;
    /**
     * Ids to pre-check, read once by setTabPos and then cleared so later tab switches don't
     * re-apply them.
     */
    List<String> wardIds;
    /**
     * Ward-type filter; a ward passes when this is empty, when its type is null, or when this
     * string contains the ward type's text form.
     */
    String wardTypes;
    /**
     * Indices in dataList that are fixed as selected (from initSel); isSel returns false for
     * these.
     */
    List<Integer> map;

    /**
     * Group-member mode: all users are requested, and because selMap stays null the first
     * setTabPos call builds it from mInfo's members.
     */
    public CellModel(DataListener mListener, GroupInfo mInfo) {
        this.mListener = mListener;
        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        utils = ToolSeverUtils.getInstace();
        this.mInfo = mInfo;
        mListener.showPro();
        getSearchUserList();
    }

    /**
     * For type 0 the ward tree is requested, using the isAdmin overload only when isAdmin is 0 or
     * more, and the flag passed is the opposite of isFeedBack; any other type requests the
     * department list with the extra "5" argument.
     */
    public CellModel(DataListener mListener, int isAdmin, int type, boolean isFeedBack, Map<String, List<ChrangeTwoChildren>> selMap, ChrangeTwoChildren sChildrenBean) {
        this.mListener = mListener;
        this.sChildrenBean = sChildrenBean;
        this.selMap = selMap != null ? selMap : new HashMap<>();
        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));

        utils = ToolSeverUtils.getInstace();
        mListener.showPro();
        this.isAdmin = isAdmin;
        if (type == 0) {
            if (isAdmin >= 0) {
                utils.getWardTrees(comId, isAdmin, !isFeedBack, SUCESS, this);
            } else {
                utils.getWardTrees(comId, !isFeedBack, SUCESS, this);
            }
        } else {
            utils.getNewDepartMentList(1, null, "5", type, SUCESS, this);
        }
    }

    /**
     * Same dispatch as the previous constructor, plus type 3 loads all users, type 4 uses the "5"
     * department request, and other types use the department request without it. A non-empty
     * wardId array is copied into wardIds so the first setTabPos can pre-check those rows.
     */
    public CellModel(DataListener mListener, int type, int isAdmin, boolean showEdit, Map<String, List<ChrangeTwoChildren>> selMap, String[] wardId) {
        this.mListener = mListener;
        this.selMap = selMap != null ? selMap : new HashMap<>();
        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        if (wardId != null && wardId.length > 0) {
            wardIds = new ArrayList<>(Arrays.asList(wardId));
        }
        this.isAdmin = isAdmin;
        utils = ToolSeverUtils.getInstace();
        mListener.showPro();
        if (type == 0) {
            if (isAdmin >= 0) {
                utils.getWardTrees(comId, isAdmin, !showEdit, SUCESS, this);
            } else {
                utils.getWardTrees(comId, !showEdit, SUCESS, this);
            }
        } else if (type == 3) {
            getSearchUserList();
        } else if (type == 4) {
            utils.getNewDepartMentList(1, null, "5", type, SUCESS, this);
        } else {
            utils.getNewDepartMentList(1, null, type, SUCESS, this);
        }
    }

    public void getDepartData() {
        // The reply arrives in onRequestSucesss as DEPART_DATA_SUCESS and is passed on as the raw
        // JSON text of its data array.
        UserHttps.getInstace().getJobLists("INPATIENT_AREA_TYPE", MyAppliaction.getTools().getValue("token"), DEPART_DATA_SUCESS, this);
    }

    public Map<String, List<ChrangeTwoChildren>> getSelMap() {
        return selMap;
    }

    public List<Integer> getMap() {
        return map;
    }

    public void setSelMap(Map<String, List<ChrangeTwoChildren>> selMap) {
        this.selMap = selMap;
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jobj) {
        // Progress is hidden before the switch, so it is also hidden for action codes that have no
        // case here.
        mListener.dissmisPro();
        switch (action) {
            case SUCESS:
                // Only the first element of the data array is used; an empty or missing array is ignored.
                if (jobj.optJSONArray("data") == null) break;
                List<ChrangeBean> list = GsonUtils.getList(jobj.optJSONArray("data").toString(), ChrangeBean.class);
                if (ListUtils.isEmpty(list)) break;
                bean = list.get(0);
                groupList = bean.getChildren();
                if (!ListUtils.isEmpty(groupList)) {
                    // brandName must be set before setTabPos, because getSonList stamps it onto
                    // every row and selMap is keyed by it.
                    brandName = groupList.get(tabPos).getName();
                    mListener.initTabView(bean);
                    // Passing -1 keeps the current tabPos and applies the stored wardTypes filter.
                    setTabPos(-1, wardTypes);
                }
                break;
            case DEPART_DATA_SUCESS:
                // No null check is made here, so this case expects the reply to contain a data
                // array.
                mListener.showDepartData(jobj.optJSONArray("data").toString());
                break;
            case CHECKAUTH_ORMOD_RIHGT_SUCESS:
                JSONObject data = jobj.optJSONObject("data");
                // Reads hasRight, id and isAuth from the data object and hands all three to the
                // listener in one call.
                boolean hasRight = data.optBoolean("hasRight");
                String id = data.optString("id");
                int isAuth = data.optInt("isAuth");
                mListener.startChatActivity(hasRight, id,isAuth);
                break;

        }
    }    // 查询所有用户信息


    public void getSearchUserList() {
        // All three user and tree requests share the SUCESS code, so each reply goes through the
        // same parse-and-show path.
        utils.getSearchUserList(1, null, SUCESS, this);
    }

    public void checkAuthOrModRihgt(String id, ChrangeTwoChildren sChildrenBean) {
        mListener.showPro();
        // Only sChildrenBean's id is sent; the reply is handled in the
        // CHECKAUTH_ORMOD_RIHGT_SUCESS case.
        utils.checkAuthOrModRihgt(id,sChildrenBean.getId(),CHECKAUTH_ORMOD_RIHGT_SUCESS, this);
    }




    public String getWardTypes() {
        return wardTypes;
    }

    public void setWardTypes(String wardTypes) {
        this.wardTypes = wardTypes;
    }

    /**
     * Builds selMap across all tabs from the group's current members, matching rows by user name.
     * A member found in the tree is checked; editable members become selections, while
     * non-editable ones only have their row's edit flag copied. The group's member list is then
     * replaced by just the members that were found.
     */
    private void initSelMap(String wardTypes) {
        selMap = new HashMap<>();
        List<GroupMemberInfo> memberDetails = new ArrayList<>();
        for (ChrangeBean.ChrangeChildren cc : groupList) {
            List<ChrangeTwoChildren> listData = getSonList(cc.getChildren(), wardTypes);
            List<ChrangeTwoChildren> items = new ArrayList<>();
            for (ChrangeTwoChildren data : listData) {
                if (AbStrUtil.isEmpty(data.getUserName())) continue;
                GroupMemberInfo gi = new GroupMemberInfo();
                gi.setAccount(data.getUserName());
                // The lookup relies on GroupMemberInfo equality with only the account set.
                int indexOf = mInfo.getMemberDetails().indexOf(gi);
                if (indexOf >= 0) {
                    memberDetails.add(mInfo.getMemberDetails().get(indexOf));
                    data.setChecked(true);
                    if (mInfo.getMemberDetails().get(indexOf).isEdit()) items.add(data);
                    else data.setEdit(mInfo.getMemberDetails().get(indexOf).isEdit());
                }
            }
            selMap.put(cc.getName(), items);
        }
        mInfo.setMemberDetails(memberDetails);
    }

    /**
     * Pre-checks rows whose id appears in wardIds, comparing as text. Ward rows (no user name) are
     * matched by unitId and user rows by userId, so a ward with unitId 12 matches the entry "12".
     */
    private void initSelMap(List<String> wardIds, String wardTypes) {
        selMap = new HashMap<>();
        for (ChrangeBean.ChrangeChildren cc : groupList) {
            List<ChrangeTwoChildren> listData = getSonList(cc.getChildren(), wardTypes);
            List<ChrangeTwoChildren> items = new ArrayList<>();
            for (ChrangeTwoChildren data : listData) {
                String unitId = AbStrUtil.isEmpty(data.getUserName()) ? data.getUnitId() + "" : data.getUserId() + "";
                int indexOf = wardIds.indexOf(unitId);
                if (indexOf >= 0) {
                    data.setChecked(true);
                    items.add(data);
                }
            }
            selMap.put(cc.getName(), items);
        }
    }

    public GroupInfo getmInfo() {
        return mInfo;
    }

    public boolean callIM(List<ChrangeTwoChildren> wardData) {
        List<String> userNames = new ArrayList<>();
        for (ChrangeTwoChildren data : wardData) {
            userNames.add(data.getUserName());
        }
        // Each overload only collects user names and forwards them with request code 120,
        // returning callIMService's boolean result.
        return utils.callIMService(userNames, 120, this);
    }

    public boolean callIM(ChrangeTwoChildren wardData) {
        List<String> userNames = new ArrayList<>();
        userNames.add(wardData.getUserName());
        return utils.callIMService(userNames, 120, this);
    }


    public boolean callIMS(List<ChrangeTwoChildren> userList) {
        List<String> userNames = new ArrayList<>();
        for (ChrangeTwoChildren data : userList) {
            userNames.add(data.getUserName());
        }
        return utils.callIMService(userNames, 120, this);
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<ChrangeTwoChildren> getDataList() {
        return dataList;
    }

    public List<ChrangeBean.ChrangeChildren> getGroupList() {
        return groupList;
    }

    public int getTabPos() {
        return tabPos;
    }

    /**
     * Rebuilds the visible list for a tab. With a wardTypes filter, a top-level entry is kept only
     * when at least one of its children has a ward that passes the filter, and the inner break
     * stops after the first such child so the entry is added once. Selections are seeded (from the
     * group, then from wardIds), the stored branch selections are re-checked with initMap, and the
     * fixed indices for sChildrenBean are computed before loadData receives the tab rows and the
     * flattened list.
     */
    public void setTabPos(int tabPos, String wardTypes) {
        mListener.showPro();
        if (tabPos >= 0) this.tabPos = tabPos;
        brandName = groupList.get(this.tabPos).getName();
        List<ChrangeTwoChildren> search = new ArrayList<>();
        //过虑 具体分组
        if (AbStrUtil.isEmpty(wardTypes)) {
            // Without a filter the tab's whole child list is used directly, not a copy.
            search = groupList.get(this.tabPos).getChildren();
        } else {
            for (ChrangeTwoChildren chd : groupList.get(this.tabPos).getChildren()) {
                for (ChrangeTwoChildren cc : chd.getChildren()) {
                    if (ListUtils.isEmpty(cc.getWards())) continue;
                    boolean isHas = false;
                    for (ChrangeTwoChildren ch : cc.getWards()) {
                        if (!AbStrUtil.isEmpty(wardTypes) && ch.getWardType() != null && !wardTypes.contains(String.valueOf(ch.getWardType())))
                            continue;
                        isHas = true;
                        break;
                    }
                    if (isHas) {
                        search.add(chd);
                        break;
                    }
                }
            }
        }
        dataList = getSonList(search, wardTypes);
        mListener.dissmisPro();
        // Group seeding runs only while selMap is still null, so it happens once.
        if (mInfo != null && selMap == null) initSelMap(wardTypes);
        if (!ListUtils.isEmpty(wardIds)) {
            initSelMap(wardIds, wardTypes);
            wardIds.clear();
        }
        // New row objects come from the tree, so the saved selections for this tab are re-applied
        // to their checked flags here.
        initMap(getBrandList(), true);
        if (sChildrenBean != null) map = initSel(sChildrenBean);
        this.mListener.loadData(search, dataList);
    }

    public ChrangeTwoChildren getsChildrenBean() {
        return sChildrenBean;
    }

    /**
     * 判断是否满足该病区的条件
     *
     * @param brandName
     * @param wardSize
     * @param size
     * @return
     */
    public boolean showToastWard(String brandName, int wardSize, int size) {
        if (!(wardSize > 0 && AbStrUtil.getMapSize(selMap) + size > wardSize)) return false;
        String sizes = "最多可负责所在单元之外的 " + (wardSize - 1) + " 个单元！";
        mListener.showToast(brandName + sizes);
        return true;
    }

    /**
     * A row can be changed by the user unless its index is one of the fixed indices in map; an
     * empty or null map leaves every row selectable.
     */
    public boolean isSel(int i) {
        if (!ListUtils.isEmpty(map)) {
            for (Integer mp : map) {
                if (i == mp) return false;
            }
        }
        return true;
    }


    /**
     * Marks each given item that appears in dataList and then recomputes parent check boxes. For a
     * user row ("THREE"), its ward is updated, and the ward returned by setGroupCheck is used to
     * update the group above it. Any other row updates only its direct parent.
     */
    public void initMap(List<ChrangeTwoChildren> items, boolean isCheck) {
        if (ListUtils.isEmpty(items)) return;
        for (ChrangeTwoChildren data : items) {
            int indexOf = dataList.indexOf(data);
            if (indexOf == -1) continue;
            dataList.get(indexOf).setChecked(isCheck);
            if (data.getTYPE().equals("THREE")) {
                ChrangeTwoChildren parent = setGroupCheck(data);
                if (parent != null) {
                    setGroupCheck(parent);
                }
            } else {
                setGroupCheck(data);
            }

        }


    }

    /**
     * Checks sChildrenBean's row, makes sure it is in the current tab's selection list, and
     * returns its index plus, when setSelCheck finds one, its parent's index. Returns an empty
     * list when the row is not in dataList.
     */
    public List initSel(ChrangeTwoChildren sChildrenBean) {

        List list = new ArrayList<>();
        int thisIndexOf = dataList.indexOf(sChildrenBean);
        if (thisIndexOf == -1) return list;
        ChrangeTwoChildren ccs = dataList.get(thisIndexOf);
        ccs.setChecked(true);
        List<ChrangeTwoChildren> brandList = getBrandList();
        if (!brandList.contains(ccs)) brandList.add(ccs);
        list.add(thisIndexOf);
        if (setSelCheck(sChildrenBean) != null) list.add(setSelCheck(sChildrenBean));
        return list;
    }

    /**
     * Returns false at the first unchecked row; an empty dataList counts as all checked.
     */
    public boolean isAllCheck() {
        for (ChrangeTwoChildren dd : dataList) {
            if (!dd.isChecked())
                return dd.isChecked();
        }
        return true;
    }

    /**
     * Sets data's parent row (the row whose id equals data's pId) to checked only when every row
     * sharing that pId is checked, and returns the parent so the caller can go one level higher.
     * Returns null if no parent row exists.
     */
    private ChrangeTwoChildren setGroupCheck(ChrangeTwoChildren data) {
        boolean isChecked = getIsAllBoolean(dataList, data.getpId());
        int indexOf = getIndexOf(dataList, data);

        if (indexOf == -1) return null;
        ChrangeTwoChildren childrenBean = dataList.get(indexOf);
        childrenBean.setChecked(isChecked);
        return childrenBean;

    }

    /**
     * Finds the parent through getpId, writes that id into data's pId, and checks the parent when
     * all its children are checked; the parent's index is returned only in that case.
     */
    private Integer setSelCheck(ChrangeTwoChildren data) {
        int pId = getpId(dataList, data);
        if (pId < 0) return null;
        data.setpId(pId);
        boolean isChecked = getIsAllBoolean(dataList, pId);
        Integer indexOf = null;
        if (isChecked) {
            indexOf = getIndexOf(dataList, data);
            ChrangeTwoChildren childrenBean = dataList.get(indexOf);
            childrenBean.setChecked(true);
        }
        return indexOf;


    }

    public Integer getTabPositions(List<ChrangeTwoChildren> tabList, int pos, CommonRecyclerAdapter tabAdapter, RecyclerView rlTab) {
        // The tab row is looked up in dataList; if found, the list scrolls to it and its index is
        // returned, otherwise null.
        ChrangeTwoChildren children = tabList.get(pos);
        Integer index = null;
        if (dataList.contains(children)) {
            index = dataList.indexOf(children);
            move(tabAdapter, rlTab, index);
        }
        return index;
    }

    public ChrangeBean getBean() {
        return bean;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }


    /**
     * 公共的 Ressosns 接口
     */

    @Override
    public void onRequestErro(String json, int action) {
        // Any error text from the server is shown as it is, after hiding the progress indicator.
        mListener.dissmisPro();
        mListener.showToast(json);
    }

    @Override
    public void onRequestFail(int action) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");

    }

    public interface DataListener extends PublicListener {
        void loadData(List<ChrangeTwoChildren> tabData, List<ChrangeTwoChildren> cc);

        void initTabView(ChrangeBean bean);

        void showDepartData(String json);

        void startChatActivity(boolean hasRight, String id, int isAuth);
    }

    public void move(CommonRecyclerAdapter tabAdapter, RecyclerView rlTab, int index) {
        // Out-of-range indices produce a toast instead of a scroll; a valid index is scrolled to
        // the top of the list with offset 0.
        if (index >= 0 && index < tabAdapter.getItemCount()) {
            rlTab.stopScroll();
            // The cast expects the RecyclerView to use a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) rlTab.getLayoutManager();
            manager.scrollToPositionWithOffset(index, 0);
        } else mListener.showToast("超出范围了");
    }

    /**
     * Returns the selection list for the current tab, creating and storing a new list when the
     * entry is missing or empty, so callers can add to it and the change shows in selMap.
     */
    public List<ChrangeTwoChildren> getBrandList() {
        List<ChrangeTwoChildren> brandList;
        if (!ListUtils.isEmpty(selMap.get(brandName))) brandList = selMap.get(brandName);
        else {
            brandList = new ArrayList<>();
            selMap.put(brandName, brandList);
        }
        return brandList;
    }

    public void clear() {
        // Empties each tab's list but keeps the keys, so lists already handed out stay attached to
        // selMap.
        for (List<ChrangeTwoChildren> item : selMap.values()) {
            item.clear();
        }
    }

    /**
     * 全选
     *
     * @param isCheck
     */
    public void btnSelectAllList(boolean isCheck) {
        List<ChrangeTwoChildren> brandList = new ArrayList<>();
        if (!isCheck) {
            for (int i = 0; i < dataList.size(); i++) {
                ChrangeTwoChildren data = dataList.get(i);
                if (sChildrenBean != null && data.equals(sChildrenBean)) {
                    brandList.add(data);
                    continue;
                }
                if (!isSel(i) || !data.isEdit()) continue;
                data.setChecked(isCheck);

            }
        } else {
            for (ChrangeTwoChildren data : dataList) {
                if (!data.isEdit()) continue;
                data.setChecked(isCheck);
                if (isButtomBoolean(data) && isCheck) brandList.add(data);
            }
        }

        selMap.put(brandName, brandList);
    }

    /**
     * 网络请求生成 Adapter 所显示的样式
     * 深入一次 或二次结构
     *
     * @param childList
     * @return
     */
    public List<ChrangeTwoChildren> getSonList(List<ChrangeTwoChildren> childList, String wardTypes) {
        List<ChrangeTwoChildren> dataList = new ArrayList<>();
        for (ChrangeTwoChildren data : childList) {


            boolean isAdd = true;
            // Entries without children are skipped completely, so they never get a header row.
            if (ListUtils.isEmpty(data.getChildren())) continue;
            // 判断是否添加父栏目
            for (ChrangeTwoChildren datas : data.getChildren()) {
                if (ListUtils.isEmpty(datas.getWards())) continue;
                //过虑 具体分组
                for (ChrangeTwoChildren items : datas.getWards()) {
                    if (AbStrUtil.isEmpty(wardTypes) || items.getWardType() == null || wardTypes.contains(String.valueOf(items.getWardType()))) {
                        items.setTYPE("TWO");
                        items.setDeptName(datas.getName());
                        items.setDeptId(datas.getId());
                        items.setUnitId(items.getId());
                        items.setQuickId(data.getId());
                        items.setQuickName(data.getName());
                        items.setpId(datas.getpId());
                        items.setBranchId(data.getpId());
                        items.setBranchName(brandName);
                        items.setComId(comId);
                        items.setComName(comName);
                        items.setUnitName(items.getInpatientArea());
                        // The header is added just before the first ward that passes, so entries
                        // with no matching ward produce no header.
                        if (isAdd) {
                            isAdd = false;
                            data.setTYPE("ONE");
                            dataList.add(data);
                        }

                        dataList.add(items);
                    } else continue;


                    if (selectType < 2) continue; // 判断是否安排到人
                    if (ListUtils.isEmpty(items.getUserList())) {
                        dataList.remove(items);
                        continue;
                    }


                    for (ChrangeTwoChildren user : items.getUserList()) {
                        user.setTYPE("THREE");
                        user.setDeptName(datas.getName());
                        user.setDeptId(datas.getId());
                        user.setUnitId(items.getId());
                        user.setQuickId(data.getId());
                        user.setQuickName(data.getName());
                        // Users point to their ward through pId, which getIndexOf and
                        // getIsAllBoolean use to find and update the ward row.
                        user.setpId(items.getId());
                        user.setBranchId(data.getpId());
                        user.setBranchName(brandName);
                        user.setComId(comId);
                        user.setUserId(user.getId());
                        user.setComName(comName);
                        user.setUnitName(items.getInpatientArea());
                        dataList.add(user);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 点击全选
     *
     * @param item
     * @param isCheck
     */
    public List<Integer> setCheck(ChrangeTwoChildren item, boolean isCheck) {
        List<Integer> list = new ArrayList<>();
        try {
            list = setIsAllBoolean(dataList, isCheck, item);
            int intIntNum = -1;
            if (selectType >= 2) {
                intIntNum = getIndexOf(dataList, item);
                boolean isChecked = intIntNum != -1;
                if (isChecked) {
                    boolean isCheckeds = getIsAllBoolean(dataList, item.getpId());
                    ChrangeTwoChildren tc = dataList.get(intIntNum);
                    tc.setChecked(isCheckeds);
                }
            }
            if (intIntNum >= 0) list.add(intIntNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取父栏目的下标
     *
     * @param dataList
     * @param item
     * @return
     */
    public int getIndexOf(List<ChrangeTwoChildren> dataList, ChrangeTwoChildren item) {
        // Returns the index of the first row whose id equals item's pId, which is the item's
        // parent row, or -1.
        int intNum = 0;
        for (ChrangeTwoChildren ch : dataList) {
            if (ch.getId() == item.getpId()) return intNum;
            intNum++;
        }
        return -1;
    }


    /**
     * 获取父栏目的全选框状态:判断二级栏目是否处于全选状态
     *
     * @param dataList
     * @param id
     * @return
     */

    public boolean getIsAllBoolean(List<ChrangeTwoChildren> dataList, int id) {
        // Rows with pId 0 are ignored; if no row has the given pId, the result is true.
        for (ChrangeTwoChildren item : dataList) {
            if (item.getpId() == 0) continue;
            if (item.getpId() == id && !item.isChecked())
                return false;
        }
        return true;
    }

    /**
     * Only the first child of each entry is searched, and the entry's id is returned when that
     * child's wards contain the item.
     */
    public int getpId(List<ChrangeTwoChildren> dataList, ChrangeTwoChildren item) {
        for (ChrangeTwoChildren ch : dataList) {
            if (ListUtils.isEmpty(ch.getChildren())) continue;
            if (ListUtils.isEmpty(ch.getChildren().get(0).getWards())) continue;
            ChrangeTwoChildren two = ch.getChildren().get(0);
            if (two.getWards().contains(item)) return ch.getId();
        }
        return -1;
    }

    /**
     * 获取相同父栏目的未选中的按钮
     * 父栏目全包函子栏目
     *
     * @param dataList
     * @param item
     * @return
     * @throws Exception
     */
    public int getIntNum(List<ChrangeTwoChildren> dataList, ChrangeTwoChildren item) throws Exception {
        // Counts unchecked ward rows in the first run of consecutive rows related to item by id,
        // pId, branchId or unitId. After the first unrelated row that follows a match, isTrue
        // stops any further matches, so a later separate run is not counted.
        List<Integer> list = new ArrayList<>();
        boolean isCheck = false;
        boolean isTrue = false;
        int i = 0;
        for (ChrangeTwoChildren data : dataList) {
            if ((
                    data.getId() == item.getId()
                            || data.getpId() == item.getId()
                            || data.getBranchId() == item.getId()
                            || data.getUnitId() == item.getId()) && !isTrue
            ) {

                if (!data.isChecked() && data.getTYPE().equals("TWO"))

                    list.add(i);
                isCheck = true;
            } else if (isCheck) isTrue = true;

            i = i + 1;
        }
        return list.size();
    }

    /**
     * 设置所有子项的选取状态
     *
     * @param dataList
     * @param isCheck
     * @param item
     * @return
     * @throws Exception
     */


    public List<Integer> setIsAllBoolean(List<ChrangeTwoChildren> dataList, boolean isCheck, ChrangeTwoChildren item) throws Exception {

        List<Integer> list = new ArrayList<>();
        List<ChrangeTwoChildren> brandList;
        if (!ListUtils.isEmpty(selMap.get(brandName))) brandList = selMap.get(brandName);
        else {
            brandList = new ArrayList<>();
            selMap.put(brandName, brandList);
        }

        boolean isCheckTrue = false;
        boolean isTrue = false;
        int i = 0;
        for (ChrangeTwoChildren data : dataList) {
            // isSel 为 false 表示固定选中,isEdit 为 false 表示禁选状态
            if (isSel(i) && data.isEdit()) {
                if ((data.getId() == item.getId()
                        || data.getpId() == item.getId()
                        || data.getBranchId() == item.getId()
                        || data.getQuickId() == item.getId()
                        || data.getUnitId() == item.getId()) && !isTrue
                ) {
                    isCheckTrue = true;
                    list.add(i);
                    data.setChecked(isCheck);
                    if (ListUtils.isEmpty(data.getChildren()) && isButtomBoolean(data)) {
                        if (isCheck) {
                            // The contains check keeps a row from being listed twice when a parent
                            // and its child are both clicked.
                            if (!brandList.contains(data)) {
                                brandList.add(data);
                            }
                        } else {
                            brandList.remove(data);
                        }
                    }

                } else
                    if (isCheckTrue) isTrue = true;
            }

            i = i + 1;
        }


        return list;
    }

    boolean isButtomBoolean(ChrangeTwoChildren data) {
        // The && binds tighter than ||, so this is true for "TWO" rows in ward mode or for "THREE"
        // rows in user mode.
        return selectType < 2 && data.getTYPE().equals("TWO") || selectType >= 2 && data.getTYPE().equals("THREE");
    }

    /**
     * 设置选择状态
     *
     * @param list
     * @param addList
     * @param isCheck
     */
    public List<Integer> setSonCheck(List<Integer> list, ChrangeTwoChildren addList, boolean isCheck, int type) {
        if (list == null) list = new ArrayList<>();
        List<ChrangeTwoChildren> brandList;
        if (!ListUtils.isEmpty(selMap.get(brandName))) brandList = selMap.get(brandName);
        else {
            brandList = new ArrayList<>();
            selMap.put(brandName, brandList);
        }

        // indexOf gives -1 here if addList is not in dataList, and that -1 is still added to the
        // list.
        list.add(dataList.indexOf(addList));
        addList.setChecked(isCheck);

        if (isButtomBoolean(addList)) {
            // Unlike setIsAllBoolean, adding does not check for an existing entry, so checking the
            // same row twice lists it twice.
            if (isCheck) brandList.add(addList);
            else brandList.remove(addList);
        }
        boolean isChecked = getIsAllBoolean(dataList, addList.getpId());
        int indexOf = getIndexOf(dataList, addList);
        list.add(indexOf);
        ChrangeTwoChildren childrenBean = dataList.get(indexOf);
        childrenBean.setChecked(isChecked);
        if (type > 0) {
            setSonCheck(list, childrenBean, childrenBean.isChecked(), 0);
        }
        return list;
    }


}
