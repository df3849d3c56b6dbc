/*
 * String keys naming title-bar menu buttons; onMenuClick receives such a key, so each value must
 * differ from the others and from MENU_CLOSE.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

public class TitleBtnID {
    //菜单取消
    public static final String CANCEL = "CANCEL";
    //菜单删除
    public static final String DELETE = "DELETE";
    //菜单筛选
    public static final String SCREEN_TASK = "SCREEN_TASK";
    //菜单搜索
    public static final String SEARCH = "SEARCH";
    //全选
    public static final String ALL_SIGN = "ALL_SIGN";
    //全部签收
    public static final String BATCH_SIGN = "BATCH_SIGN";
    //全部审批
    public static final String BATCH_EXAMINE = "BATCH_EXAMINE";
    //批量删除
    public static final String BATCH_DELETE = "BATCH_DELETE";
}
