/*
 * Fetches one page of results for a search key.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define;

public interface IModelHouseholdQuery {
    void requestHousehold(String searchKey, int pageNo, int pageSize);
}
