/*
 * Binds the grouped list of all grid items: header rows show the section title and item rows show
 * a name and image. The editing flag and the list of already chosen items come from setEditing and
 * setContentBeanList. Neither setter refreshes anything, so a change takes effect only when rows
 * are next bound.
 */
package cn.com.talvonia.xinjianginner.activity.myapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.myapp.bean.NineGridSection;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//分组适配器
public class NineGridSectionAdapter extends BaseSectionQuickAdapter<NineGridSection, BaseViewHolder> {

    /**
     * Read each time a row is bound; false by default, so rows start in normal mode.
     */
    private boolean isEditing;
    /**
     * The items currently in the user's grid; isHave treats null as empty.
     */
    private List<DynamicLayoutContentBean> contentBeanList;

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setContentBeanList(List<DynamicLayoutContentBean> contentBeanList) {
        this.contentBeanList = contentBeanList;

    }

    public NineGridSectionAdapter(int layoutResId, int sectionHeadResId, List<NineGridSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NineGridSection item) {
        helper.setText(R.id.header_text, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, NineGridSection item) {

        // item.t holds the bean only for item rows; header rows go to convertHead instead.
        DynamicLayoutContentBean contentBean = item.t;

        helper.setText(R.id.icon_name_text, contentBean.getItemName());
        ImageView img = helper.getView(R.id.icon_image);
        Glide.with(img.getContext())
                .load(contentBean.getImageURL())
                .into(img);
        ImageView add_delete_btn = (ImageView) helper.getView(R.id.add_delete_section_btn);
        RelativeLayout section_item_layout = (RelativeLayout) helper.getView(R.id.section_item_layout);
        //编辑状态
        if (isEditing) {
            section_item_layout.setBackgroundResource(R.color.colorBackground);
            add_delete_btn.setVisibility(View.VISIBLE);
            // Selected marks an item already in the chosen list; unselected marks one that can
            // still be added.
            if (isHave(contentBean)) {
                add_delete_btn.setSelected(true);
            } else {
                add_delete_btn.setSelected(false);
            }
        } else {//普通状态
            // The button is hidden, but the listeners below are registered in both modes, so the
            // click handler receives taps in normal mode too.
            section_item_layout.setBackgroundResource(R.color.white);

            add_delete_btn.setVisibility(View.GONE);

        }

        helper.addOnClickListener(R.id.add_delete_section_btn);
        helper.addOnClickListener(R.id.add_delete_section_layout);
    }

    //contentBean 是否在contentBeanList里面
    private boolean isHave(DynamicLayoutContentBean bean) {
        if (contentBeanList != null) {
            for (DynamicLayoutContentBean contentBean : contentBeanList) {
                if (contentBean.getItemName().equals(bean.getItemName()) && contentBean.getItemID().equals(bean.getItemID())) {
                    return true;
                }
            }
        }

        return false;
    }
}
