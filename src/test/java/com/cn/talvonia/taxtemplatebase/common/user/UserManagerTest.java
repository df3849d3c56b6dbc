/*
 * Exercises the UserManager singleton from login to logout, with account and company subclasses
 * defined here. The bean classes are registered first. Login data, the company list and the
 * current company are then set and read back. Logout is checked to clear the login state, the
 * token, the companies and the WebView cookies while keeping the last login name.
 */
package com.cn.talvonia.taxtemplatebase.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.talvonia.bundle.account.bean.AccountBean;
import com.talvonia.bundle.account.bean.CompanyBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class UserManagerTest {

    /** An account type as an app injects it with setDefaultAccoutBean. */
    public static class Account extends AccountBean {
        /**
         * Fixed values let tests check the getters without setting them.
         */
        String id = "1";
        String name = "Tester";
        String username;
        String token;
        String loginType = "password";
        String userType = "staff";

        /**
         * Only username and token vary between tests; JSInterceptorsTest also logs in with this
         * class.
         */
        public Account(String username, String token) {
            this.username = username;
            this.token = token;
        }

        @Override public String getUsername() { return username; }
        @Override public String getToken() { return token; }
        @Override public String getLoginType() { return loginType; }
        @Override public String getUserType() { return userType; }
        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
    }

    /**
     * Minimal company bean carrying only an ID and a name.
     */
    public static class Company extends CompanyBean {
        String companyId;
        String companyName;

        public Company(String companyId, String companyName) {
            this.companyId = companyId;
            this.companyName = companyName;
        }

        @Override public String getCompanyId() { return companyId; }
        @Override public String getCompanyName() { return companyName; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginTokenCompaniesAndLogout() {
        UserManager<Company, Account> users = UserManager.getInstance();
        users.setDefaultAccoutBean(Account.class);
        users.setDefaultCompamyBean(Company.class);
        // Nothing has been logged in yet, so the status starts false.
        assertFalse(users.isLoginStatus());

        users.setLogin(new Account("u1", "tok-1"));
        assertTrue(users.isLoginStatus());
        assertEquals("tok-1", users.getToken());
        assertEquals("u1", users.getAccountInfo().getUsername());
        assertEquals("password", users.getUserType());
        assertEquals("u1", users.getLatestUserLoginName());

        users.setCompanyList(Arrays.asList(new Company("c1", "One"), new Company("c2", "Two")));
        assertEquals(2, users.getCompanyList().size());
        // Setting the list alone selects no company.
        assertFalse(users.isSelectedCompany());
        // A new instance with the same ID is set, and the current company is read back by its ID.
        users.setCurrentCompany(new Company("c2", "Two"));
        assertEquals("c2", users.getCurrentCompany().getCompanyId());

        // A cookie is set first so the check after logout shows that logout removed it.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "DZSWJ_TGC=tok-1");
        users.setLogout();
        assertFalse(users.isLoginStatus());
        // After logout the token reads as an empty string, while the company list becomes null.
        assertEquals("", users.getToken());
        assertNull(users.getCompanyList());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        // the last login name stays for the login screen
        assertEquals("u1", users.getLatestUserLoginName());
    }
}
