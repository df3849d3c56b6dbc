/*
 * Turns a list of image URLs or an array of drawable resource ids into an auto-playing image
 * carousel. A constructor stores the source and creates a PageChangeHandler for the pager and dot
 * row. setViewPager must then be called to build one full-size ImageView per image, along with the
 * dots, the adapter and the page listener. addMore and setNewPicture change the stored source and
 * rebuild everything through setViewPager, reusing the last cycling flag and default image. A
 * click on an image reports that image's index in the source to the OnSelectItemListener.
 */
package com.app.baseframework.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.baseframework.manager.ImageCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * viewpager工厂，可将图片封装成轮播控件
 */
public class ViewPagerFactory {

    private OnSelectItemListener mOnSelectItemListener;
    private OnPageScrollListener mOnPageScrollListener;

    /**
     * The caller's list is kept by reference, so addMore and setNewPicture change the very list
     * that was passed in.
     */
    private List<String> mUrls;
    private int[] mUrlArray;
    List<ImageView> ivList;
    private Context mContext;
    private ViewPager mPager;
    private PageChangeHandler mPageChangeHandler;
    private LinearLayout llPoint;
    ViewPageAdapter adapter;
    boolean canRecycled;
    int defaultImg;

    /**
     * 图片轮播功能
     *
     * @param vPager               viewpager控件
     * @param urls                 图片加载路径
     * @param llPoint              指示器
     * @param onPageScrollListener 状态跳转
     */
    public ViewPagerFactory(ViewPager vPager, List<String> urls, LinearLayout
            llPoint, OnPageScrollListener onPageScrollListener) {
        this(vPager, llPoint);
        // 本地图片路径和网络路径
        mUrls = urls;
        mOnPageScrollListener = onPageScrollListener;
    }

    /**
     * 重载方法
     *
     * @param vPager               viewpager控件
     * @param urls                 图片资源id
     * @param llPoint              指示器
     * @param onPageScrollListener 状态跳转
     */
    public ViewPagerFactory(ViewPager vPager, int[] urls, LinearLayout llPoint,
                            OnPageScrollListener onPageScrollListener) {
        this(vPager, llPoint);
        mUrlArray = urls;
        mOnPageScrollListener = onPageScrollListener;
    }

    /**
     * Shared setup for both public constructors; the handler gets the pager so it can advance it
     * and watch its window attachment.
     */
    private ViewPagerFactory(ViewPager vPager, LinearLayout llPoint) {
        mPager = vPager;
        mContext = vPager.getContext();
        this.llPoint = llPoint;
        mPageChangeHandler = new PageChangeHandler(mContext, llPoint, mPager);
    }

    /**
     * @param defaultImg 默认图片
     */
    public void setViewPager(boolean canRecycled, int defaultImg) {
        this.defaultImg = defaultImg;
        this.canRecycled = canRecycled;
        ivList = getIvList(defaultImg);
        if (ivList != null && ivList.size() > 0) {
            // 获取指示器
            if (llPoint != null) {
                // Dots are counted before any duplication below, so two images show two dots; the
                // fixed 3000 ms interval replaces any earlier one.
                mPageChangeHandler.getImagePoint(ivList.size(), 3000);
            }
            // 构建viewpager
            if (mUrls != null) {
                // With cycling and exactly two images, a second set of ImageViews is appended,
                // making four. By default ViewPager keeps the current page and one page on each
                // side. With only two views, both neighbours would need the same ImageView at
                // once.
                if (canRecycled && mUrls.size() == 2)
                    ivList.addAll(getIvList(defaultImg));
            } else if (mUrlArray != null && canRecycled && mUrlArray.length ==
                    2) {
                ivList.addAll(getIvList(defaultImg));
            }
            // 滑动变化事件处理
            if (mOnPageScrollListener != null) {
                mPageChangeHandler.setOnPageScrollListener(mOnPageScrollListener);
            }
            ViewPageAdapter adapter = new ViewPageAdapter(ivList, canRecycled);
            mPager.setAdapter(adapter);
            mPager.setOnPageChangeListener(mPageChangeHandler.
                    onPageChangeListener);
            // Restores the page the handler last recorded, so a rebuild from addMore or
            // setNewPicture does not jump back to the first image.
            mPager.setCurrentItem(mPageChangeHandler.currentItem);
        }
    }

    /**
     * 新刷的一组图片加载，并展示
     *
     * @param newUrlList
     */
    public void addMore(List<String> newUrlList) {
        if (mUrls != null && newUrlList != null && newUrlList.size() > 0) {
            mUrls.addAll(newUrlList);
            setViewPager(canRecycled, defaultImg);
        }
    }

    /**
     * 重载方法
     *
     * @param newUrlArray
     */
    public void addMore(int[] newUrlArray) {
        if (mUrlArray != null && newUrlArray != null && newUrlArray.length > 0) {
            mUrlArray = concat(mUrlArray, newUrlArray);
            setViewPager(canRecycled, defaultImg);
        }
    }

    /**
     * 从新加载一组图片
     *
     * @param newUrlList 新的一组图片
     */
    public void setNewPicture(List<String> newUrlList) {
        if (mUrls != null && newUrlList != null && newUrlList.size() > 0) {
            mUrls.clear();
            mUrls.addAll(newUrlList);
            setViewPager(canRecycled, defaultImg);
        }
    }

    /**
     * 重载方法
     *
     * @param newUrlArray 新的一组数组
     */
    public void setNewPicture(int[] newUrlArray) {
        if (mUrlArray != null && newUrlArray != null && newUrlArray.length > 0) {
            mUrlArray = null;
            mUrlArray = newUrlArray;
            setViewPager(canRecycled, defaultImg);
        }
    }

    /**
     * 数组合并
     */
    private int[] concat(int[] urlArray, int[] newUrlArray) {
        // Arrays.copyOf pads the first array with zeros up to the combined length, and arraycopy
        // then fills that tail: [a, b] and [c] give [a, b, c].
        int[] result = Arrays.copyOf(urlArray, urlArray.length +
                newUrlArray.length);
        System.arraycopy(newUrlArray, 0, result, urlArray.length,
                newUrlArray.length);
        return result;
    }

    /**
     * @param defaultImg 默认图片
     * @return 构建的图片列表
     */
    private List<ImageView> getIvList(int defaultImg) {
        List<ImageView> ivList = new ArrayList<ImageView>();
        // The URL list wins whenever it has entries, and the resource array is used only
        // otherwise. If neither has entries, the returned list is empty and setViewPager does
        // nothing.
        if (mUrls != null && mUrls.size() > 0) {
            for (int i = 0; i < mUrls.size(); i++) {
                ImageView iv = new ImageView(mContext);
                setImageView(mUrls.get(i), iv, defaultImg);
                // The view id is the image's index in the source, and the click listener reports
                // it as the position. The duplicated set made for two images reuses ids 0 and 1.
                iv.setId(i);
                iv.setOnClickListener(mOnClickListener);
                ivList.add(iv);
            }
        } else if (mUrlArray != null && mUrlArray.length > 0) {
            for (int i = 0; i < mUrlArray.length; i++) {
                ImageView iv = new ImageView(mContext);
                setImageView(mUrlArray[i], iv, defaultImg);
                iv.setId(i);
                iv.setOnClickListener(mOnClickListener);
                ivList.add(iv);
            }
        }
        return ivList;
    }

    /**
     * 点击时回调所点图片及其位置(id)
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnSelectItemListener != null)
                mOnSelectItemListener.onSelectItemImage(v, v.getId());
        }
    };

    /**
     * 点击监听事件
     *
     */
    public interface OnSelectItemListener {
        void onSelectItemImage(View view, int position);
    }

    public void setOnSelectItemListener(
            OnSelectItemListener onSelectItemListener) {
        this.mOnSelectItemListener = onSelectItemListener;
    }

    private void setImageView(String imageUrl, ImageView imageView, int
            defaultImg) {
        // The URL is handed to ImageCacheManager together with defaultImg; FIT_XY stretches the
        // result to fill the page and ignores its aspect ratio.
        ImageCacheManager.
                getInstance().loadImageUrl(imageView, imageUrl, defaultImg);
        ViewGroup.LayoutParams viewParam = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(viewParam);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 有点拉伸
    }

    /**
     * 重载方法
     *
     * @param resId     图片Id
     */
    private void setImageView(int resId, ImageView imageView, int
            defaultImg) {
        // Resource images go in as the background, which is drawn stretched to the view's
        // full-page bounds.
        imageView.setBackgroundResource(resId);
        ViewGroup.LayoutParams viewParam = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(viewParam);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
