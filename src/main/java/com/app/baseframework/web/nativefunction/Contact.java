/*
 * Opens the system contact picker with request code 5. On the result, it turns the picked
 * contact's URI into a phone number in two steps: it reads the contact's ID, then queries the
 * phone table for that ID.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

public class Contact {

    /**
     * Activity 打开通讯录
     * @param activity
     */
    public static void openContact(Activity activity){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * fragment中打开通讯录
     * @param fragment
     */
    public static void openContact(Fragment fragment){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivityForResult(intent, 5);
    }

    /**
     * Returns an empty string when data is null or the contact has no phone rows.
     */
    public static String getContact(Context mContext,Intent data) {
        String phoneNumber = "";
        ContentResolver reContentResolverol = mContext.getContentResolver();
        if (data != null) {
            Uri uriContact = data.getData();
            Cursor cursor = mContext.getContentResolver().query(uriContact, null, null, null,null);
            cursor.moveToFirst();
            // The picked row's _ID becomes the CONTACT_ID filter for the phone query below.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();
            Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?",new String[]{contactId}, null);
            // 取该联系人的最后一个号码
            while (phones.moveToNext()) {
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        return phoneNumber;
    }
}
