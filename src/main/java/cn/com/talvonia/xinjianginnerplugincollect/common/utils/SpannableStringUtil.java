/*
 * Makes mobile and landline numbers in a text tappable. setTelUrl asks zhuanHuanTelUrl for a
 * SpannableString, which puts a PhoneSpan over each number that getTelNumber finds. It then
 * installs LinkMovementMethod on the TextView so those spans receive clicks. getTelNumber splits
 * the text into runs of digits and hyphens, and checkNumber keeps a run only if
 * RegularExpressionUtil accepts the whole run.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点击跳转的工具类
 */
public class SpannableStringUtil {

    /**
     * 匹配电话号码
     * @param strTel
     * @return
     */
    private static SpannableString zhuanHuanTelUrl(Context mContext, String strTel) {
        SpannableString ss = new SpannableString(strTel);
        List<TelNumberBean>  telNumbers = getTelNumber(strTel);
        if(ListUtil.isNotEmpty(telNumbers)) {
            for (TelNumberBean telNumber : telNumbers) {
                // The span runs from start to start plus length, exclusive at both ends, so text
                // typed next to a number is not pulled into it.
                ss.setSpan(new PhoneSpan(mContext, telNumber.number), telNumber.start, telNumber.start + telNumber.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * 设置有链接的文本
     * @param tv
     * @param strTel
     */
    public static void setTelUrl(Context context, TextView tv, String strTel){
        SpannableString spannableString = zhuanHuanTelUrl(context, strTel);
        //开始响应点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the pressed background when a number is tapped.
        tv.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tv.setText(spannableString);
    }

    /**
     * 查找字符串中出现的手机号码和电话号码
     * @param content
     * @return
     */
    private static List<TelNumberBean> getTelNumber(String content) {
        List<TelNumberBean> numbers = new ArrayList<TelNumberBean>();
        StringBuilder temp = new StringBuilder();
        int start = -1;
        for (int i = 0; i < content.length(); i++) {
            // Hyphens join the run so 0123-4567890 stays one candidate; start is taken at the
            // run's first character.
            if ((content.charAt(i) >= '0' && content.charAt(i) <= '9') || content.charAt(i) == '-') {
                if(temp.length() == 0){
                    start = i;
                }
                temp.append(content.charAt(i));
            } else {
                checkNumber(numbers, temp.toString(), start);
                temp.delete(0, temp.length());
                start = -1;
            }
        }
        // Flushes the last run when the text ends in a digit or hyphen.
        checkNumber(numbers, temp.toString(), start);
        return numbers;
    }

    /**
     * 查看找到的可能是手机号码或电话号码的字符串
     * @param numbers
     * @param temp
     * @param start
     */
    private static void checkNumber(List<TelNumberBean> numbers, String temp, int start) {
        if (temp.length() > 0) {
            // Runs must match in full, so a 12-digit run is rejected rather than searched for an
            // 11-digit number inside it.
            if(RegularExpressionUtil.checkMobile(temp) || RegularExpressionUtil.checkTel(temp)) {
                numbers.add(new TelNumberBean(temp, start));
            }
        }
    }

    /**
     * 匹配到手机号码或电话号码的对象
     */
    public static class TelNumberBean {
        public TelNumberBean(String number, int start) {
            this.number = number;
            this.start = start;
        }

        public String number;
        public int start;
    }
}
