/*
 * Checks that three account controllers, sharing one UserData, store and read back login, current
 * user and per-user companies through TaxPreferenceUtil. The test's own bean subclasses supply
 * fixed values. The first test goes through login, current user, company list and current company,
 * then logout, passing a bean class to each getter so the stored form can be rebuilt. The second
 * checks that the first-login flag is kept per user name and that the first-launch flag is
 * reported once. Robolectric gives each test a fresh application, so preferences written in one
 * test are not seen by the other.
 */
package com.talvonia.bundle.account.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.baseframework.base.BaseApplication;
import com.talvonia.bundle.account.bean.AccountBean;
import com.talvonia.bundle.account.bean.CompanyBean;
import com.talvonia.bundle.account.impl.CompanyControllerImpl;
import com.talvonia.bundle.account.impl.LoginControllerImpl;
import com.talvonia.bundle.account.impl.UserControllerImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The controllers keep account, user and companies in AES-encrypted preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserDataTest {

    /**
     * AccountBean whose getters return the constructor fields; login type and user type are fixed.
     * The id is derived from the username, so username "u" gives "id-u".
     */
    public static class Account extends AccountBean {
        String username;
        String token;
        String name;

        public Account(String username, String token, String name) {
            this.username = username;
            this.token = token;
            this.name = name;
        }

        @Override public String getUsername() { return username; }
        @Override public String getToken() { return token; }
        @Override public String getLoginType() { return "password"; }
        @Override public String getUserType() { return "staff"; }
        @Override public String getId() { return "id-" + username; }
        @Override public String getName() { return name; }
    }

    /**
     * CompanyBean reduced to an id and a name, enough for list order and current-company checks.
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
    public void accountUserAndCompaniesAreStoredEncrypted() {
        // A single UserData is handed to all three controllers, so each one reads what the others
        // wrote.
        UserData data = new UserData();
        LoginControllerImpl login = new LoginControllerImpl(data);
        UserControllerImpl user = new UserControllerImpl(data);
        CompanyControllerImpl companies = new CompanyControllerImpl(data);

        login.setLogin(new Account("zhang", "secret-token", "张三"));
        // Reads the raw preference under the key exactly as the code spells it; this is the
        // account's stored form.
        String stored = TaxPreferenceUtil.getString("ACCTOUNT_INFO_KEEPER");
        assertNotNull(stored);
        // This only proves the token's text does not appear in the stored string.
        assertFalse("account stored in clear", stored.contains("secret-token"));
        // The bean class lets the controller rebuild the account from its stored form before
        // returning its token.
        assertEquals("secret-token", login.getToken(Account.class));
        assertEquals("password", login.getLoginType());
        assertEquals("zhang", login.getLatestUserLoginName());
        // A login also records a time kept per user name.
        assertNotNull(login.getLastUserLoginTime("zhang"));

        user.setCurrentUser(new Account("zhang", "secret-token", "张三"));
        assertEquals("张三", user.getCurrentUser(Account.class).getName());

        // Companies are stored under the user name; the list keeps its order, so index 0 is the
        // first company given.
        companies.setCompanyList(Arrays.asList(new Company("c1", "一号"), new Company("c2", "二号")), "zhang");
        // The current company is stored apart from the list, under the same user name.
        companies.setCurrentCompany(new Company("c2", "二号"), "zhang");
        List<CompanyBean> list = companies.getCompanyList("zhang", Company.class);
        assertEquals(2, list.size());
        assertEquals("一号", list.get(0).getCompanyName());
        assertEquals("c2", companies.getCurrentCompany("zhang", Company.class).getCompanyId());

        login.setLogout();
        assertFalse(login.isLoginStatus(Account.class));
        // After logout the token reads as an empty string, not null.
        assertEquals("", login.getToken(Account.class));
    }

    @Test
    public void firstLoginAndFirstLaunchAreReportedOnce() {
        UserControllerImpl user = new UserControllerImpl(new UserData());
        Context ctx = RuntimeEnvironment.getApplication();
        // The flag is true on the first call for a name and false afterwards; another name starts
        // over with true.
        assertTrue(user.isFirstLogin("li"));
        assertFalse(user.isFirstLogin("li"));
        assertTrue(user.isFirstLogin("wang"));
        // The first-launch flag works the same way but is not tied to a user.
        assertTrue(user.isFirstLaunch(ctx));
        assertFalse(user.isFirstLaunch(ctx));
    }
}
