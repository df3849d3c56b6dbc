/*
 * A RelativeLayout that inflates banner_item, sorts the banner's content items and hands them to
 * ViewPagerFactory, which shows them as an auto-cycling ViewPager with indicator dots. A click on
 * an item first goes to the global click listener from BannerEvent, which may consume it.
 * Otherwise the item's visit path, or its image link when the visit path is empty, decides the
 * target: a path containing "http" opens WebNewActivity, one containing "htm" opens an asset HTML
 * file, and anything else goes to the native mapping listener or is loaded as an activity class
 * name.
 */
package cn.com.talvonia.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.talvonia.banner.bean.BannerLayoutBean;
import cn.com.talvonia.banner.bean.BannerLayoutContentBean;
import cn.com.talvonia.banner.viewpager.ViewPagerFactory;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.WebNewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: BannerView
 * @Description: 广告view
 */
public class BannerView extends RelativeLayout implements ViewPagerFactory.OnSelectItemListener{

    private Context context;

    private BannerLayoutBean layoutBean;

    private List<BannerLayoutContentBean> layoutContentBeens;

    private View contentView;

    public BannerView(Context context, BannerLayoutBean layoutBean) {
        super(context);

        init(context, layoutBean);
    }

    private void init(Context context, BannerLayoutBean layoutBean) {

        this.context = context;
        this.layoutBean = layoutBean;

        layoutContentBeens = layoutBean.getBannerData();
        // A null data list is replaced with an empty one, so sorting and pager setup still work
        // with zero items.
        if (layoutContentBeens == null) {
            layoutContentBeens = new ArrayList<BannerLayoutContentBean>();
        }

        initView(context);
    }


    private void initView(Context context) {

        // Sorts in place using the items' natural ordering. The factory receives this same list,
        // so click positions index the sorted order.
        Collections.sort(layoutContentBeens);

        contentView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);

        ViewPager vp_banner_ad = (ViewPager) contentView.findViewById(R.id.vp_banner_ad);
        ViewGroup linear_banner_point = (ViewGroup) contentView.findViewById(R.id.linear_banner_point);
        // The context must be an Activity, or this cast throws. The pager height is half the
        // screen width, for example 1080 px wide gives 540 px.
        vp_banner_ad.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2));

        ViewPagerFactory factory = new ViewPagerFactory(vp_banner_ad, layoutContentBeens,
                (LinearLayout) linear_banner_point,null);
        // Cycling is on, the default image is used while pictures load, and the show time is in
        // seconds; the factory multiplies it by 1000.
        factory.setViewPager(true,R.drawable.default_loading_icon,layoutBean.getImageShowTime());

        factory.setOnSelectItemListener(this);

        addView(contentView);
    }

    @Override
    public void onSelectItemImage(View view, int position) {

        // The position is the ImageView id the factory assigned, which is the item's index.
        // Duplicated views for two-item banners reuse ids 0 and 1, so the index stays in range.
        BannerLayoutContentBean layoutContentBean = layoutContentBeens.get(position);

        if(BannerEvent.getInstance().getBannerClickListener()!=null){
            boolean resault = BannerEvent.getInstance().getBannerClickListener().onClick(view, layoutContentBean);
            //如果点击事件被消化，不再进行跳转使用。
            if(resault)
                return;
        }

        String visitPath = "";

        // The visit path wins; the image link is used only when the visit path is empty.
        if(StringUtil.isEmpty(layoutContentBean.getVisitPath()))
        {
            visitPath = layoutContentBean.getImageLinkURL();
        }
        else{

            visitPath = layoutContentBean.getVisitPath();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if(!StringUtil.isBlank(visitPath)){
            //如果该条消息的Url中　包含http,则跳转自定义窗口
            if(visitPath.contains("http")){
                bundle.putString("url", visitPath);
                bundle.putString("title", layoutContentBean.getTitle());
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, WebNewActivity.class);
                context.startActivity(intent);
            }else if(visitPath.contains("htm")){//跳转本地　html 文件

                bundle.putString("url", "file:///android_asset/"+visitPath);

                bundle.putString("title", layoutContentBean.getTitle());
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, WebNewActivity.class);
                context.startActivity(intent);

            }else{
                // Any other value is treated as a fully qualified activity class name, unless the
                // native mapping listener returns true. A lookup or launch failure is printed and
                // otherwise swallowed.
                try {

                    boolean isReturn = false;
                    if(BannerEvent.getInstance().getBannerNativeMappingListener()!=null){
                        isReturn = BannerEvent.getInstance().getBannerNativeMappingListener().startActivity(context,layoutContentBean);
                    }

                    if(!isReturn) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, Class.forName(visitPath));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
