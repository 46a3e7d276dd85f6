/*
 * Carries one preset mode record as public strings: its name, image type, the user, user-config
 * and mode-config ids, and two recommendation flags. Nothing here checks or parses them.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**官方预定模式数据解析类*/
public class ModeBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**模式名称*/
    public String vc2_model_name;
    /**设备url*/
    public String vc2_img_type;
    /**用户引用配置guid*/
    public String num_user2ctrl_guid;
    /**用户guid*/
    public String num_user_guid;
    /**模式配置guid*/
    public String num_model_guid;
    /**是否为推荐模式*/
    public String num_is_default_model;
    /**分析完后的推荐模式*/
    public String num_setTask_flag;

}
