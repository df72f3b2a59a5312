/*
 * Checks inviting phone contacts: a fake address-book provider serves four contacts, the contact
 * list sorts them, a selection dialog removes one, and submitting stores one invitation.
 * PhoneContacts is registered under the contacts authority and READ_CONTACTS is granted before
 * login, so ContactActivity can query it. The changed selection comes back from
 * ContactDialogActivity as a result delivered with returnTo.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.account.ContactActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.ContactDialogActivity;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Invite phone contacts, from the home's 邀请 entry. */
public class ContactTest extends AccountTestBase {

    /** The phone's address book. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each row is a name and a number; the numbers are written with spaces, a +86 prefix,
         * dashes, or plain digits.
         */
        private static final String[][] ROWS = {
                {"张三", "138 0000 1111"}, {"李四", "+8613800002222"}, {"Alice", "139-0000-3333"}, {"王五", "13800003333"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any projection: the phone-number column gets the number and every other
            // column gets the name, so whatever columns the app asks for hold a value.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                List<Object> values = new ArrayList<>();
                for (String column : projection) {
                    values.add(column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write methods change nothing and report null or zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteTheChosenContactsInAnAToZList() {
        // The provider and the permission must be in place before ContactActivity queries them.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tv_join_add));
        PopupWindow invite = shadowOf(app()).getLatestPopupWindow();
        click(invite.getContentView().findViewById(R.id.tv_phone));
        ContactActivity contacts = next(ContactActivity.class);

        RecyclerView list = contacts.findViewById(R.id.recycler_list);
        // The adapter is set only after the contacts load; a count of four means every provider
        // row came through.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Measures and lays out the RecyclerView at a fixed size so each position has a view
        // holder; names() and the clicks below depend on this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        // The expected order puts Alice first, then the Chinese names in pinyin order: Li, Wang,
        // Zhang.
        assertEquals("Alice 李四 王五 张三", names(list));

        click(contacts.findViewById(R.id.btn_commit));
        waitForToast("请选择要邀请的联系人");

        // In the sorted list, positions 1 and 3 are 李四 and 张三.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("已选2个", ((TextView) contacts.findViewById(R.id.tv_number)).getText().toString());
        // 查看已选: the chosen two; 李四 taken out there, the list comes back with one
        click(contacts.findViewById(R.id.tv_cnname));
        ContactDialogActivity chosen = next(ContactDialogActivity.class);
        assertEquals("已选联系人(2)", ((TextView) chosen.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = chosen.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        // The dialog lists 张三 before 李四, so its order is not the sorted list's order.
        assertEquals("张三", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
        View li = rows.getAdapter().getView(1, null, rows);
        assertEquals("李四", ((TextView) li.findViewById(R.id.tv_name)).getText().toString());
        click(li.findViewById(R.id.tv_remove));
        assertEquals("已选联系人(1)", ((TextView) chosen.findViewById(R.id.tv_title)).getText().toString());
        click(chosen.findViewById(R.id.tv_confirm));
        // returnTo delivers the dialog's result to ContactActivity, which then shows the new
        // count.
        returnTo(contacts, chosen);
        assertEquals("已选1个", ((TextView) contacts.findViewById(R.id.tv_number)).getText().toString());

        click(contacts.findViewById(R.id.btn_commit));
        dialogWith("邀请已发送，对方注册后即可加入本院");
        Backend backend = Backend.get();
        // Only 张三 is left; his invitation is stored with the spaces removed, so 138 0000 1111
        // becomes 13800001111.
        assertEquals(1, backend.table("invitation").size());
        assertTrue(backend.find("invitation", "mobile", "13800001111") != null);
    }

    /**
     * Joins each position's tv_name with single spaces; it needs the layout done above, because
     * findViewHolderForAdapterPosition returns null for positions without a laid-out holder.
     */
    private static String names(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText());
        }
        return sb.toString();
    }
}
