/*
 * Launches navigation or reverse-geocoding in an installed map app. showDialogDriving and
 * showDialogLocation each check for the two supported packages, com.baidu.BaiduMap and
 * com.autonavi.minimap. They put a MapSelectBean for each one found into a SingleSelectDialog and,
 * on selection, hand that bean to doDriving or location. Those two build an app-specific URI
 * string, parse it into an Intent and start it only when some activity resolves it, showing a
 * toast otherwise. gps values are handled as a "lat,lng" text pair.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.MapSelectAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.MapSelectBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.SingleSelectDialog;

import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapUtil {
	/**
	 * 获取已安装地图软件列表，根据任务地点，调用地图
	 * 
	 * @param context
	 * @param taskBean
	 */
	public static void showDialogDriving(final Context context, TaskBean taskBean) {
		// A task needs at least a gps value or an address. With neither, an alert is shown and no
		// app list is built.
		if (StringUtil.isEmpty(taskBean.gps) && StringUtil.isEmpty(taskBean.address)) {
			new TalvoniaAlertDialog(context).setContent("获取目标地址信息失败").show();
			return;
		}
		final List<MapSelectBean> mapSelectBeanList = new ArrayList<>();
		if (ApkUtil.checkApkExist("com.baidu.BaiduMap")) {
			MapSelectBean baiduMap = new MapSelectBean("com.baidu.BaiduMap", taskBean.gps, taskBean.address);
			mapSelectBeanList.add(baiduMap);
		}
		if (ApkUtil.checkApkExist("com.autonavi.minimap")) {
			MapSelectBean gaodeMap = new MapSelectBean("com.autonavi.minimap", taskBean.gps, taskBean.address);
			mapSelectBeanList.add(gaodeMap);
		}

		// The list order follows the checks above. If neither package is installed, the user gets
		// an alert asking to install one.
		if (mapSelectBeanList.size() > 0) {
			MapSelectAdapter adapter = new MapSelectAdapter(context, mapSelectBeanList,
					R.layout.module_collect_item_map_select);
			adapter.setOnMapSelectListener(new MapSelectAdapter.OnMapSelectListener() {
				@Override
				public void onMapSelect(MapSelectBean mapSelectBean) {
					doDriving(context, mapSelectBean);
				}
			});
			new SingleSelectDialog(context).setTitle("选择导航").setAdapter(adapter).show();
		} else {
			new TalvoniaAlertDialog(context).setContent("没有检测到地图应用，请安装百度地图或者高德地图").show();
		}

	}

	/**
	 * 调起地图进行导航，前提安装地图软件
	 * 
	 * @param mapSelectBean
	 */
	public static void doDriving(Context context, MapSelectBean mapSelectBean) {
		// A null context, a null bean or an empty package name ends the call silently, with no
		// toast.
		if (context == null)
			return;

		if (mapSelectBean == null)
			return;

		if (!StringUtil.isNotEmpty(mapSelectBean.packageName))
			return;

		Intent intent = null;
		StringBuilder urlSb = new StringBuilder();
		if (mapSelectBean.packageName.equals("com.baidu.BaiduMap")) {
			urlSb.append("baidumap://map/direction?coord_type=gcj02");
			urlSb.append("&destination=");
			// With gps "43.8,87.6" and no address, the destination becomes name: plus the default
			// label, then |latlng:43.8,87.6. Without gps only the address or default label is
			// sent, so the app must resolve the name itself.
			if (StringUtil.isNotEmpty(mapSelectBean.gps)) {
				urlSb.append("name:");
				if (StringUtil.isEmpty(mapSelectBean.address)){
					urlSb.append("终点");
				} else {
					urlSb.append(mapSelectBean.address);
				}
				urlSb.append("|latlng:");
				urlSb.append(mapSelectBean.gps);
			} else {
				if (StringUtil.isEmpty(mapSelectBean.address)){
					urlSb.append("终点");
				} else {
					urlSb.append(mapSelectBean.address);
				}
			}


			urlSb.append("&mode=driving");
		} else if (mapSelectBean.packageName.equals("com.autonavi.minimap")) {
			// The sid and did values are fixed strings passed through as they stand.
			urlSb.append("amapuri://route/plan/?sid=BGVIS1");
			urlSb.append("&did=BGVIS2");
			urlSb.append("&dname=");
			if (StringUtil.isEmpty(mapSelectBean.address)){
				urlSb.append("终点");
			} else {
				urlSb.append(mapSelectBean.address);
			}
			if (StringUtil.isNotEmpty(mapSelectBean.gps)) {
				// Coordinates are added only when gps splits into exactly two parts. "43.8,87.6"
				// yields dlat=43.8 and dlon=87.6, while any other shape navigates by dname alone.
				String[] gps = mapSelectBean.gps.split(",");
				if (gps.length == 2) {
					urlSb.append("&dlat=");
					urlSb.append(gps[0]);
					urlSb.append("&dlon=");
					urlSb.append(gps[1]);
				}
			}
			urlSb.append("&dev=");
			urlSb.append(0);
			urlSb.append("&t=");
			urlSb.append(0);
		}

		// A malformed URI leaves intent null, so after the toast nothing is started.
		try {
			intent = Intent.parseUri(urlSb.toString(), 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			ToastTools.showToast("调用地图参数出错");
		}

		if (intent != null) {
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				// The new-task flag is needed because the context may not be an Activity, and
				// starting an activity from another kind of context without it throws.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				ToastTools.showToast("未找到地图应用");
			}
		}
	}
	
	/**
	 * 根据定位信息，调取地图获取地址信息(无需导航)
	 * 获取已安装地图软件列表，根据任务地点，调用地图
	 * @param context
	 * @param gps
	 */
	public static void showDialogLocation(final Context context,String gps){
		// Unlike showDialogDriving, gps is not checked here, and the beans are built with no
		// address.
		final List<MapSelectBean> mapSelectBeanList = new ArrayList<>();
		if (ApkUtil.checkApkExist("com.baidu.BaiduMap")) {
			MapSelectBean baiduMap = new MapSelectBean("com.baidu.BaiduMap", gps);
			mapSelectBeanList.add(baiduMap);
		}
		if (ApkUtil.checkApkExist("com.autonavi.minimap")) {
			MapSelectBean gaodeMap = new MapSelectBean("com.autonavi.minimap", gps);
			mapSelectBeanList.add(gaodeMap);
		}

		if (mapSelectBeanList.size() > 0) {
			MapSelectAdapter adapter = new MapSelectAdapter(context, mapSelectBeanList,
					R.layout.module_collect_item_map_select);
			adapter.setOnMapSelectListener(new MapSelectAdapter.OnMapSelectListener() {
				@Override
				public void onMapSelect(MapSelectBean mapSelectBean) {
					location(context, mapSelectBean);
				}
			});
			new SingleSelectDialog(context).setTitle("选择定位").setAdapter(adapter).show();
		} else {
			new TalvoniaAlertDialog(context).setContent("没有检测到地图应用，请安装百度地图或者高德地图").show();
		}
	}
	

	public static void location(Context context, MapSelectBean mapSelectBean) {
		if (context == null)
			return;

		if (mapSelectBean == null)
			return;

		if (!StringUtil.isNotEmpty(mapSelectBean.packageName))
			return;

		Intent intent = null;
		StringBuilder urlSb = new StringBuilder();
		if (mapSelectBean.packageName.equals("com.baidu.BaiduMap")) {
			// The gps text is appended unchanged, so the app receives the pair in whatever order
			// the caller stored it.
			urlSb.append("baidumap://map/geocoder?coord_type=gcj02&location=");
			urlSb.append(mapSelectBean.gps);
		} else if (mapSelectBean.packageName.equals("com.autonavi.minimap")) {
			urlSb.append("androidamap://viewReGeo");
			urlSb.append("?dev=");
			urlSb.append(0);
			// The same two-part rule as in doDriving applies: with any other shape the URI carries
			// only dev=0 and no position.
			String[] gps = mapSelectBean.gps.split(",");
			if (gps.length == 2) {
				urlSb.append("&lat=");
				urlSb.append(gps[0]);
				urlSb.append("&lon=");
				urlSb.append(gps[1]);
			}
		}

		try {
			intent = Intent.parseUri(urlSb.toString(), 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			ToastTools.showToast("调用地图参数出错");
		}

		if (intent != null) {
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				ToastTools.showToast("未找到地图应用");
			}
		}
	}
	
}
