/*
 * Picks drawable resources for list items: a random contact background that differs from the
 * previous pick, and a badge for taxpayer levels A to D.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.app.baseframework.util.StringUtil;

import java.util.Random;

public class SelectImgManager {
    private int[] contactBgs = new int[]{R.drawable.ic_contact_bg1, R.drawable.ic_contact_bg2, R.drawable.ic_contact_bg3, R.drawable.ic_contact_bg4, R.drawable.ic_contact_bg5, R.drawable.ic_contact_bg6};

    /**
     * Starts at -1, which matches no index, so the first call accepts any draw.
     */
    private int selected = -1;

    public static SelectImgManager getInstance() {
        return SelectImgManagerHolder.mInstance;
    }

    // 随机选取背景，避免与上一次相同
    public int getContactBGResId() {
        Random rand = new Random();

        // A repeat of the last index recurses until the draw differs. With six backgrounds each
        // draw repeats with chance 1/6, so about 1.2 draws are expected per call.
        int i = rand.nextInt(contactBgs.length);
        if (i == selected)
            return getContactBGResId();
        else {
            selected = i;
            return contactBgs[i];
        }
    }

    /**
     * Matching ignores case, so "a" and "A" give the same badge. Null, empty or any other level
     * returns -1, which is not a resource id and must be checked by callers.
     */
    public int getHouseholdLevelResId(String level) {
        if (StringUtil.isNotEmpty(level)) {
            if (level.equalsIgnoreCase("A")) {
                return R.drawable.ic_household_taxplayer_level_a;
            } else if (level.equalsIgnoreCase("B")) {
                return R.drawable.ic_household_taxplayer_level_b;
            } else if (level.equalsIgnoreCase("C")) {
                return R.drawable.ic_household_taxplayer_level_c;
            } else if (level.equalsIgnoreCase("D")) {
                return R.drawable.ic_household_taxplayer_level_d;
            }
        }
        return -1;
    }

    private static class SelectImgManagerHolder {
        public static final SelectImgManager mInstance = new SelectImgManager();
    }
}
