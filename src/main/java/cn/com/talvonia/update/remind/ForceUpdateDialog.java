/*
 * Shows a forced-update dialog that back presses and outside taps cannot dismiss, and after the
 * user confirms it can swap in a download panel showing megabytes done, the total and a percent.
 * Texts come from the setters or, when present, from the arguments bundle, which findView reads
 * last, so the bundle wins. msg, description and the two listeners are static, so every instance
 * shares the latest values. setMax and setProgress only cache values until showProgress inflates
 * the panel, which needs the dialog view to exist. After that, each change queues message 0 on a
 * Handler that redraws the texts, and onStart/onStop gate live updates through mHasStarted.
 */
package cn.com.talvonia.update.remind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.talvonia.update.R;

import com.app.baseframework.view.dialog.BaseDialogFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ForceUpdateDialog extends BaseDialogFragment {

    /**
     * Static, unlike info, so a value set on one instance is seen by every other instance until it
     * is overwritten.
     */
    private static String msg = "";
    private static String description = "";
    private String info = "";
    /**
     * Static listeners stay set after this fragment is gone and apply to any later instance.
     */
    private static OnNegativeButtonClick mOnNegativeButtonClick = null;
    private static OnPositiveButtonClick mOnPositiveButtonClick = null;
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MSG = "key_msg";
    public static final String KEY_DESCRIPTION = "key_description";

    TextView tvDescription;
    private TextView tvMsg;
    private TextView tvInfo;

    public void setRemindInfo(String info){
        this.info = info;
    }

    public void setRemindContent(String contentText){
        msg = contentText;
    }

    public void setUpdateDescription(String description){
        // description is static, so this.description writes the shared field.
        this.description = description;
    }

    public void setOnNegativeButtonClick(OnNegativeButtonClick onNegativeButtonClick){
        mOnNegativeButtonClick = onNegativeButtonClick;
    }

    public void setOnPositiveButtonClick(OnPositiveButtonClick onPositiveButtonClick){
        mOnPositiveButtonClick = onPositiveButtonClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //必须点击取消或者确认按钮才能关闭弹出框
        dialog.setCancelable(false);
        // Width is 85% of the screen width, e.g. a 1080 px wide display gives 918 px, and the
        // height wraps the content.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            window.setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Back in the started state, re-apply the value setProgress cached while stopped and
        // redraw the texts.
        mHasStarted = true;
        if (mProgress != null) {
            mProgress.setProgress(mProgressVal);
            this.onProgressChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_force_update, container);
        findView(rootView);
        //去掉dialog的窗口
        Window window = getDialog().getWindow();
        // Requested here because requestFeature must run before the dialog's content view is set,
        // which happens after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    private void findView(View rootView) {
        Bundle bundle = getArguments();
        // Arguments override setter values. A missing key becomes an empty string, which setText
        // skips, so the layout's own text stays.
        if (bundle!=null){
            info = bundle.getString(KEY_TITLE,"");
            msg = bundle.getString(KEY_MSG,"");
            description = bundle.getString(KEY_DESCRIPTION,"");
        }
        tvInfo = (TextView) rootView.findViewById(R.id.tv_title);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvDescription = (TextView)rootView.findViewById(R.id.tv_content);
        Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        fl_downloading_container = (FrameLayout) rootView.findViewById(R.id.fl_downloading_container);
        setText();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel asks the whole host activity to finish, then notifies the listener.
                getActivity().finish();
                if(mOnNegativeButtonClick!=null){
                    mOnNegativeButtonClick.onCancel();
                }
            }
        });
        // The confirm listener is attached only if one was set before the view was built, so
        // setting it later has no effect on this view.
        if(mOnPositiveButtonClick!=null){
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is passed the tapped button itself.
                    mOnPositiveButtonClick.onConfirm((Button) v);
                }
            });
        }
    }
    //----------------------------------downloading
    private FrameLayout fl_downloading_container;
    private ProgressBar mProgress;
    private TextView mProgressNumberCurrent;
    private TextView mProgressNumberMax;
    private TextView mProgressPercent;
    private Handler mViewUpdateHandler;
    /**
     * mMax and mProgressVal hold values given before the bar exists, and showProgress and onStart
     * apply them.
     */
    private int mMax;
    private int mProgressVal;
    private NumberFormat mProgressPercentFormat;
    /**
     * True between onStart and onStop and after showProgress. setProgress touches the bar only
     * while it is true.
     */
    private boolean mHasStarted;
    private Context context;
    public void showProgress(Context context) {
        this.context = context;
        // Whole-number percent, e.g. 0.456 formats as 46%.
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
        // Handler() binds to the calling thread's looper, so showProgress must run on a thread
        // that has one, normally the main thread, and the redraws run there.
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Update the number and percent
                int progress = mProgress.getProgress();
                int max = mProgress.getMax();
                // Progress and max are treated as bytes, so 5,242,880 becomes "5.00" and shows as
                // 5.00M.
                String progressCurrent = new DecimalFormat("0.00").format(progress / (1024.0f*1024.0f));
                String progressMax = new DecimalFormat("0.00").format(max / (1024.0f*1024.0f));
                mProgressNumberCurrent.setText(progressCurrent+"M");
                mProgressNumberMax.setText(" / "+progressMax+"M");
                if (mProgressPercentFormat != null) {
                    // The ratio of the bar values, e.g. 2,621,440 of 10,485,760 gives 0.25, shown
                    // bold as 25%.
                    double percent = (double) progress / (double) max;
                    String s = mProgressPercentFormat.format(percent);
                    SpannableString tmp = new SpannableString(s);
                    tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setText(tmp);
                } else {
                    mProgressPercent.setText("");
                }
            }
        };

        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.layout_force_update_downloading, null);
            mProgress = (ProgressBar) layout.findViewById(R.id.progress);
            mProgressNumberCurrent = (TextView) layout.findViewById(R.id.progress_number_current);
            mProgressNumberMax = (TextView) layout.findViewById(R.id.progress_number_max);
            mProgressPercent = (TextView) layout.findViewById(R.id.progress_percent);
            // Only a positive cached max is applied, otherwise the bar keeps the max from its
            // layout.
            if (mMax > 0) {
                mProgress.setMax(mMax);
            }
            mProgress.setProgress(mProgressVal);
            // fl_downloading_container comes from findView, so this call needs the dialog view to
            // be created first.
            fl_downloading_container.setVisibility(View.VISIBLE);
            // Clearing first lets repeated calls replace the panel instead of stacking copies.
            fl_downloading_container.removeAllViews();
            fl_downloading_container.addView(layout);
            mHasStarted = true;
            this.onProgressChanged();
        }
    }

    // Refresh the progress texts unless an update is already queued
    private void onProgressChanged() {
        // Several changes before the handler runs collapse into one redraw, which reads the bar's
        // latest values.
        if(mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
            mViewUpdateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Reads the live bar when it exists, otherwise the cached value.
     */
    public int getMax() {
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }


    public void setMax(int max) {
        if (mProgress != null) {
            mMax = max;
            mProgress.setMax(max);
            this.onProgressChanged();
        } else {
            mMax = max;
        }
    }

    public void setProgress(int value) {
        // Before start or after stop only the cache changes, and onStart later pushes it to the
        // bar.
        if (mHasStarted && mProgress != null) {
            mProgressVal = value;
            mProgress.setProgress(value);
            this.onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    public int getProgress() {
        if (mProgress != null) {
            return mProgress.getProgress();
        }
        return mProgressVal;
    }

    /**
     * Only hides the panel. The bar and cached values stay, and calling showProgress again
     * inflates a fresh panel.
     */
    public void closeProgress(){

        if (fl_downloading_container != null) {
            fl_downloading_container.setVisibility(View.GONE);
        }
    }
    //----------------------------------downloading

    private void setText() {
        // Empty or null texts are skipped, leaving the layout's defaults. The title's visibility
        // is left as the layout sets it.
        if(!TextUtils.isEmpty(info)){
            tvInfo.setText(info);
        }
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setGravity(Gravity.CENTER);
        }
        if(!TextUtils.isEmpty(description)){
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that setProgress only caches the value while the dialog is not started.
        mHasStarted = false;
    }
}
