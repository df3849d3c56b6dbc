/*
 * Binds dynamic layout items to a grid or list. Each row gets its name, which is trimmed in magic
 * mode, and an image taken from a resource, a web URL or an app asset. Clicks go to
 * DynamicUtil.onDynamicClickEvent with the item at that position, and an optional
 * DynamicRenderListener finishes each row after the built-in binding.
 */
package cn.com.talvonia.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.adapter.AbsCommonAdapter;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.util.List;

/**
 * 动态布局的适配器：设置图标和名称，点击交给DynamicUtil处理
 */
public class DynamicAdapter extends AbsCommonAdapter<DynamicLayoutContentBean> {

    /**
     * Magic布局，名称最多显示MagicLayoutMaxWords个字
     */
    public static final int MODE_MAGIC = 2;

    /**
     * Stays 0 unless the four-argument constructor sets it; only MODE_MAGIC changes behaviour, by
     * trimming names.
     */
    private int mode = 0;

    private DynamicRenderListener dynamicRenderListener;

    public DynamicAdapter(Context context, List<DynamicLayoutContentBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public DynamicAdapter(Context context, List<DynamicLayoutContentBean> datas, int layoutId, int mode) {
        super(context, datas, layoutId);
        this.mode = mode;
    }

    public void setDynamicRenderListener(DynamicRenderListener dynamicRenderListener) {
        this.dynamicRenderListener = dynamicRenderListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new listener is set on every getView call, so a recycled view always clicks through to
        // the item at its current position; the item is read from datas at click time.
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicUtil.onDynamicClickEvent(context, v, datas.get(position));
            }
        });
        return view;
    }

    @Override
    public void convert(ViewHolder holder, DynamicLayoutContentBean contentBean, int position) {
        TextView nameText = holder.getView(R.id.icon_name_text);
        if (nameText != null) {
            // Example: with a limit of 4, a six-character name in magic mode shows only its first
            // four characters; in any other mode the whole name is shown.
            String name = StringUtil.nullToBlank(contentBean.getItemName());
            if (mode == MODE_MAGIC && name.length() > DynamicConstantValue.INSTANCE.getMagicLayoutMaxWords()) {
                name = name.substring(0, DynamicConstantValue.INSTANCE.getMagicLayoutMaxWords());
            }
            nameText.setText(name);
        }
        //加载图片，加载内置资源优先
        ImageView img = holder.getView(R.id.icon_image);
        if (img != null) {
            if (contentBean.getImageResId() != 0) {
                img.setImageResource(contentBean.getImageResId());
            } else if (StringUtil.isNotBlank(contentBean.getImageURL())) {
                if (contentBean.getImageURL().contains("http")) {
                    ImageCacheManager.getInstance().loadImageUrl(img, contentBean.getImageURL(), DynamicConstantValue.INSTANCE.getDefaultLoadingImg());
                } else {
                    ImageCacheManager.getInstance().loadImageUrl(img, "file:///android_asset/" + contentBean.getImageURL(), DynamicConstantValue.INSTANCE.getDefaultLoadingImg());
                }
            } else {
                img.setImageResource(DynamicConstantValue.INSTANCE.getDefaultLoadingImg());
            }
        }
        // Runs last, so a custom renderer can overwrite the name or image just set.
        if (dynamicRenderListener != null) {
            dynamicRenderListener.convert(holder, contentBean, position);
        }
    }
}
