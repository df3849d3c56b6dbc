/*
 * Lists taxpayer beans, binding name, status, id and social credit code text on each row. A row
 * tap hands that row's bean to the click listener if one is set. The setter returns the adapter so
 * it can be chained after construction.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;

import com.app.baseframework.view.ViewHolder;

import java.util.List;

public class TaxplayerAdapter extends AppBaseAdapter<TaxplayerBean> {

    // ============================================================================================================
    // 变量
    // ============================================================================================================
    private OnClickDataListener onClickDataListener;
    public TaxplayerAdapter(Context context, List<TaxplayerBean> datas) {
        // Uses module_collect_item_taxplayer as the row layout.
        this(context, datas, R.layout.module_collect_item_taxplayer);
    }
    public TaxplayerAdapter(Context context, List<TaxplayerBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    // ============================================================================================================
    // 重写
    // ============================================================================================================

    @Override
    public void convert(ViewHolder viewHolder, final TaxplayerBean taxplayerBean, int i) {
        ((TextView) viewHolder .getView(R.id.tv_taxplayer_name)).setText(taxplayerBean.nsrmc);
        ((TextView) viewHolder .getView(R.id.tv_taxplayer_status)).setText(taxplayerBean.nsrztmc);
        ((TextView) viewHolder .getView(R.id.tv_taxplayer_id)).setText(taxplayerBean.nsrsbh);
        ((TextView) viewHolder .getView(R.id.tv_taxplayer_social_credit_code)).setText(taxplayerBean.shxydm);
        // The listener captures this row's bean, so it is bound again for each row. The field is
        // read at tap time, so a later setOnClickDataListener still takes effect.
        viewHolder.getView(R.id.rl_parent_taxplayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickDataListener != null) {
                    onClickDataListener.onClickData(taxplayerBean);
                }
            }
        });
    }

    // ============================================================================================================
    // 对外方法
    // ============================================================================================================
    public TaxplayerAdapter setOnClickDataListener(OnClickDataListener listener) {
        // Replaces any earlier listener. Passing null makes row taps do nothing.
        onClickDataListener = listener;
        return this;
    }



    public interface OnClickDataListener {
        void onClickData(TaxplayerBean bean);
    }
}
