package cn.com.talvonia.xinjianginnerlib.common.user.bean

/**
 * 功能描述：用户角色信息
 **/
data class RoleXJBean(
        /**
         * 角色id
         */
        var groupId: String,
        /**
         * 角色名称
         */
        var groupName: String
)
