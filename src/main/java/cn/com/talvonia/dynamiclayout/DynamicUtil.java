/*
 * Renders server-driven layouts into app containers and caches them in shared preferences.
 * Containers register through setDynamicView or handleDynamicView, which store a view listener per
 * data ID and render any layout already cached under that ID. checkViewUpdate then fetches a
 * response, prunes and rewrites the cache, and tells each registered listener whether to rebuild,
 * keep or clear its view. Cached state lives in preference keys built from LayoutKey: the full
 * list, one entry per data ID and one whole response per tag, while the tag string itself keys the
 * timestamp. changeTag swaps in a stored response for another tag, and onDynamicClickEvent routes
 * item taps to listeners or to a web, asset, edit or named activity.
 */
package cn.com.talvonia.dynamiclayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicRequestBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicTabLayoutInfoBean;
import cn.com.talvonia.dynamiclayout.page.DynamicPageEditActivity;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.view.customview.CustomProgressView;
import com.app.baseframework.web.WebNewActivity;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * dynamic view manager
 */
public class DynamicUtil {
    /**
     * Preference key for the JSON list of current layouts, and also the prefix for per-ID keys of
     * the form "dynamic_layout_list_<dataID>" and per-tag keys of the form
     * "dynamic_layout_list_tag_<tag>".
     */
    public static final String LayoutKey = "dynamic_layout_list";
    public static final String RedPointKey = "red_point_list";
    /**
     * View listeners keyed by data ID; a later registration for the same ID replaces the earlier
     * one, and nothing in this class removes entries, so a listener stays reachable until
     * replaced. checkViewUpdate, its failure path and changeTag iterate all of them.
     */
    private static HashMap<String, IDynamicViewListener> viewListenerMaps = new HashMap<>();
    /**
     * Tag-change listeners keyed by data ID, filled only by setDynamicView and read only by
     * changeTag.
     */
    private static HashMap<String, ITagChangedListener> tagListenerMaps = new HashMap<>();
    /**
     * Tag of the response or stored set most recently applied; set from responses in
     * initDynamicLocalData and checkViewUpdate, and directly by changeTag.
     */
    public static String tag;

    /**
     * True once checkViewUpdate has dispatched a request and until its success or failure callback
     * runs; handleDynamicView reads it to decide whether to register its listener.
     */
    private static boolean isLoading;

    /**
     * Last view built by any getViewByData overload; each call overwrites it, so it tracks only
     * the most recent container's view.
     */
    public static DynamicView dynamicView;

    /**
     * doing request to check view update
     *
     * @param context
     * @param netRequest
     */
    public static void checkViewUpdate(Context context, NetRequest netRequest) {
        checkViewUpdate(context, netRequest, null);
    }

    /**
     * Seeds the cache from a JSON file read through JsonUtil, writing the same tag, timestamp,
     * list and per-ID keys that a successful network response writes, but without pruning stale
     * per-ID entries or notifying any registered listener.
     */
    public static void initDynamicLocalData(Context context, String path) {
        DynamicRequestBean responseBean = (DynamicRequestBean) JsonUtil.getClazzByGson(JsonUtil.getJsonFile(context, path), DynamicRequestBean.class);
        if (responseBean != null) {
            tag = responseBean.getTag();
            setDynamicDataByTag(tag, responseBean);
            setTimestamp(tag, responseBean.getTimestamp());
            List<DynamicLayoutBean> responseLayoutBeans = responseBean.getDataList();
            PreferencesUtil.putString(LayoutKey, String.valueOf(JsonUtil.getJsonStringByGson(responseLayoutBeans)));
            for (DynamicLayoutBean bean : responseLayoutBeans) {
                PreferencesUtil.putString(LayoutKey + "_" + bean.getDataID(), JsonUtil.getJsonStringByGson(bean));
            }
        }
    }

    /**
     * doing request with reset the view if necessary
     *
     * @param context
     * @param netRequest
     * @param resultListener
     */
    public static void checkViewUpdate(Context context, NetRequest netRequest, INetResultListener resultListener) {
        // The wrapping listener is installed before dispatch, so the cache work below always runs
        // before the caller's own listener sees the result.
        netRequest.setINetResultListener(new INetResultListener() {
            @Override
            public void iResultSuccess(NetResponse netResponse, String s) {
                isLoading = false;
                DynamicRequestBean responseBean = null;
                // A null result leaves responseBean null and falls through to the else branch,
                // which forwards the original string unchanged.
                if (netResponse.getResult() != null) {
                    responseBean = (DynamicRequestBean) JsonUtil.getClazzByGson(netResponse.getResult().toString(), DynamicRequestBean.class);
                }
                if (responseBean != null) {
                    // The static tag is updated whenever a bean parses, even when its data list is
                    // missing and nothing else is cached.
                    tag = responseBean.getTag();
                }

                if (responseBean != null && responseBean.getDataList() != null) {
                    // This local tag shadows the static field; both hold the same value here.
                    String tag = responseBean.getTag();
                    setDynamicDataByTag(tag, responseBean);
                    setTimestamp(tag, responseBean.getTimestamp());
                    List<DynamicLayoutBean> responseLayoutBeans = responseBean.getDataList();
                    // Read before setCurrentDynamicDataList overwrites the list key, so it still
                    // holds the previous response's layouts.
                    List<DynamicLayoutBean> preLayoutBeans = getCurrentDynamicDataList();
                    // remove useless data from disk storage
                    if (preLayoutBeans != null) {
                        // Blanks the per-ID entry of every old layout whose ID is absent from the
                        // new response; for example old IDs A, B, C and new IDs B, C, D blank only
                        // A.
                        for (DynamicLayoutBean preDynamicLayoutBean : preLayoutBeans) {
                            boolean isExist = false;
                            for (DynamicLayoutBean dynamicLayoutBean : responseLayoutBeans) {
                                if (preDynamicLayoutBean.getDataID().equals(dynamicLayoutBean.getDataID())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                PreferencesUtil.putString(LayoutKey + "_" + preDynamicLayoutBean.getDataID(), "");
                            }
                        }
                    }

                    setCurrentDynamicDataList(responseLayoutBeans);

                    // Decides, for each registered container, whether to rebuild, keep or clear
                    // its view.
                    Iterator listenerIterator = viewListenerMaps.keySet().iterator();
                    while (listenerIterator.hasNext()) {
                        String key = (String) listenerIterator.next();
                        IDynamicViewListener viewListener = viewListenerMaps.get(key);
                        boolean isLayoutExist = false;
                        DynamicLayoutBean curDynamicLayoutBean = null;
                        for (DynamicLayoutBean dynamicLayoutBean : responseLayoutBeans) {
                            if (key.equals(dynamicLayoutBean.getDataID())) {
                                // Compares against the per-ID entry that still holds the previous
                                // JSON, because the rewrite loop below runs only after this pass;
                                // rewriting first would make every comparison equal and no
                                // container would rebuild. An unchanged layout gets setView(null),
                                // which the setDynamicView listener ignores, leaving the current
                                // view in place.
                                if (!JsonUtil.getJsonStringByGson(dynamicLayoutBean).equals(PreferencesUtil.getString(LayoutKey + "_" + key))) {
                                    viewListener.setView(dynamicLayoutBean);
                                } else {
                                    viewListener.setView(null);
                                }
                                isLayoutExist = true;
                                curDynamicLayoutBean = dynamicLayoutBean;
                            }
                        }
                        // Both checks hold exactly when no response layout matched the key: the
                        // entry is blanked, so later lookups find nothing cached, and the
                        // container is cleared.
                        if (curDynamicLayoutBean == null) {
                            PreferencesUtil.putString(LayoutKey + "_" + key, "");
                        }
                        if (!isLayoutExist) {
                            viewListener.clearView();
                        }
                    }
                    // Per-ID entries are rewritten only after the comparison pass above.
                    for (DynamicLayoutBean bean : responseLayoutBeans) {
                        PreferencesUtil.putString(LayoutKey + "_" + bean.getDataID(), JsonUtil.getJsonStringByGson(bean));
                    }
                    if (resultListener != null) {
                        // Passes the response's tag to the caller in place of the original string
                        // s.
                        resultListener.iResultSuccess(netResponse, tag);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.iResultSuccess(netResponse, s);
                    }
                }
            }

            @Override
            public void iResultStart(String s) {
                if (resultListener != null) {
                    resultListener.iResultStart(s);
                }
            }

            @Override
            public void iResultFailure(NetException e, String s) {
                isLoading = false;
                // On failure every registered listener receives setView(null); for listeners made
                // by setDynamicView this changes nothing, so the cached view stays on screen.
                Iterator listenerIterator = viewListenerMaps.keySet().iterator();
                while (listenerIterator.hasNext()) {
                    String key = (String) listenerIterator.next();
                    IDynamicViewListener viewListener = viewListenerMaps.get(key);
                    viewListener.setView(null);
                }
                if (resultListener != null) {
                    resultListener.iResultFailure(e, s);
                }
            }
        });
        netRequest.doRequestAsyn();
        // Set after dispatch, and cleared again by either callback.
        isLoading = true;
    }

    /**
     * set dynamic view
     *
     * @param context
     * @param dataID
     * @param container
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container) {
        setDynamicView(context, dataID, container, null, false);
    }

    /**
     * set dynamic view
     *
     * @param context
     * @param dataID
     * @param container
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, final DynamicRenderListener dynamicRenderListener) {
        setDynamicView(context, dataID, container, dynamicRenderListener, false);
    }

    /**
     * set dynamic view
     *
     * @param context
     * @param dataID
     * @param container
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, boolean isResetHeight) {
        setDynamicView(context, dataID, container, null, isResetHeight);
    }

    /**
     * set dynamic view with specialized style
     *
     * @param context
     * @param dataID
     * @param container
     * @param tabLayoutInfo
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, DynamicTabLayoutInfoBean tabLayoutInfo) {
        setDynamicView(context, dataID, container, null, false, tabLayoutInfo);
    }

    /**
     * set dynamic view with reset height
     *
     * @param context
     * @param dataID
     * @param container
     * @param isResetHeight
     * @param tabLayoutInfo
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, boolean isResetHeight, DynamicTabLayoutInfoBean tabLayoutInfo) {
        setDynamicView(context, dataID, container, null, isResetHeight, tabLayoutInfo);
    }

    /**
     * set dynamic view with reset height
     *
     * @param context
     * @param dataID
     * @param container
     * @param dynamicRenderListener
     * @param isResetHeight
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, final DynamicRenderListener dynamicRenderListener, final boolean isResetHeight) {
        setDynamicView(context, dataID, container, dynamicRenderListener, isResetHeight, null);
    }

    /**
     * set dynamic view
     *
     * @param context
     * @param dataID
     * @param container
     * @param dynamicRenderListener
     * @param tabLayoutInfo
     */
    public static void setDynamicView(final Context context, String dataID, final ViewGroup container, final DynamicRenderListener dynamicRenderListener, final boolean isResetHeight, final DynamicTabLayoutInfoBean tabLayoutInfo) {
        // Per-container listener that closes over the container and the rendering options, so
        // later responses can redraw this container without the caller.
        IDynamicViewListener dynamicViewListener = new IDynamicViewListener() {
            @Override
            public void setView(DynamicLayoutBean dynamicLayoutBean) {
                if (dynamicLayoutBean != null) {
                    // Spinners are stopped before removeAllViews detaches them.
                    clearProgressView(container);
                    DynamicView dynamicView = (DynamicView) getViewByData(context, dynamicLayoutBean, isResetHeight, tabLayoutInfo);
                    container.removeAllViews();
                    container.addView(dynamicView);
                    if (dynamicRenderListener != null) {
                        // The render listener is attached, handed the adapter to set its views,
                        // and then notifyDataSetChanged redraws the adapter with whatever the
                        // listener set.
                        dynamicView.getAdapter().setDynamicRenderListener(dynamicRenderListener);
                        dynamicRenderListener.setViews(dynamicView.getAdapter());
                        dynamicView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void clearView() {
                clearProgressView(container);
                container.removeAllViews();
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                // Dropping the top margin keeps an emptied container from leaving a margin gap
                // inside its LinearLayout parent.
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).topMargin = 0;
                }
                // Reapplying the params makes the container lay out again with the changed margin.
                container.setLayoutParams(lp);
            }

            @Override
            public void showProgressView() {
                container.removeAllViews();
                // A loading view supplied through DynamicEvent takes precedence over the default
                // CustomProgressView.
                if (DynamicEvent.getInstance().getiDynamicLoading() != null) {
                    setLoadingView(container, DynamicEvent.getInstance().getiDynamicLoading().getLoadingView());
                } else {
                    CustomProgressView progressView = new CustomProgressView(context);
                    setLoadingView(container, progressView);
                }
            }
        };

        ITagChangedListener tagChangedListener = new ITagChangedListener() {
            @Override
            public void changed(DynamicLayoutBean layoutBean) {
                // Redraws the container and stores the new layout under its ID, so the cache
                // matches the tag just switched to.
                dynamicViewListener.setView(layoutBean);
                PreferencesUtil.putString(LayoutKey + "_" + layoutBean.getDataID(), JsonUtil.getJsonStringByGson(layoutBean));
            }
        };

        // Registered under the data ID, replacing any earlier tag listener for the same ID.
        tagListenerMaps.put(dataID, tagChangedListener);

        // Any cached layout is rendered at once, so the container shows content without waiting
        // for the network; with nothing cached the container is left untouched until a response or
        // changeTag reaches this listener.
        DynamicLayoutBean dynamicLayoutBean = getDynamicLayoutByDataId(dataID);
        if (dynamicLayoutBean != null) {
            dynamicViewListener.setView(dynamicLayoutBean);
        }
        viewListenerMaps.put(dataID, dynamicViewListener);
        // Stops any CustomProgressView still in the container; the view itself stays attached.
        clearProgressView(container);
    }

    /**
     * Centres the loading view when the container is a RelativeLayout; otherwise it is added at
     * wrap-content size at the container's default position.
     */
    private static void setLoadingView(ViewGroup container, View v) {
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(v, layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(v, layoutParams);
        }
    }

    /**
     * Only stops each CustomProgressView child and leaves it attached; callers remove views
     * themselves.
     */
    public static void clearProgressView(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            for (int k = 0; k < container.getChildCount(); k++) {
                if (container.getChildAt(k) instanceof CustomProgressView) {
                    CustomProgressView customProgressView = (CustomProgressView) container.getChildAt(k);
                    customProgressView.stop();
                }
            }
        }
    }

    /**
     * handle the view setting and response loading state
     *
     * @param dataID
     * @param dynamicViewListener
     */
    public static void handleDynamicView(String dataID, IDynamicViewListener dynamicViewListener) {
        // Renders the cached layout at once, passing null when none is cached. The listener is
        // registered only while a request is in flight, so it receives that request's outcome;
        // otherwise it is never stored and no later update reaches it.
        dynamicViewListener.setView(getDynamicLayoutByDataId(dataID));
        if (isLoading) {
            viewListenerMaps.put(dataID, dynamicViewListener);
        }
    }

    /**
     * get the view reflect by dataID on the disk
     */
    public static View getViewFromDiskByFitId(Context context, String dataID) {
        // A missing or blank entry yields null without parsing; otherwise the stored JSON is
        // parsed and built into a new view.
        String diskStorage = PreferencesUtil.getString(LayoutKey + "_" + dataID);
        View view;
        if (StringUtil.isBlank(diskStorage)) {
            view = null;
        } else {
            DynamicLayoutBean layoutBean = (DynamicLayoutBean) JsonUtil.getClazzByGson(diskStorage, DynamicLayoutBean.class);
            view = getViewByData(context, layoutBean);
        }
        return view;
    }

    /**
     * get the view reflect by dataID on the disk
     */
    public static View getViewFromDiskByFitId(Context context, String dataID, boolean isResetHeight) {
        // Same lookup as above, forwarding isResetHeight to the view builder.
        String diskStorage = PreferencesUtil.getString(LayoutKey + "_" + dataID);
        View view;
        if (StringUtil.isBlank(diskStorage)) {
            view = null;
        } else {
            DynamicLayoutBean layoutBean = (DynamicLayoutBean) JsonUtil.getClazzByGson(diskStorage, DynamicLayoutBean.class);
            view = getViewByData(context, layoutBean, isResetHeight);
        }
        return view;
    }

    /**
     * get the view by dynamic data
     */
    public static View getViewByData(Context context, DynamicLayoutBean layoutBean) {
        dynamicView = new DynamicView(context, layoutBean);
        return dynamicView;
    }

    /**
     * get the view by dynamic data
     */
    public static View getViewByData(Context context, DynamicLayoutBean layoutBean, boolean isResetHeight) {
        dynamicView = new DynamicView(context, layoutBean, isResetHeight);
        return dynamicView;
    }

    /**
     * get the view with specialized style
     */
    public static View getViewByData(Context context, DynamicLayoutBean layoutBean, boolean isResetHeight, DynamicTabLayoutInfoBean tabLayoutInfoBean) {
        dynamicView = new DynamicView(context, layoutBean, isResetHeight, tabLayoutInfoBean);
        return dynamicView;
    }

    /**
     * get the view by dynamic data
     */
    public static View getViewByData(Context context, DynamicLayoutBean layoutBean, int[] imgResIds) {
        // Assigns image resources to items by index and changes the passed bean; imgResIds needs
        // at least as many entries as items, for example 3 items with 2 IDs throws
        // ArrayIndexOutOfBoundsException at i = 2.
        for (int i = 0; i < layoutBean.getItems().size(); i++) {
            layoutBean.getItems().get(i).setImageResId(imgResIds[i]);
        }
        dynamicView = new DynamicView(context, layoutBean);
        return dynamicView;
    }

    /**
     * get the view by dynamic data
     */
    public static View getViewByData(Context context, DynamicLayoutBean layoutBean, int[] imgResIds, boolean isResetHeight) {
        // Same index-by-index assignment as above, with the same length requirement, before
        // building with isResetHeight.
        for (int i = 0; i < layoutBean.getItems().size(); i++) {
            layoutBean.getItems().get(i).setImageResId(imgResIds[i]);
        }
        dynamicView = new DynamicView(context, layoutBean, isResetHeight);
        return dynamicView;
    }

    /**
     * store all the response layout in the list
     * @param dynamicLayoutBeans
     */
    public void saveLayoutDataToDisk(List<DynamicLayoutBean> dynamicLayoutBeans) {
        // Instance method that writes the list key and each per-ID entry, without pruning entries
        // of layouts no longer present.
        PreferencesUtil.putString(LayoutKey, JsonUtil.getJsonStringByGson(dynamicLayoutBeans));
        for (DynamicLayoutBean bean : dynamicLayoutBeans) {
            PreferencesUtil.putString(LayoutKey + "_" + bean.getDataID(), JsonUtil.getJsonStringByGson(bean));
        }
    }

    /**
     * set the timestamp by the specific tag
     * @param tag
     * @param timestamp
     */
    public static void setTimestamp(String tag, String timestamp) {
        // The timestamp is stored under the tag string itself as the key, so a tag equal to
        // another preference key would overwrite that key.
        PreferencesUtil.putString(tag, timestamp);
    }

    /**
     * get the timestamp
     * @param tag
     * @return
     */
    public static String getTimestamp(String tag) {
        // Returns "" when no timestamp has been stored for the tag.
        return PreferencesUtil.getString(tag, "");
    }

    public static void setCurrentDynamicDataList(List<DynamicLayoutBean> responseLayoutBeans) {
        PreferencesUtil.putString(LayoutKey, String.valueOf(JsonUtil.getJsonStringByGson(responseLayoutBeans)));
    }

    public static List<DynamicLayoutBean> getCurrentDynamicDataList() {
        // Parses the list key through JsonUtil with DynamicLayoutBean as the class;
        // checkViewUpdate uses the result to find layouts to prune.
        return (List<DynamicLayoutBean>) JsonUtil.getClazzByGson(PreferencesUtil.getString(LayoutKey), DynamicLayoutBean.class);
    }

    public static void setDynamicDataByTag(String tag, DynamicRequestBean dynamicRequestBean) {
        // Keeps the whole response for each tag so changeTag can restore that set without a
        // network request.
        PreferencesUtil.putString(LayoutKey + "_tag_" + tag, JsonUtil.getJsonStringByGson(dynamicRequestBean));
    }

    public static DynamicRequestBean getDynamicDataByTag(String tag) {
        return (DynamicRequestBean) JsonUtil.getClazzByGson(PreferencesUtil.getString(LayoutKey + "_tag_" + tag, ""), DynamicRequestBean.class);
    }

    public static void setDynamicLayoutBean(DynamicLayoutBean dynamicLayoutBean) {
        PreferencesUtil.putString(LayoutKey + "_" + dynamicLayoutBean.getDataID(), JsonUtil.getJsonStringByGson(dynamicLayoutBean));
    }

    public static DynamicLayoutBean getDynamicLayoutByDataId(String dataID) {
        // Looks up the per-ID entry written by responses, initDynamicLocalData, tag changes or
        // setDynamicLayoutBean; callers treat a null result as nothing cached.
        return (DynamicLayoutBean) JsonUtil.getClazzByGson(PreferencesUtil.getString(LayoutKey + "_" + dataID), DynamicLayoutBean.class);
    }

    public static void changeTag(Context context, String tag) {
        changeTag(context, tag, null);
    }

    public static void changeTag(Context context, String tag, NetRequest netRequest) {
        // The static tag changes before the lookup, whether or not data exists for it.
        DynamicUtil.tag = tag;
        DynamicRequestBean dynamicRequestBean = getDynamicDataByTag(tag);
        // With a stored set, registered containers are redrawn through their tag listeners, other
        // IDs only have their per-ID entry written, and the list key is updated. Containers whose
        // ID is absent from the stored set keep their current view.
        if (dynamicRequestBean != null) {
            List<DynamicLayoutBean> dynamicLayoutBeans = dynamicRequestBean.getDataList();
            for (DynamicLayoutBean layoutBean : dynamicLayoutBeans) {
                if (tagListenerMaps.get(layoutBean.getDataID()) != null) {
                    tagListenerMaps.get(layoutBean.getDataID()).changed(layoutBean);
                } else {
                    PreferencesUtil.putString(DynamicUtil.LayoutKey + "_" + layoutBean.getDataID(), JsonUtil.getJsonStringByGson(layoutBean));
                }
            }
            setCurrentDynamicDataList(dynamicRequestBean.getDataList());
        } else {
            // With nothing stored for the tag, every registered container shows a loading view
            // until a response redraws it.
            Iterator listenerIterator = viewListenerMaps.keySet().iterator();
            while (listenerIterator.hasNext()) {
                String key = (String) listenerIterator.next();
                IDynamicViewListener viewListener = viewListenerMaps.get(key);
                viewListener.showProgressView();
            }
        }
        // Refreshes from the network only when a request is given; without one, containers showing
        // a loading view stay that way until another request runs.
        if (netRequest != null) {
            checkViewUpdate(context, netRequest);
        }
    }

    public static void onDynamicClickEvent(Context context, View v, DynamicLayoutContentBean contentBean) {
        // Every click listener in the DynamicEvent map is notified first, whatever happens
        // afterwards; their results are not used.
        HashMap<String, IDynamicClickListener> iDynamicClickListeners = DynamicEvent.getInstance().getiDynamicClickListeners();
        Iterator clickIterator = iDynamicClickListeners.keySet().iterator();
        while (clickIterator.hasNext()) {
            String key = (String) clickIterator.next();
            IDynamicClickListener iDynamicClickListener = iDynamicClickListeners.get(key);
            iDynamicClickListener.onClick(v, contentBean);
        }
        // Default navigation runs only when no single click listener is set or it returns false,
        // meaning it did not handle the tap.
        if (DynamicEvent.getInstance().getDynamicClickListener() == null || !DynamicEvent.getInstance().getDynamicClickListener().onClick(v, contentBean)) {
            String path;
            // visitPath is preferred, and path is used only when visitPath is empty.
            if (StringUtil.isEmpty(contentBean.getVisitPath())) {
                path = contentBean.getPath();
            } else {
                path = contentBean.getVisitPath();
            }

            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            // A blank path does nothing.
            if (!StringUtil.isBlank(path)) {
                if (path.contains("http")) {
                    mBundle.putString("url", path);
                    mBundle.putString("title", contentBean.getItemName());

                    if (DynamicEvent.getInstance().isStartAnim()) {
                        // The animated start casts context to Activity, so with animation on the
                        // caller must pass an Activity.
                        TransitionHandler.obtain().startActivity((Activity) context, v, mBundle, WebNewActivity.class);
                    } else {
                        intent.putExtras(mBundle);
                        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, WebNewActivity.class);
                        context.startActivity(intent);
                    }
                } else if (path.contains("htm")) {

                    mBundle.putString("url", "file:///android_asset/" + path);
                    mBundle.putString("title", contentBean.getItemName());

                    if (DynamicEvent.getInstance().isStartAnim()) {

                        TransitionHandler.obtain().startActivity((Activity) context, v, mBundle, WebNewActivity.class);
                    } else {
                        intent.putExtras(mBundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, WebNewActivity.class);
                        context.startActivity(intent);
                    }
                } else if (path.contains(DynamicConstantValue.INSTANCE.getMoreItemPath())) {
                    // The more-items path opens the edit page for this data ID with request code
                    // 102; the cast requires context to be an Activity.
                    mBundle.putString("DYNAMIC_KEY_DATAID", contentBean.getDataID());
                    intent.putExtras(mBundle);
                    intent.setClass(context, DynamicPageEditActivity.class);
                    ((Activity) context).startActivityForResult(intent, 102);
                } else {
                    try {
                        boolean isStart = false;
                        // A registered native mapping listener gets the first chance to start a
                        // screen and returns true when it did.
                        if (DynamicEvent.getInstance().getDynamicNativeMappingListener() != null) {
                            isStart = DynamicEvent.getInstance().getDynamicNativeMappingListener().startActivity(context, contentBean);
                        }
                        if (!isStart) {
                            if (DynamicEvent.getInstance().isStartAnim()) {
                                // Otherwise the path is taken as a fully qualified class name for
                                // Class.forName; any exception in this branch, such as an unknown
                                // class, is printed and swallowed, so the tap has no visible
                                // effect.
                                TransitionHandler.obtain().startActivity((Activity) context, v, mBundle, Class.forName(path));
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(context, Class.forName(path));
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * parser tags into a key-value string
     *
     * @param tags
     * @return
     */
    public static String onParserTags(HashMap<String, Object> tags) {
        // Builds "key-value-" for each entry, for example {"a": "1"} gives "a-1-"; values that are
        // neither JsonPrimitive nor String give "key--". Entry order follows HashMap iteration,
        // and a null or empty map gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (tags != null && tags.size() > 0) {
            for (Map.Entry<String, Object> entry : tags.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("-");
                if (entry.getValue() instanceof JsonPrimitive) {
                    stringBuilder.append(((JsonPrimitive) entry.getValue()).getAsString());
                } else if (entry.getValue() instanceof String) {
                    stringBuilder.append((String) entry.getValue());
                }
                stringBuilder.append("-");
            }
        }
        return stringBuilder.toString();
    }

}
