/*
 * Read-only detail screen for one taxpayer record. The caller hands in a TaxplayerBean through the
 * chained setTaxplayer, and betweenCreateView looks up every view in the layout, then copies the
 * bean's fields into them. With no bean, the whole root view is hidden and only the lookups run.
 * The three telephone rows report taps back to this fragment, which asks for confirmation in a
 * dialog and then opens the phone dialer with the number.
 */
package cn.com.talvonia.xinjianginnerplugincollect.fragment.household;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseFragment;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.SelectImgManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.ExplainItemView;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

/**
 * Implements OnClickContentListener so that the fragment itself receives taps from the
 * ExplainItemView rows it registers.
 */
public class CommonChildHouseholdFragment extends AppBaseFragment implements ExplainItemView.OnClickContentListener {
    //顶部视图
    private TextView tv_household_taxplayer_name;
    private TextView tv_household_taxplayer_status;
    private ImageView iv_household_taxplayer_level;
    private TextView tv_household_taxplayer_id;
    private TextView tv_household_content_djxh;

    //视图1
    private ExplainItemView eiv_household_social_credit_code;
    private ExplainItemView eiv_household_accounting_system;
    private ExplainItemView eiv_household_accounting_method;
    private ExplainItemView eiv_household_accounting_software;
    private ExplainItemView eiv_household_deposit_account;
    private ExplainItemView eiv_household_registered_capital;
    private ExplainItemView eiv_household_total_investment;
    private ExplainItemView eiv_household_employed_populat;
    private ExplainItemView eiv_household_industry;
    private ExplainItemView eiv_household_registration_type;

    //视图2
    private ExplainItemView eiv_household_competent_tax_authorities;
    private ExplainItemView eiv_household_tax_officer;
    private ExplainItemView eiv_household_opening_date;
    private ExplainItemView eiv_household_tax_registration_date;
    private ExplainItemView eiv_household_tax_registered_address;
    private ExplainItemView eiv_household_line_operation_address;
    private ExplainItemView eiv_household_management_type;
    private ExplainItemView eiv_household_taxpayer_qualification;

    //视图3
    private ExplainItemView eiv_household_legal_representative_name;
    private ExplainItemView eiv_household_legal_representative_id_card_no;
    private ExplainItemView eiv_household_legal_representative_telephone;
    private ExplainItemView eiv_household_finance_chief_name;
    private ExplainItemView eiv_household_finance_chief_id_card_no;
    private ExplainItemView eiv_household_finance_chief_telephone;
    private ExplainItemView eiv_household_tax_agent_name;
    private ExplainItemView eiv_household_tax_agent_id_card_no;
    private ExplainItemView eiv_household_tax_agent_telephone;
    //视图4
    private ExplainItemView eiv_household_business_scope;

    /**
     * Record shown by this fragment; it is set through setTaxplayer and read only in
     * betweenCreateView, so it must be set before the view is built or the screen stays hidden.
     */
    private TaxplayerBean taxplayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is handed to the base fragment's overload, which takes this fragment's layout
        // id as an extra argument.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.module_collect_fragment_common_child_household);
    }

    @Override
    public void betweenCreateView(View rootView) {
        super.betweenCreateView(rootView);
        // Views are looked up before any setText or setContent call, since every view field stays
        // null until initViews runs.
        initViews(rootView);
        //暂无数据时，隐藏主视图，否则显示主视图并通值
        rootView.setVisibility(taxplayer == null ? View.GONE : View.VISIBLE);
        // This uses the same null test as the visibility call above: binding and listener setup
        // run only for a non-null record. setTaxplayer itself only stores the record and touches
        // no view.
        if (taxplayer != null) {
            //顶部视图
            tv_household_taxplayer_name.setText(taxplayer.nsrmc);
            tv_household_taxplayer_id.setText(taxplayer.nsrsbh);
            // The header shows name, nsrsbh and djxh as plain text, plus the status text and a
            // level icon chosen from nsrxydjdm.
            tv_household_content_djxh.setText(taxplayer.djxh);
            // SelectImgManager maps the level code to a drawable id; a result of -1 is treated as
            // no match and leaves the image view as the layout set it.
            int imgRes = SelectImgManager.getInstance().getHouseholdLevelResId(taxplayer.nsrxydjdm);
            if (imgRes != -1) {
                iv_household_taxplayer_level.setImageResource(imgRes);
            }
            tv_household_taxplayer_status.setText(taxplayer.nsrztmc);

            //视图1
            eiv_household_social_credit_code.setContent(taxplayer.shxydm);
            // Each row takes one bean field as it stands; setContent gets the raw value, so dates,
            // amounts and counts show in whatever form the bean holds them.
            eiv_household_accounting_system.setContent(taxplayer.sykjzd);
            eiv_household_accounting_method.setContent(taxplayer.hsfsmc);
            eiv_household_accounting_software.setContent(taxplayer.hsrj);
            eiv_household_deposit_account.setContent(taxplayer.ckzh);
            eiv_household_registered_capital.setContent(taxplayer.zczb);
            eiv_household_total_investment.setContent(taxplayer.tzze);
            eiv_household_employed_populat.setContent(taxplayer.cyrs);
            eiv_household_industry.setContent(taxplayer.zhymxhy);
            eiv_household_registration_type.setContent(taxplayer.djzclx);

            //视图2
            eiv_household_competent_tax_authorities.setContent(taxplayer.zgswjg);
            eiv_household_tax_officer.setContent(taxplayer.zgswry);
            eiv_household_opening_date.setContent(taxplayer.kyrq);
            eiv_household_tax_registration_date.setContent(taxplayer.swdjrq);
            eiv_household_tax_registered_address.setContent(taxplayer.zcdz);
            eiv_household_line_operation_address.setContent(taxplayer.scjydz);
            eiv_household_management_type.setContent(taxplayer.gdghlx);
            eiv_household_taxpayer_qualification.setContent(taxplayer.nsrzg);

            //视图3
            eiv_household_legal_representative_name.setContent(taxplayer.frxm);
            eiv_household_legal_representative_id_card_no.setContent(taxplayer.frsfzh);
            eiv_household_legal_representative_telephone.setContent(taxplayer.frdh);
            eiv_household_finance_chief_name.setContent(taxplayer.cwxm);
            eiv_household_finance_chief_id_card_no.setContent(taxplayer.cwsfzh);
            eiv_household_finance_chief_telephone.setContent(taxplayer.cwdh);
            eiv_household_tax_agent_name.setContent(taxplayer.bsryxm);
            eiv_household_tax_agent_id_card_no.setContent(taxplayer.bsrysfzh);
            eiv_household_tax_agent_telephone.setContent(taxplayer.bsrydh);

            //视图4
            eiv_household_business_scope.setContent(taxplayer.jyfw);

            //为电话设置监听
            eiv_household_legal_representative_telephone.setOnClickContentListener(this);
            // Together with the legal representative row just above, the three telephone rows are
            // the only rows given this fragment as listener, so onClickContent only receives their
            // content.
            eiv_household_finance_chief_telephone.setOnClickContentListener(this);
            eiv_household_tax_agent_telephone.setOnClickContentListener(this);
        }
    }

    /**
     * 初始化视图
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        //顶部视图
        tv_household_taxplayer_name = (TextView) rootView.findViewById(R.id.tv_household_taxplayer_name);
        // Every id must exist in the inflated layout with the matching view type; findViewById
        // returns null for a missing id, and the first setText or setContent on that field would
        // then fail.
        tv_household_taxplayer_status = (TextView) rootView.findViewById(R.id.tv_household_taxplayer_status);
        iv_household_taxplayer_level = (ImageView) rootView.findViewById(R.id.iv_household_taxplayer_level);
        tv_household_taxplayer_id = (TextView) rootView.findViewById(R.id.tv_household_taxplayer_id);
        tv_household_content_djxh = (TextView) rootView.findViewById(R.id.tv_household_content_djxh);

        //视图1
        eiv_household_social_credit_code = (ExplainItemView) rootView.findViewById(R.id.eiv_household_social_credit_code);
        eiv_household_accounting_system = (ExplainItemView) rootView.findViewById(R.id.eiv_household_accounting_system);
        eiv_household_accounting_method = (ExplainItemView) rootView.findViewById(R.id.eiv_household_accounting_method);
        eiv_household_accounting_software = (ExplainItemView) rootView.findViewById(R.id.eiv_household_accounting_software);
        eiv_household_deposit_account = (ExplainItemView) rootView.findViewById(R.id.eiv_household_deposit_account);
        eiv_household_registered_capital = (ExplainItemView) rootView.findViewById(R.id.eiv_household_registered_capital);
        eiv_household_total_investment = (ExplainItemView) rootView.findViewById(R.id.eiv_household_total_investment);
        eiv_household_employed_populat = (ExplainItemView) rootView.findViewById(R.id.eiv_household_employed_populat);
        eiv_household_industry = (ExplainItemView) rootView.findViewById(R.id.eiv_household_industry);
        eiv_household_registration_type = (ExplainItemView) rootView.findViewById(R.id.eiv_household_registration_type);

        //视图2
        eiv_household_competent_tax_authorities = (ExplainItemView) rootView.findViewById(R.id.eiv_household_competent_tax_authorities);
        eiv_household_tax_officer = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_officer);
        eiv_household_opening_date = (ExplainItemView) rootView.findViewById(R.id.eiv_household_opening_date);
        eiv_household_tax_registration_date = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_registration_date);
        eiv_household_tax_registered_address = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_registered_address);
        eiv_household_line_operation_address = (ExplainItemView) rootView.findViewById(R.id.eiv_household_line_operation_address);
        eiv_household_management_type = (ExplainItemView) rootView.findViewById(R.id.eiv_household_management_type);
        eiv_household_taxpayer_qualification = (ExplainItemView) rootView.findViewById(R.id.eiv_household_taxpayer_qualification);

        //视图3
        eiv_household_legal_representative_name = (ExplainItemView) rootView.findViewById(R.id.eiv_household_legal_representative_name);
        eiv_household_legal_representative_id_card_no = (ExplainItemView) rootView.findViewById(R.id.eiv_household_legal_representative_id_card_no);
        eiv_household_legal_representative_telephone = (ExplainItemView) rootView.findViewById(R.id.eiv_household_legal_representative_telephone);
        eiv_household_finance_chief_name = (ExplainItemView) rootView.findViewById(R.id.eiv_household_finance_chief_name);
        eiv_household_finance_chief_id_card_no = (ExplainItemView) rootView.findViewById(R.id.eiv_household_finance_chief_id_card_no);
        eiv_household_finance_chief_telephone = (ExplainItemView) rootView.findViewById(R.id.eiv_household_finance_chief_telephone);
        eiv_household_tax_agent_name = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_agent_name);
        eiv_household_tax_agent_id_card_no = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_agent_id_card_no);
        eiv_household_tax_agent_telephone = (ExplainItemView) rootView.findViewById(R.id.eiv_household_tax_agent_telephone);

        //视图4
        eiv_household_business_scope = (ExplainItemView) rootView.findViewById(R.id.eiv_household_business_scope);
    }

    /**
     * Returns this so it can be chained onto the constructor, as in new
     * CommonChildHouseholdFragment().setTaxplayer(bean). It only stores the reference, so call it
     * before the fragment's view is created.
     */
    public CommonChildHouseholdFragment setTaxplayer(TaxplayerBean taxplayer) {
        this.taxplayer = taxplayer;
        return this;
    }

    @Override
    public void onClickContent(final String content) {
        // Asks for confirmation before dialling. Only the positive button is given an action here,
        // and the final parameter lets the listener use the tapped number.
        new TalvoniaAlertDialog(getActivity(), 20483).setContent("是否拨打" + content).setCancelText("取消").setConfrimText("拨打").setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
            @Override
            public void onClickPositive() {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dashes are stripped before the tel: URI is built, so content 010-123 becomes
                // tel:010123; other characters such as spaces pass through unchanged.
                Uri data = Uri.parse("tel:" + content.replace("-",""));
                intent.setData(data);
                // getActivity() serves as the context, so the fragment must still be attached to
                // its activity when the user taps the positive button.
                getActivity().startActivity(intent);
            }
        }).show();
    }
}
