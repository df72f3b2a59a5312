/*
 * Reads phone numbers from the device contacts through the contacts content provider and returns
 * them as MyContactsVo name-number pairs; the constructor's Context supplies the ContentResolver
 * for each getPhone query.
 */
package com.zenbevia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zenbevia.vo.MyContactsVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取手机通讯录
 */
public class PhoneUtil {
    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * 通讯录中的全部手机号，去掉空格、横线和 +86，同一号码只保留一次；没有名字的用号码作名字
     */
    public List<MyContactsVo> getPhone() {
        List<MyContactsVo> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Try-with-resources closes the cursor; any exception, such as a SecurityException without
        // the contacts permission, is printed and the pairs gathered so far are returned.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) continue;
                number = number.replace(" ", "").replace("-", "");
                if (number.startsWith("+86")) number = number.substring(3);
                // Dedup runs on the normalised number, so "+86 138-1234-5678" met after
                // "13812345678" is dropped and the first name met stays.
                if (!seen.add(number)) continue;
                list.add(new MyContactsVo(TextUtils.isEmpty(name) ? number : name.trim(), number));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
