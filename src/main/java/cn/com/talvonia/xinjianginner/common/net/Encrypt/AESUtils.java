package cn.com.talvonia.xinjianginner.common.net.Encrypt;

import cn.com.talvonia.xinjianginnerplugincollect.common.utils.AESUtilsCollect;

/**
 * AES（ECB，PKCS5填充），密钥取UTF-8字节；密文以十六进制文本传递。与采集插件用的是同一套算法
 */
public class AESUtils extends AESUtilsCollect {
}
