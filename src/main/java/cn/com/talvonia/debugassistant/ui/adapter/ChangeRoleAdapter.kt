/*
 * Binds RoleXJBean rows into item_change_role views, showing each row's groupName and a check icon
 * on the row whose groupId equals the stored current role id. The id starts empty or comes from
 * the second constructor, and updateSelectedRole swaps it in later.
 */
package cn.com.talvonia.debugassistant.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginnerlib.common.user.bean.RoleXJBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChangeRoleAdapter(list: MutableList<RoleXJBean>): BaseQuickAdapter<RoleXJBean, BaseViewHolder>(R.layout.item_change_role, list){

    private var currentRoleId = ""
    constructor(list: MutableList<RoleXJBean>, currentRoleId: String):this(list){
        this.currentRoleId = currentRoleId
    }

    /**
     * 修改选中的角色
     */
    fun updateSelectedRole(currentRoleId: String){
        this.currentRoleId = currentRoleId
        // Redraws every row, because the old and new checked rows are not tracked by position.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: RoleXJBean) {
        // helper is nullable in this override, and a null holder binds nothing.
        helper?.run {
            getView<TextView>(R.id.tv_role_select_title).text = item.groupName
            if(TextUtils.equals(item.groupId, this@ChangeRoleAdapter.currentRoleId)){
                getView<ImageView>(R.id.compang_check).visibility = View.VISIBLE
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether
                // checked or not.
                getView<ImageView>(R.id.compang_check).visibility = View.INVISIBLE
            }
        }
    }
}
