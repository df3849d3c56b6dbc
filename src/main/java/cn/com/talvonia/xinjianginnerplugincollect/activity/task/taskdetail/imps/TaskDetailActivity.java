/*
 * Hosts the task detail screen. It shows the task's title, a collapsible explanation and an
 * optional two-column list of entries parsed from the skfp JSON, and hands the child items to
 * TaskDetalMeditor, which fills the content area. All data flows in through the controller created
 * in the constructor. onCreate binds the views, then has the controller parse the launch bundle,
 * which calls refreshLocalInfo and later refreshLocalData. In edit mode, the confirm button, the
 * title's close button and the back key all send the mediator's child items to the controller for
 * saving, and the controller finishes the activity once saving succeeds.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.ICtrlTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.IViewTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.TaskDetalMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.OutOfControlInvoiceBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.SpannableStringUtil;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PermissionsUtils;
import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.List;

public class TaskDetailActivity extends AppBaseActivity implements IViewTaskDetail
{

    private ViewGroup div_task_detail_content;
    private Button btn_task_detail_sure;

    private CheckBox cb_task_detail_explain;
    private View parent_task_detail_explain;
    private View parent_task_detail_explain_title;
    private TextView tv_task_detail_explain;

    private ViewGroup parent_task_detail_skfp;
    private TextView tv_task_detail_skfp_title;
    private GridView gv_task_detail_skfp;


    /**
     * Created in the constructor so it exists before onCreate passes it the launch bundle.
     */
    private ICtrlTaskDetail mCtrl;

    /**
     * Null until refreshLocalData gets a non-empty list; while it is null, leaving the screen
     * never triggers a save.
     */
    private TaskDetalMeditor mMeditor;

    /**
     * Set from the bundle through refreshLocalInfo; it decides whether the confirm button shows
     * and whether leaving the screen saves first.
     */
    private boolean isEdit;

    public TaskDetailActivity()
    {
        this.mCtrl = new CtrlTaskDetail(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_task_detail);

        initViews();

        // Must follow initViews, because parsing calls back into refreshLocalInfo, which writes to
        // the bound views.
        mCtrl.iStartParserBundle(getIntent().getExtras());

        checkPermission();
    }


    private void initViews()
    {
        cb_task_detail_explain = (CheckBox) findViewById(R.id.cb_task_detail_explain);
        parent_task_detail_explain = findViewById(R.id.parent_task_detail_explain);
        parent_task_detail_explain_title = findViewById(R.id.parent_task_detail_explain_title);
        tv_task_detail_explain = (TextView) findViewById(R.id.tv_task_detail_explain);
        parent_task_detail_skfp = (ViewGroup) findViewById(R.id.parent_task_detail_skfp);
        tv_task_detail_skfp_title = (TextView) findViewById(R.id.tv_task_detail_skfp_title);
        gv_task_detail_skfp = (GridView) findViewById(R.id.gv_task_detail_skfp);
        div_task_detail_content = (ViewGroup) findViewById(R.id.div_task_detail_content);
        btn_task_detail_sure = (Button) findViewById(R.id.btn_task_detail_sure);
        // Clicks go to this activity's onClick, which saves only in edit mode.
        btn_task_detail_sure.setOnClickListener(this);
    }

    @Override
    public void refreshLocalInfo(String title, String explain, String skfp,boolean isEdit)
    {
        // Stored before refreshLocalData runs, which passes it to the mediator.
        this.isEdit=isEdit;

        initTitle(title);

        btn_task_detail_sure.setVisibility(isEdit?View.VISIBLE:View.GONE);

        if (StringUtil.isNotEmpty(explain)) {
            // The explanation goes through SpannableStringUtil.setTelUrl rather than a plain
            // setText; empty text leaves the view untouched.
            SpannableStringUtil.setTelUrl(this, tv_task_detail_explain, explain);
        }

        try
        {
            // Hidden first and shown only once skfp parses to a non-null object; a parse exception
            // is caught below, so unparseable text leaves the section hidden.
            parent_task_detail_skfp.setVisibility(View.GONE);
            OutOfControlInvoiceBean outOfControlInvoice = (OutOfControlInvoiceBean) JsonUtil.getClazzByGson(skfp, OutOfControlInvoiceBean.class);
            if (outOfControlInvoice != null) {
                parent_task_detail_skfp.setVisibility(View.VISIBLE);
                tv_task_detail_skfp_title.setText(outOfControlInvoice.fpmc);
                if (ListUtil.isNotEmpty(outOfControlInvoice.value)) {
                    int numColumns = 2;
                    // Rows needed for two columns, rounded up: 5 entries give (5 - 1) / 2 + 1 = 3
                    // rows. This is reached only with a non-empty list, so size - 1 is never
                    // negative.
                    int numLines = (outOfControlInvoice.value.size() - 1) / numColumns + 1;
                    for (int line = 0; line < numLines; line++) {
                        LinearLayout linearLayout = new LinearLayout(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams
                                .gravity = Gravity.CENTER_VERTICAL;
                        layoutParams.setMargins(0, 0, 0, 20);
                        linearLayout.setLayoutParams(layoutParams);

                        for (int column = 0; column < numColumns; column++) {
                            View skfpView = LayoutInflater.from(this)
                                    .inflate(R.layout.module_collect_item_out_of_control_invoice, null);

                            // Row-major position. In the last row of an odd count the index equals
                            // the size, so the second cell is still inflated and added but gets no
                            // text, which keeps the columns aligned.
                            int index = line * numColumns + column;
                            if (index < outOfControlInvoice.value.size()) {
                                TextView textView=(TextView) skfpView.findViewById(R.id.tv_out_of_control_invoice);
                                textView.setText(outOfControlInvoice.value.get(index));
                            }

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Equal weight splits each row's width between the two cells.
                            params.weight = 1;
                            linearLayout.addView(skfpView,params);

                            // spacer between columns
                            if (column < numColumns - 1) {
                                // A 20 by 1 pixel view that spaces the columns; none follows the
                                // last column.
                                View view = new View(this);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(20, 1);
                                linearLayout.addView(view, params1);
                            }

                        }
                        parent_task_detail_skfp.addView(linearLayout);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    private void initTitle(String title)
    {
        onShowCenterTitle(title);

        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");

        // Tapping the explanation header only flips the checkbox; the checkbox listener does the
        // showing and hiding.
        parent_task_detail_explain_title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cb_task_detail_explain.setChecked(!cb_task_detail_explain.isChecked());
            }
        });

        cb_task_detail_explain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked means collapsed: the explanation is hidden while the box is ticked.
                parent_task_detail_explain.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });


    }

    @Override
    public void refreshLocalData(List<TaskChildItem> datas)
    {
        if (datas != null && datas.size() > 0) {
            // A null or empty list registers nothing and leaves mMeditor null.
            mMeditor = TaskDetalMeditor.register(div_task_detail_content, datas, isEdit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMeditor != null) {
            // Forwarded so the mediator receives activity results; nothing is forwarded before it
            // is registered.
            mMeditor.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onMenuClick(String id)
    {
        // MENU_CLOSE is the id given to the back button in initTitle. In edit mode it saves
        // instead of closing, and the controller finishes the activity once the status update
        // completes.
        if (id.equals("MENU_CLOSE")){
            if (isEdit && mMeditor != null) {
                mCtrl.requestDataSaving(mMeditor.getChildItems());
            }else {
                super.onMenuClick(id);
            }
        }else {
            super.onMenuClick(id);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // The confirm button is visible only in edit mode, but both flags are checked again before
        // saving.
        if (v.getId() == R.id.btn_task_detail_sure && isEdit && mMeditor != null) {
            mCtrl.requestDataSaving(mMeditor.getChildItems());
        }

    }

    @Override
    public void onBackPressed()
    {
        // Same rule as the close button: edit mode saves and leaves closing to the controller's
        // success callback; otherwise the default back handling runs.
        if (isEdit && mMeditor != null) {
            mCtrl.requestDataSaving(mMeditor.getChildItems());
        }else {
            super.onBackPressed();
        }
    }

    public void checkPermission()
    {
        String[] mPermissionList = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        // Passes camera, fine location, external storage writing and audio recording permissions
        // to PermissionsUtils in one call.
        PermissionsUtils.insertDummyContactWrapperMul(this, mPermissionList);
    }

}
