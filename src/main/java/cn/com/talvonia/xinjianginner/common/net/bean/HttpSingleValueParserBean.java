/*
 * Holds a single string in its public value field.
 */
package cn.com.talvonia.xinjianginner.common.net.bean;

/**
 * 实体Bean： 返回value值
 */
public class HttpSingleValueParserBean {

    public String value;
}
