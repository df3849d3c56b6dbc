/*
 * Produces dashless UUID identifiers and bounded random integers from one shared Random.
 */
package com.app.baseframework.util;

import java.util.Random;
import java.util.UUID;

/**
 * 随机数
 */
public class RandomUtil {

    private static final Random random = new Random();

    /**
     * 唯一标识（去掉横线的UUID）
     */
    public static String getUnicode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * [min, max) 之间的随机整数
     */
    public static int getRandom(int min, int max) {
        if (max <= min) {
            // An empty or reversed range returns min, since nextInt rejects a bound of 0 or less;
            // getRandom(5, 8) gives 5, 6 or 7.
            return min;
        }
        return min + random.nextInt(max - min);
    }
}
