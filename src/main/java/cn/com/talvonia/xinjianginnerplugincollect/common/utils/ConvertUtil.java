package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import com.app.baseframework.util.StringUtil;

public class ConvertUtil {

    /**
     * 字符串转float，失败返回-1
     * @param valueStr 字符串数值
     * @return
     */
    public static float convertToFloat(String valueStr){
        return convertToFloat(valueStr,-1f);
    }

    /**
     * 字符串转float
     * @param valueStr 字符串数值
     * @param defaultValue 失败后的默认值
     * @return
     */
    public static float convertToFloat(String valueStr, float defaultValue){
        // Null or empty input skips parsing. Parse failures are swallowed, so with the
        // one-argument form a real -1 looks the same as a failure.
        if(!StringUtil.isEmpty(valueStr)){
            try{
                defaultValue = Float.parseFloat(valueStr);
            } catch (Exception e){
            }
        }
        return defaultValue;
    }

    /**
     * 字符串转double，失败返回-1
     * @param valueStr 字符串数值
     * @return
     */
    public static double convertToDouble(String valueStr){
        // -1f widens to -1.0 as a double.
        return convertToDouble(valueStr,-1f);
    }

    /**
     * 字符串转double
     * @param valueStr 字符串数值
     * @param defaultValue 失败后的默认值
     * @return
     */
    public static double convertToDouble(String valueStr, double defaultValue){
        if(!StringUtil.isEmpty(valueStr)){
            try{
                defaultValue = Double.parseDouble(valueStr);
            } catch (Exception e){
            }
        }
        return defaultValue;
    }

    /**
     * 字符串转int，失败返回-1
     * @param valueStr 字符串数值
     * @return
     */
    public static int convertToInt(String valueStr){
    	return convertToInt(valueStr,-1);
    }
    
    /**
     * 字符串转int
     * @param valueStr 字符串数值
     * @param defaultValue 失败后的默认值
     * @return
     */
    public static int convertToInt(String valueStr, int defaultValue){
    	if(!StringUtil.isEmpty(valueStr)){
    		try{
    			// Integer.parseInt rejects decimals and spaces, so "3.5" or " 3" both yield
    			// defaultValue.
    			defaultValue = Integer.parseInt(valueStr);
    		} catch (Exception e){
    		}
    	}
    	return defaultValue;
    }

}
