/*
 * Lists map apps by package name and reports the user's choice. Each row shows a label from
 * getItemName. A tap calls the select listener and then the inherited onCancelListener, skipping
 * either one if it is null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.MapSelectBean;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.util.List;

public class MapSelectAdapter extends AppBaseAdapter<MapSelectBean> {
    public interface OnMapSelectListener{
        void onMapSelect(MapSelectBean bean);
    }
    /**
     * A public field that setOnMapSelectListener also sets. While it is null, a tap only triggers
     * the cancel callback.
     */
    public OnMapSelectListener onMapSelectListener;
    public MapSelectAdapter(Context context, List<MapSelectBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final MapSelectBean mapSelectBean, int position) {
        TextView tv_map_select=(TextView) viewHolder.getView(R.id.tv_map_select);
        tv_map_select.setText(getItemName(mapSelectBean.packageName));
        viewHolder.getView(R.id.rl_map_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Selection is delivered before cancel, so the listener receives the chosen bean
               // before any cancel handling runs.
               if(onMapSelectListener!=null){
                   onMapSelectListener.onMapSelect(mapSelectBean);
               }
                if(onCancelListener!=null){
                    onCancelListener.onCancel();
                }
            }
        });
    }

    private String getItemName(String packageName){
        if(StringUtil.isNotEmpty(packageName)){
            // Only these two package names get a label. Any other or empty name gives an empty
            // label, but the row stays clickable.
            if(packageName.equals("com.baidu.BaiduMap")){
                return "百度地图";
            }if(packageName.equals("com.autonavi.minimap")){
                return "高德地图";
            }
        }
        return "";
    }

    public void setOnMapSelectListener(OnMapSelectListener onMapSelectListener) {
        this.onMapSelectListener = onMapSelectListener;
    }
}
