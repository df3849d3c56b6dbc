/*
 * Binds the draggable edit grid, one grid_section_item per DynamicLayoutContentBean. The item
 * whose ID is "more" renders as an empty dashed placeholder. Every other item shows its name, a
 * Glide-loaded image and a selected add/delete button, and clicks on that button reach the
 * adapter's child-click listener.
 */
package cn.com.talvonia.xinjianginner.activity.myapp.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//拖拽适配器
public class NineDragAdapter extends BaseItemDraggableAdapter<DynamicLayoutContentBean, BaseViewHolder> {



    public NineDragAdapter(@Nullable List<DynamicLayoutContentBean> data) {
        super(R.layout.grid_section_item, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicLayoutContentBean contentBean) {

        LinearLayout content_layout = (LinearLayout) helper.getView(R.id.content_layout);
        RelativeLayout section_item_layout = (RelativeLayout) helper.getView(R.id.section_item_layout);
        ImageView add_delete_btn = (ImageView) helper.getView(R.id.add_delete_section_btn);


        // The literal's equals is called on the item's ID, so a null ID throws here; "more" items
        // register no click listeners.
        if (contentBean.getItemID().equals("more")){//如果是“更多”，只有背景，没有内容文字，没有删除和添加按钮
            section_item_layout.setBackgroundResource(R.drawable.grey_dash_bac);
            content_layout.setVisibility(View.INVISIBLE);
            add_delete_btn.setVisibility(View.GONE);
        }else {//不是更多
            // Rows are recycled, so each branch sets visibility, background and button state
            // itself rather than relying on defaults.
            content_layout.setVisibility(View.VISIBLE);

            helper.setText(R.id.icon_name_text, contentBean.getItemName());
            ImageView img = helper.getView(R.id.icon_image);
            Glide.with(img.getContext())
                    .load(contentBean.getImageURL())
                    .into(img);

            section_item_layout.setBackgroundResource(R.color.colorBackground);
            // Always selected here, because every item in this grid is already in the user's list.
            add_delete_btn.setSelected(true);
            add_delete_btn.setVisibility(View.VISIBLE);

            // Both the button and the layout around it are registered, so a tap on either reaches
            // the child-click listener.
            helper.addOnClickListener(R.id.add_delete_section_btn);
            helper.addOnClickListener(R.id.add_delete_section_layout);
        }
    }


}
