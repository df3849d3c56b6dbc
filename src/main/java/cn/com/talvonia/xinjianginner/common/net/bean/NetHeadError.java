package cn.com.talvonia.xinjianginner.common.net.bean;

import java.io.Serializable;

/**
 * 收到报文后，解析错误信息存放的位置
 */
public class NetHeadError implements Serializable {

 /**
  * 错误码
  */
 public String code;
 /**
  * 错误信息
  */
 public String msg;
 /**
  * 服务器返回时间
  */
 public String time;
}
