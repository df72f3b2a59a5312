package com.zenbevia.gk;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own layout, linked by aapt into the resource package, inflates through R and its views are found by id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {
    @Test
    public void appLayoutInflatesThroughR() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_login_phone, null);
        assertTrue(root.findViewById(R.id.et_phone) instanceof EditText);
    }
}
