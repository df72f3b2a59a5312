/*
 * Opens the learning records from 我的 and checks three things: the first tab lists courses and an
 * exam, the third tab lists certificates, and the first certificate opens a detail view with a
 * one-page indicator.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.MeCertificateFragment;
import com.zenbevia.gk.R;

import org.junit.Test;

/** The learning records' four tabs and a certificate's detail. */
public class LearningRecordsTest extends UserCentreTestBase {

    @Test
    public void theFourTabsListTheRecordsAndACertificateOpens() {
        MainActivity main = mine();
        click(main.findViewById(R.id.btn_school_information));
        SchoolOfInformationActivity school = next(SchoolOfInformationActivity.class);
        GridView tabs = school.findViewById(R.id.gridView);
        // There must be exactly four tabs.
        assertEquals(4, tabs.getCount());
        waitForText(school, "手卫生规范解读");
        waitForText(school, "多重耐药菌防控");
        waitForText(school, "手卫生知识考核");

        // Index 2 is the third tab, the certificates.
        tapItem(tabs, 2);
        waitForText(school, "手卫生培训合格证书");
        waitForText(school, "院感专职人员岗位培训");

        // The certificate list lives in MeCertificateFragment, and the last one found among the
        // attached fragments is used. If none is attached, certs stays null and the next line
        // fails.
        MeCertificateFragment certs = null;
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeCertificateFragment) certs = (MeCertificateFragment) f;
        }
        tapItem((AdapterView<?>) certs.getView().findViewById(R.id.listview), 0);
        InformationDetailActivity detail = next(InformationDetailActivity.class);
        // The indicator reads 1/1, meaning the first of a single page.
        assertEquals("1/1", text(detail, R.id.indicator));
    }
}
