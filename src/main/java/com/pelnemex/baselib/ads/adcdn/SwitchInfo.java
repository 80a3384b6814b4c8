/*
 * Each getter does a linear scan of data and returns the switch of the first entry whose position
 * matches. A null list, a null entry or an unknown position all give null, and the caller has to
 * handle that case.
 */
package com.pelnemex.baselib.ads.adcdn;

import java.io.Serializable;
import java.util.List;

/**
 * The adcdn ad switches, the whole body of the configurations response, e.g.
 * {"data":[{"position":"splash","switch_value":{"has_ads":true}},
 * {"position":"save_reward","switch_value":{"has_ads":false}}]}. A position that is not listed
 * has no switch, which allows its ad.
 */
public class SwitchInfo implements Serializable {

    private List<DataBean> data;

    public DataBean.SwitchValueBean getSplashSwitch() {
        return findSwitch("splash");
    }

    public DataBean.SwitchValueBean getSaveRewardSwitch() {
        return findSwitch("save_reward");
    }

    private DataBean.SwitchValueBean findSwitch(String position) {
        if (data == null) {
            return null;
        }
        for (DataBean item : data) {
            // Calling equals on the argument means a null item.position can't throw; when a
            // position appears twice, the first entry wins.
            if (item != null && position.equals(item.position)) {
                // This may itself be null when the entry has no switch_value.
                return item.switch_value;
            }
        }
        return null;
    }

    public static class DataBean implements Serializable {
        private String position;
        private SwitchValueBean switch_value;

        public static class SwitchValueBean implements Serializable {
            /**
             * A public field, false when the JSON leaves has_ads out.
             */
            public boolean has_ads;
        }
    }
}
