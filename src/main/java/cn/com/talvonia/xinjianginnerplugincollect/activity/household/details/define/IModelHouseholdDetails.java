package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define;

/**
 * 查征联系人详情
 */
public interface IModelHouseholdDetails {
}
