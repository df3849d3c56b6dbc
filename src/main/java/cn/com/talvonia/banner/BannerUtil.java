/*
 * Loads banner configuration either from a bundled JSON file or from a network response, and
 * stores it in SharedPreferences through PreferencesUtil under keys built from bannerKey: one
 * entry per tag, one per tag timestamp, one for the whole layout list and one per banner ID.
 * setBannerView fills a container at once from the per-ID cache, or with a loading view if that
 * cache is empty, and registers a listener in a static map keyed by banner ID. checkViewUpdate
 * later hands each registered listener a freshly built BannerView only when the fetched layout's
 * JSON differs from the cached one. All state is static and shared by every caller.
 */
package cn.com.talvonia.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.talvonia.banner.bean.BannerLayoutBean;
import cn.com.talvonia.banner.bean.BannerLayoutContentBean;
import cn.com.talvonia.banner.bean.BannerRequestBean;
import cn.com.talvonia.banner.define.IBannerViewListener;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.customview.CustomProgressView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: BannerUtil
 * @Description: 广告view工具类
 * 初始化，显示，更新广告view。
 * 将获取到的网络数据存储于SharedPreferences中
 * 缓存view
 * 
 */
public class BannerUtil {

	/**
	 * Prefix for every stored key, for example "bannerKey_bannerID_" + id, "bannerKey_tag_" + tag,
	 * "bannerKey_timestamp_" + tag and "bannerKey_list".
	 */
	public static final String bannerKey = "bannerKey";

	/**
	 * Tag of the configuration loaded most recently; each local or network load overwrites it.
	 */
	public static String bannerTag;
	
	/**
	 * Holds only the BannerView built most recently by getViewByData; each call replaces it.
	 */
	private static BannerView bannerView;
	
	/**
	 * Set to true once the request has been dispatched, and reset to false in each result
	 * callback.
	 */
	private static boolean isLoading = false;

	/**
	 * One listener per banner ID. A second setBannerView call with the same ID replaces the first
	 * listener, so only the latest container receives updates.
	 */
	private static HashMap<String,IBannerViewListener> viewListenerMaps = new HashMap<String,IBannerViewListener>();

	/***
	 * 本地获取配置文件数据
	 *
	 * @param context
	 * @param localFileName   本地文件的名称
	 */
	public static void initBannerLocalData(Context context,String localFileName){
		
		// If the file cannot be parsed into a bean, the result is null and nothing is stored.
		BannerRequestBean mBannerRequestBean = (BannerRequestBean) JsonUtil.getClazzByGson(JsonUtil.getJsonFile(context,localFileName),BannerRequestBean.class);

		if(mBannerRequestBean!=null){
			
			bannerTag = mBannerRequestBean.getTag();
			
			setDynamicDataByTag(bannerTag, mBannerRequestBean);
			
			setTimestamp(bannerTag,mBannerRequestBean.getTimestamp());
			
			List<BannerLayoutBean> mLayoutBeens = mBannerRequestBean.getDataList();

			PreferencesUtil.putString(bannerKey + "_list", String.valueOf(JsonUtil.getJsonStringByGson(mLayoutBeens)));

			for(BannerLayoutBean layoutBean:mLayoutBeens){

				// Each content item is stamped with its parent banner ID before serialisation, so
				// items read back from the per-ID entry carry that ID.
				if(layoutBean.getBannerData()!=null) {
					for(BannerLayoutContentBean layoutContentBean:layoutBean.getBannerData()){
						layoutContentBean.setBannerID(layoutBean.getBannerID());
					}
				}

				// This per-ID entry is what getViewFromDiskByFitId reads and what checkViewUpdate
				// compares against.
				PreferencesUtil.putString(bannerKey+"_bannerID_"+layoutBean.getBannerID(),JsonUtil.getJsonStringByGson(layoutBean));
			}
		}
	}
	
	/**
	 * 更新广告view
	 * 
	 * @param context
	 * @param request
	 */
	public static void checkViewUpdate(final Context context,NetRequest request) {
		// The listener is installed before doRequestAsyn is called, so no callback can arrive
		// without a handler.
		request.setINetResultListener(new INetResultListener() {

			@Override
			public void iResultSuccess(NetResponse response, String clazzName) {

				isLoading = false;

				BannerRequestBean mBannerRequestBean = null;

				// A null result leaves the bean null, so nothing is stored and no listener is
				// called.
				if(response.getResult()!=null)
					mBannerRequestBean = (BannerRequestBean) JsonUtil.getClazzByGson(response.getResult().toString(),BannerRequestBean.class);

				if(mBannerRequestBean != null){
					
					bannerTag = mBannerRequestBean.getTag();
					
					setDynamicDataByTag(bannerTag, mBannerRequestBean);
					
					setTimestamp(bannerTag,mBannerRequestBean.getTimestamp());
					
					List<BannerLayoutBean> mLayoutBeens = mBannerRequestBean.getDataList();

					PreferencesUtil.putString(bannerKey + "_list", String.valueOf(JsonUtil.getJsonStringByGson(mLayoutBeens)));

					// Walks the registered banner IDs and looks each one up in the fetched list.
					// An ID that is not in the list gets no callback at all.
					Iterator iter = viewListenerMaps.keySet().iterator();
					while(iter.hasNext()){

						String bannerID = (String) iter.next();
						IBannerViewListener mListener = viewListenerMaps.get(bannerID);

						for(BannerLayoutBean bannerLayoutBean:mLayoutBeens){
							if(bannerID.equals(bannerLayoutBean.getBannerID())){

								String tempLayoutBeanJson = JsonUtil.getJsonStringByGson(bannerLayoutBean);
								String oldLayoutBeanJson = PreferencesUtil.getString(bannerKey+"_bannerID_"+bannerID);

								// If the JSON differs, a new BannerView replaces the container's
								// content. If it is identical, null is passed, and getViewFromDisk
								// ignores null, so the cached view stays in place.
								if(!tempLayoutBeanJson.equals(oldLayoutBeanJson)){
									mListener.getViewByRequest(getViewByData(context, bannerLayoutBean));
								}else{
									mListener.getViewByRequest(null);
								}
							}
						}
					}

					// The per-ID entries are rewritten only after the comparison loop, so that
					// loop compares against the previously stored data rather than against what
					// was just fetched.
					for(BannerLayoutBean layoutBean:mLayoutBeens){

						if(layoutBean.getBannerData()!=null) {
							for (BannerLayoutContentBean layoutContentBean : layoutBean.getBannerData()) {
								layoutContentBean.setBannerID(layoutBean.getBannerID());
							}
						}

						PreferencesUtil.putString(bannerKey+"_bannerID_"+layoutBean.getBannerID(),JsonUtil.getJsonStringByGson(layoutBean));
					}	
				}
			}

			@Override
			public void iResultFailure(NetException ex, String clazzName) {
				isLoading = false;

				// Only banners that have no cached entry receive an empty View, which replaces
				// their loading indicator. Banners that already show a cached view are left
				// untouched.
				Iterator iter = viewListenerMaps.keySet().iterator();
				while(iter.hasNext()){

					String bannerID = (String) iter.next();
					if(StringUtil.isBlank(PreferencesUtil.getString(bannerKey+"_bannerID_"+bannerID))){
						viewListenerMaps.get(bannerID).getViewByRequest(new View(context));
					}
				}
			}

			@Override
			public void iResultStart(String clazzName) {
				isLoading = false;

				// Passes null to every listener; because getViewFromDisk ignores null, no
				// container changes at this point.
				Iterator iter = viewListenerMaps.keySet().iterator();
				while(iter.hasNext()){

					String bannerID = (String) iter.next();
					viewListenerMaps.get(bannerID).getViewByRequest(null);
				}
			}
		});
		
		request.doRequestAsyn(); 
		isLoading = true;	
	}
	/**
	 * 设置广告view
	 * @param context
	 * @param bannerID   每个广告都有ID
	 * @param container  放入广告view的容器
	 */
	public static void setBannerView(final Context context,String bannerID,final ViewGroup container) {
		// Weak references keep the listener stored in the static map from keeping the context and
		// container reachable. Once either has been collected, the callbacks return without doing
		// anything.
		final WeakReference<Context> contextRef = new WeakReference<Context>(context);
		final WeakReference<ViewGroup> containerRef = new WeakReference<ViewGroup>(container);
		IBannerViewListener mListener = new IBannerViewListener() {
			
			@Override
			public void showProgressView() {
				ViewGroup mContainer = containerRef.get();
				Context mContext = contextRef.get();
				if(mContainer==null || mContext==null){
					return;
				}
				mContainer.removeAllViews();
				// A loading view registered through BannerEvent takes precedence; otherwise a
				// CustomProgressView is created.
				if(BannerEvent.getInstance().getBannerLoading()!=null){
					setLoadingView(mContainer,BannerEvent.getInstance().getBannerLoading().getLoadingView());
				}else{
					CustomProgressView progressView = new CustomProgressView(mContext);
					setLoadingView(mContainer,progressView);
				}
			}
			
			@Override
			public void getViewFromDisk(View view) {
				ViewGroup mContainer = containerRef.get();
				if(view!=null && mContainer!=null){
					// Stops any CustomProgressView children before they are removed.
					clearProgressView(mContainer);
					mContainer.removeAllViews();
					mContainer.addView(view);
				}					
			}
			
			@Override
			public void getViewByRequest(View view) {
				getViewFromDisk(view);
			}
		};
		
		// The cached view is built synchronously. If there is none, the loading indicator stays
		// until checkViewUpdate delivers a view.
		View mView = getViewFromDiskByFitId(context,bannerID);
		
		if(mView==null){
			mListener.showProgressView();
		}else{
			mListener.getViewFromDisk(mView);
		}
		// Registration happens after the initial display and overwrites any earlier listener for
		// this ID.
		viewListenerMaps.put(bannerID, mListener);		
	}
	/**
	 * 若container为RelativeLayout，设置自定义loadingview为container中间效果
	 * 否则按正常添加
	 * @param container
	 * @param loadingview
	 */
	private static void setLoadingView(ViewGroup container,View loadingview){
		// In a RelativeLayout the loading view is centred; any other container adds it with
		// wrap_content size and no positioning rule.
		if(container instanceof RelativeLayout){
			RelativeLayout.LayoutParams loadingViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			container.addView(loadingview,loadingViewParam);
		}else{
			ViewGroup.LayoutParams loadingViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			container.addView(loadingview,loadingViewParam);
		}
	}
	/**
	 * Stops every CustomProgressView child of the container but leaves it attached; callers remove
	 * the children themselves.
	 */
	public static void clearProgressView(ViewGroup container){

		if(container!=null && container.getChildCount()>0){

			for(int i=0;i<container.getChildCount();i++){

				if(container.getChildAt(i) instanceof CustomProgressView){
					CustomProgressView customProgressView = (CustomProgressView)container.getChildAt(i);
					customProgressView.stop();
				}
			}
		}
	}

	/**
	 * 从本地缓存获取广告的视图，若本地缓存不存在则返回null
	 * 
	 * @param context
	 * @param bannerID
	 * @return
	 */
	public static View getViewFromDiskByFitId(Context context,String bannerID) {

		// A missing or blank entry returns null, which makes setBannerView show the loading view.
		String BannerLayoutBeanJson = PreferencesUtil.getString(bannerKey+"_bannerID_"+bannerID);
		
		View view = null;

		if(StringUtil.isBlank(BannerLayoutBeanJson)){
			return view;
		}

		BannerLayoutBean bannerLayoutBean = (BannerLayoutBean) JsonUtil.getClazzByGson(BannerLayoutBeanJson,BannerLayoutBean.class);

		view = getViewByData(context,bannerLayoutBean);

		return view;
	}
	
	/**
	 * 从请求获取到的数据中生成广告的视图
	 * 
	 * @param context
	 * @param bannerLayoutBean
	 * @return
	 */
	public static View getViewByData(Context context,BannerLayoutBean bannerLayoutBean){

		// Each call creates a new BannerView; the static field only remembers the most recent one.
		bannerView = new BannerView(context,bannerLayoutBean);

		return bannerView;

	}
	
	/**
	 * 将广告的数据存储在sp上
	 * 
	 * @param tag
	 * @param bannerRequestBean
	 */
	public static void setDynamicDataByTag(String tag,BannerRequestBean bannerRequestBean){
		PreferencesUtil.putString(bannerKey + "_tag_"+tag, JsonUtil.getJsonStringByGson(bannerRequestBean));
	}
	/**
	 * 获取tag标签对应的一组广告的数据
	 * 
	 * @param tag
	 */
	public static String getDynamicDataByTag(String tag){
		// Returns "" when nothing has been stored for the tag.
		return PreferencesUtil.getString(bannerKey + "_tag_"+tag,"");
	}
	
	public static void setTimestamp(String tag,String timestamp){		
		PreferencesUtil.putString(bannerKey + "_timestamp_"+tag,timestamp);
	}
	
	public static String getTimestamp(String tag){
		// Returns "" when no timestamp has been stored for the tag.
		return  PreferencesUtil.getString(bannerKey + "_timestamp_"+tag,"");
	}
}
