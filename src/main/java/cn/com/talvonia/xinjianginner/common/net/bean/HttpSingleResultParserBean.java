/*
 * The result field is a boxed Boolean, so it can be null as well as true or false.
 */
package cn.com.talvonia.xinjianginner.common.net.bean;

/**
 * 实体Bean： 返回正误
 */
public class HttpSingleResultParserBean {

    public Boolean result;
}
