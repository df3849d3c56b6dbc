/*
 * Sets up a screen with two grids filled by the dynamic-layout library. For each tag, "Ju_Often"
 * and then "Ju", it first registers the grid and item layout resources on the DynamicEvent
 * singleton, then DynamicUtil.setDynamicView binds that tag to its grid view. The back row closes
 * the screen.
 */
package cn.com.talvonia.xinjianginner.activity.ju

import android.os.Bundle
import android.view.View

import cn.com.talvonia.dynamiclayout.DynamicEvent
import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_ju_dynamic.*

@Route(path = "/ju/home")
class JuDynamicActivity : InnerBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ju_dynamic)
        initDynamicData()
        initViews()
    }

    private fun initDynamicData() {
        //常用
        DynamicEvent.getInstance().setGridViewResIdByTag("Ju_Often", R.layout.nine_grid_custom)
        DynamicEvent.getInstance().setGridItemViewResIdByTag("Ju_Often", R.layout.nine_grid_item_custom_jutop)

        // The top grid uses the custom item layout registered just above under the same tag, while
        // the middle grid below uses the plain nine_grid_item.
        DynamicUtil.setDynamicView(this, "Ju_Often", gv_ju_top)
        //事项办理
        DynamicEvent.getInstance().setGridViewResIdByTag("Ju", R.layout.nine_grid_custom)
        DynamicEvent.getInstance().setGridItemViewResIdByTag("Ju", R.layout.nine_grid_item)

        DynamicUtil.setDynamicView(this, "Ju", gv_ju_mid)
    }

    private fun initViews() {
        ll_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back row is handled; clicks from any other view fall through and do nothing.
        when (v) {
            ll_back -> {
                finish()
            }
        }
    }
}
