package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.io.Serializable;

/**
 * 税户信息实体
 */
public class TaxplayerBean implements Serializable {
    /**
     * Every value is a string, including counts, amounts and dates such as cyrs, zczb and kyrq.
     */
    public String djxh;    //登记序号
    public String djzclx;  //登记注册类型
    public String hsfsmc;  //核算方式
    public String scjydz;  //生产经营地址
    public String swdjrq;  //税务登记日期
    public String nsrmc;   //纳税人名称
    public String nsrzg;   //纳税人资格
    public String cyrs;    //从业人数
    public String jyfw;    //经营范围
    public String zhymxhy; //组合与明细行业
    public String hsrj;    //核算软件
    public String nsrxydjdm;//纳税人信用等级代码
    public String nsrxydjmc;//纳税人信用等级名称
    public String frxm;    //法人姓名
    /**
     * Holds ID numbers and phone numbers, which are written whenever the bean is serialized.
     */
    public String frsfzh;  //法人身份证号
    public String frdh;    //法人电话
    public String cwxm;    //财务姓名
    public String cwsfzh;  //财务身份证号
    public String cwdh;    //财务电话
    public String bsryxm;  //办税人员姓名
    public String bsrysfzh;//办税人员身份证号
    public String gdghlx;  //国地管户类型
    public String nsrsbh;  //纳税人识别号
    public String ckzh;    //存款账号
    public String zgswjg;  //主管税务机关
    public String zgswry;  //税务管理员
    public String zcdz;    //注册地址
    public String sykjzd;  //适用会计制度
    public String bsrydh;  //办税人员电话
    public String zczb;    //注册资本
    public String tzze;    //投资总额
    public String nsrztmc; //纳税人状态名称
    public String nsrztdm; //纳税人状态代码
    public String kyrq;    //开业日期
    public String shxydm;  //社会信用代码
}
