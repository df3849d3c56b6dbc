/*
 * Compound row view that inflates module_collect_item_explain_view into itself and shows a title,
 * a content text, and optional left, top and bottom divider views. The constructor reads all XML
 * attributes into fields first, and initView then applies them to the inflated children, so the
 * fields must be set before inflation. A tap on the content passes the current content string to
 * an OnClickContentListener. setContent and setOnClickContentListener return the view for
 * chaining.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

/**
 * Description :  下行条目控件 有上中和下三个
 *
 */


public class ExplainItemView extends LinearLayout {

    private String explain_title;

    private String explain_content;

    /**
     * A ColorStateList lets the content color change with state such as pressed; null keeps the
     * layout's color.
     */
    private ColorStateList explain_content_color;

    /**
     * Each divider flag defaults to false, so dividers are GONE unless the attribute is set.
     */
    private boolean explain_show_split_top;
    private boolean explain_show_split_bottom;
    private boolean explain_show_split_left;

    private TextView tv_explain_title, tv_explain_content;
    private View split_top, split_bottom, split_left;

    private OnClickContentListener onClickContentListener;

    public ExplainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //初始化属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.module_collect_explainitemview);
        explain_title = ta.getString(R.styleable.module_collect_explainitemview_module_collect_explain_title);
        explain_content = ta.getString(R.styleable.module_collect_explainitemview_module_collect_explain_content);
        explain_content_color = ta.getColorStateList(R.styleable.module_collect_explainitemview_module_collect_explain_content_color);
        explain_show_split_top = ta.getBoolean(R.styleable.module_collect_explainitemview_module_collect_explain_show_split_top, false);
        explain_show_split_bottom = ta.getBoolean(R.styleable.module_collect_explainitemview_module_collect_explain_show_split_bottom, false);
        explain_show_split_left = ta.getBoolean(R.styleable.module_collect_explainitemview_module_collect_explain_show_split_left, false);
        // The TypedArray is recycled once every attribute is copied into fields and must not be
        // read afterwards.
        ta.recycle();

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // mVg is the view itself.
        ViewGroup mVg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_explain_view, this);
        if (mVg != null) {
            initView(mVg);
        }
    }

    private void initView(ViewGroup mVg) {
        tv_explain_title = (TextView) mVg.findViewById(R.id.tv_explain_title);
        // A missing attribute leaves the layout's own text in place.
        if (explain_title != null) {
            tv_explain_title.setText(explain_title);
        }

        tv_explain_content = (TextView) mVg.findViewById(R.id.tv_explain_content);
        if (explain_content != null) {
            tv_explain_content.setText(explain_content);
        }
        if (explain_content_color != null) {
            tv_explain_content.setTextColor(explain_content_color);
        }
        tv_explain_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and content are read at click time, so values set after
                // construction are the ones used.
                if(onClickContentListener != null){
                    onClickContentListener.onClickContent(explain_content);
                }
            }
        });

        split_left = mVg.findViewById(R.id.split_left);
        split_left.setVisibility(explain_show_split_left ? VISIBLE : GONE);

        split_top = mVg.findViewById(R.id.split_top);
        split_top.setVisibility(explain_show_split_top ? VISIBLE : GONE);

        split_bottom = mVg.findViewById(R.id.split_bottom);
        split_bottom.setVisibility(explain_show_split_bottom ? VISIBLE : GONE);

    }

    public ExplainItemView setContent(String content) {
        explain_content = content;
        // A null value is still stored, so later clicks report null, but the shown text stays as
        // it was.
        if (explain_content != null && tv_explain_content != null) {
            tv_explain_content.setText(explain_content);
        }
        return this;
    }

    public ExplainItemView setOnClickContentListener(OnClickContentListener listener) {
        this.onClickContentListener = listener;
        return this;
    }

    public interface OnClickContentListener {
        void onClickContent(String content);
    }

}
