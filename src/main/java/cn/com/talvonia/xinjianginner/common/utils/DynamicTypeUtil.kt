/*
 * Builds a new single-entry HashMap from one key and one value, through a companion function so no
 * instance is needed.
 */
package cn.com.talvonia.xinjianginner.common.utils

class DynamicTypeUtil {
    companion object {
        /**
         * 获取动态化自定义数据类型源数据
         */
        fun getParserSingleDynamicTags(key: String, value: Any): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map.put(key, value)
            return map
        }
    }
}
