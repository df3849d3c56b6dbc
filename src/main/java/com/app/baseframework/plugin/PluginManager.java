/*
 * Loads plugin classes named in an XML resource and dispatches calls to them by action string.
 * init reads each plugin tag, instantiates namespace.location reflectively, and caches the
 * instances that implement IPluginStub under their action. The startPlugin overloads then look up
 * that cache and forward the context and arguments, with or without a callback. init must run
 * before startPlugin.
 */
package com.app.baseframework.plugin;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import com.app.baseframework.log.RLoger;
import com.app.baseframework.plugin.define.IPluginCallback;
import com.app.baseframework.plugin.define.IPluginStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件管理类
 * */
public class PluginManager {

	private static boolean isInited = false;

	private static final HashMap<String, IPluginStub> mPluginCache = new HashMap<String, IPluginStub>();

	/**
	 * 初始化插件
	 * */
	public static final synchronized void init(Context context,
			@XmlRes int xml) {
		try {
			// A null result means the XML could not be parsed, and nothing is cached in that case.
			PluginDescripter[] descripters = parserPlugins(context, xml);
			if (descripters == null) {
				return;
			}
			for (PluginDescripter descripter : descripters) {
				try {
					Class<?> clazz = Class.forName(descripter.namespace + "."
							+ descripter.location);
					Object instance = clazz.newInstance();
					if (instance instanceof IPluginStub) {
						// A later plugin with the same action replaces an earlier one; the cache
						// is never cleared, so a second init adds to it.
						mPluginCache.put(descripter.action, (IPluginStub) instance);
					}
				} catch (Exception e) {
					RLoger.error("init failure,the result is :" + e.getMessage());
				}
			}
		} catch (Exception e) {
			RLoger.error("init failure,the result is :" + e.getMessage());
		} finally {
			isInited = true;
		}

	}

	/**
	 * 异步方式
	 * */
	public static final void startPlugin(Context context, String action,
			IPluginCallback callback, Object... args) {
		// action must be a key cached by init; for an unknown action the map returns null and the
		// call cannot proceed.
		mPluginCache.get(action).onStartPlugin(context, callback, args);
	}

	/**
	 * 同步方式
	 * */
	public static final Object startPlugin(Context context,String action, Object... args) {
		return mPluginCache.get(action).onStartPlugin(context, args);
	}

	private static PluginDescripter[] parserPlugins(Context context,
			@XmlRes int xml) {
		XmlResourceParser xrp = context.getResources().getXml(xml);
		List<PluginDescripter> descripterList = new ArrayList<PluginDescripter>();
		try {
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					if (xrp.getName().equals("plugin")) {
						PluginDescripter descripter = new PluginDescripter();
						// Attributes are read by position, so each plugin tag must list the
						// action, the namespace and the class name in that order.
						descripter.action = xrp.getAttributeValue(0);
						descripter.namespace = xrp.getAttributeValue(1);
						descripter.location = xrp.getAttributeValue(2);
						descripterList.add(descripter);
					}
				} else if (xrp.getEventType() == XmlResourceParser.END_TAG) {

				}
				xrp.next();
			}
			return descripterList
					.toArray(new PluginDescripter[descripterList.size()]);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}
		return null;
	}

}
