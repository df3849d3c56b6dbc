/*
 * Serializable pair of an fpmc string and a list of string values.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.io.Serializable;
import java.util.List;

public class OutOfControlInvoiceBean implements Serializable {
    public String fpmc;
    public List<String> value;
}
