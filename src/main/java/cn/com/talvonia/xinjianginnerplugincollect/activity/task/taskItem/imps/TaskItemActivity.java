/*
 * Screen for one task: a taxpayer header, a list of task items, a collect button and a tappable
 * registration-number field. onCreate inflates the layout, binds views and hands the intent extras
 * to the controller; the overridden IViewTaskItem methods are how the controller updates the
 * screen. Items come from lists carried by the task bean, or from the database when it carries
 * none. Submission runs from the collect button through the warning and collection dialogs, then
 * an address confirmation, to upload. Results from the detail screen go back to the controller.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.ICtrlTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.IViewTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps.TaskDetailActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskItemAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.PendingSignTaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskDetailItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.AddressDialog;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.ArrayList;
import java.util.List;

public class TaskItemActivity extends AppBaseActivity implements IViewTaskItem {

    private TextView tv_task_taxpayer_name;
    private TextView tv_task_taxpayer_id_content;
    private TextView tv_task_djxh_content;
    private TextView tv_task_describe_content;
    private ListView lv_task_item;
    private Button btn_task_collection;

    /**
     * Created only in onSetEdit. refreshLocalInfo and refreshTaskItem dereference it, so onSetEdit
     * must run before either.
     */
    private TaskItemAdapter mAdapter;
    /**
     * Built at field initialization with this activity, so the controller's constructor runs
     * before onCreate and before any view is bound.
     */
    private ICtrlTaskItem mCtrl = new CtrlTaskItemImp(this);

    /**
     * Stored for the activity; the item click listener reads the final parameter of onSetEdit
     * instead.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_task_item);
        initView();
        // getExtras returns null when the intent has no extras, and the controller then receives
        // null.
        mCtrl.iStartParserBundle(getIntent().getExtras());
    }

    private void initView() {
        tv_task_taxpayer_name = (TextView) findViewById(R.id.tv_task_taxpayer_name);
        tv_task_taxpayer_id_content = (TextView) findViewById(R.id.tv_task_taxpayer_id_content);

        tv_task_djxh_content = (TextView) findViewById(R.id.tv_task_djxh_content);
        // The activity is the click listener; onClick tells this view and the collect button apart
        // by id.
        tv_task_djxh_content.setOnClickListener(this);

        tv_task_describe_content = (TextView) findViewById(R.id.tv_task_describe_content);
        lv_task_item = (ListView) findViewById(R.id.lv_task_item);
        btn_task_collection = (Button) findViewById(R.id.btn_task_collection);
        btn_task_collection.setOnClickListener(this);
    }

    @Override
    public void refreshLocalInfo(TaskBean taskBean) {
        if (taskBean != null) {
            initTitle(taskBean.rwmc);

            tv_task_taxpayer_name.setText(taskBean.nsrmc);
            tv_task_taxpayer_id_content.setText(taskBean.nsrsbh);
            tv_task_djxh_content.setText(taskBean.getDjxh());
            tv_task_describe_content.setText(taskBean.rwms);

            // rwxmjgList wins over pendingSignTaskItems; the pending list is used only when
            // rwxmjgList is null. When both are null, the items are loaded from the database by
            // rwxh. Each item is stamped with the task's rwxh so it refers back to its task.
            if (taskBean.rwxmjgList != null) {
                List<TaskItem> list = new ArrayList<>();
                for (TaskDetailItemBean task : taskBean.rwxmjgList) {
                    task.setRwxh(taskBean.rwxh);

                    // The skfp object is serialized to a JSON string with Gson and stored in
                    // backTwo. Items without skfp keep their existing backTwo.
                    if(task.skfp != null){
                        task.setBackTwo(JsonUtil.getJsonStringByGson(task.skfp));
                    }

                    list.add(task);
                }
                mAdapter.setDataFresh(list);
            } else if (taskBean.pendingSignTaskItems != null) {
                List<TaskItem> list = new ArrayList<>();
                for (PendingSignTaskItemBean task : taskBean.pendingSignTaskItems) {
                    task.setRwxh(taskBean.rwxh);
                    list.add(task);
                }
                mAdapter.setDataFresh(list);
            }else{
                mCtrl.onGetDBTaskItem(taskBean.rwxh);
            }
        } else {
            // A null task bean closes the screen instead of showing an empty one.
            finishActivity(AcFinishBean.obtain());
        }
    }

    @Override
    public void refreshTaskItem(List<TaskItem> adapter) {
        mAdapter.setDataFresh(adapter);
    }

    @Override
    public void setCollectionEnable(boolean enable) {
        btn_task_collection.setEnabled(enable);
    }

    private void initTitle(String taskName) {
        onShowCenterTitle(taskName);
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    @Override
    public void onMenuClick(String id) {
        super.onMenuClick(id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_task_collection) {
            // The collect button starts submission by asking the controller for the task's child
            // items.
            mCtrl.onGetDBTaskChildItem();
        } else if (v.getId() == R.id.tv_task_djxh_content) {
            mCtrl.requestHousehold();
        }
    }

    @Override
    public void showWarringDialog(String warringMsg, String collectionMsg, String downloadKyzdMsg) {
        iShowLoading(false);
        // Three paths. With no warning and no collection message, it goes straight to the address
        // check. With no warning but a collection message, it shows a dialog before the check.
        // With a warning, only a confirm dialog appears and submission stops there. The collect
        // button is re-enabled on every path.
        if (StringUtil.isEmpty(warringMsg)) {
            if (StringUtil.isEmpty(collectionMsg)) {
                mCtrl.onCheckAddress();
            }else{
                // Here the cancel button is labelled to continue submitting and leads to the
                // address check, while the confirm button only closes the dialog.
                new TalvoniaAlertDialog(this, 20483)
                    .setContent(collectionMsg)
                    .setContentGravity(Gravity.START)
                    .setCancelText("继续提交")
                    .setConfrimText("关闭")
                    .setOnTalvoniaDialogCancelClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogCancelClick() {
                        @Override
                        public void onClickNegtive() {
                            mCtrl.onCheckAddress();
                        }
                    })
                    .show();
            }
        } else {
            new TalvoniaAlertDialog(this, 20481)
                    .setContent(warringMsg)
                    .setContentGravity(Gravity.START)
                    .setConfrimText("确认")
                    .show();

        }
        setCollectionEnable(true);
    }

    private void showCollectionDialog(String collectionMsg) {
        // An empty message proceeds directly. Otherwise only the positive "submit" button
        // continues to the address check, and "not now" just dismisses.
        if (StringUtil.isEmpty(collectionMsg)) {
            mCtrl.onCheckAddress();
        } else {
            new TalvoniaAlertDialog(this, 20483)
                    .setContent(collectionMsg)
                    .setCancelText("暂不提交")
                    .setConfrimText("提交")
                    .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                        @Override
                        public void onClickPositive() {
                            mCtrl.onCheckAddress();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showAddressDialog(String address, boolean isBaidu) {
        iShowLoading(false);
        setCollectionEnable(true);
        // An empty address skips the dialog and uploads with that empty value. A non-empty one is
        // shown for confirmation, and isBaidu switches the dialog's warning.
        if (StringUtil.isEmpty(address)) {
            mCtrl.onUploadTaskData(address);
        } else {
            final AddressDialog dialog = new AddressDialog(this);
            dialog.setAddress(address)
                    .setWarring(isBaidu).setOnAddressDialogClick(new AddressDialog.OnAddressDialogClick() {
                @Override
                public void onClickPositive() {
                    // The address is read from the dialog when the button is clicked, so any edits
                    // the user made there are what gets uploaded.
                    mCtrl.onUploadTaskData(dialog.getAddress());
                }
            }).show();
        }
    }

    @Override
    public void onSetEdit(final boolean isEdit) {
        this.isEdit = isEdit;
        // A fresh adapter with no data replaces any earlier one, so items shown before this call
        // are cleared until the next refresh.
        mAdapter = new TaskItemAdapter(this, null, R.layout.module_collect_item_task_item, isEdit);
        mAdapter.setOnTaskItemListener(new TaskItemAdapter.OnTaskItemListener() {
            @Override
            public void onTaskItem(TaskItem task) {
                Bundle bundle = new Bundle();
                // The tapped item travels as a Serializable together with the edit flag. The
                // request code makes the detail screen's result return to onActivityResult.
                bundle.putSerializable("KEY_TASK_DATA", task);
                bundle.putBoolean("KEY_IS_EDIT", isEdit);
                openActivity(AcSwitchBean.obtain()
                        .addActivity(TaskDetailActivity.class)
                        .addBundle(bundle)
                        .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT));
            }
        });
        lv_task_item.setAdapter(mAdapter);
        // The collect button exists only in edit mode; in read-only mode it is removed from the
        // layout.
        btn_task_collection.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDJXHEnable(boolean enabled) {
        tv_task_djxh_content.setEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the controller after the base
        // class has handled it.
        mCtrl.iStartParserResult(requestCode, resultCode, data);
    }
}
