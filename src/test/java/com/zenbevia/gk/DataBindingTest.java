/*
 * Checks that DataBindingUtil gives the generated Impl binding for each of four layouts in a
 * Robolectric activity. It binds one layout via setContentView, two via inflate into an attached
 * parent, and one via the binding's own inflate. Views are mapped to fields by id, and findBinding
 * leads from a child view back to its binding. For the report layout, the view model's expressions
 * run only once the main looper idles: they colour the step background and make the close icon
 * finish the activity.
 */
package com.zenbevia.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.gk.databinding.CancelAccountActivityBinding;
import com.zenbevia.gk.databinding.CancelAccountActivityBindingImpl;
import com.zenbevia.gk.databinding.CreatReportActivityBinding;
import com.zenbevia.gk.databinding.HomeFragmentBinding;
import com.zenbevia.gk.databinding.HomeFragmentBindingImpl;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBinding;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBindingImpl;
import com.zenbevia.work.report.viewmodel.CreatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data binding stand-in gives each first-commit layout its generated binding, views mapped. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void setContentViewAndInflateGiveTheLayoutsBindings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CancelAccountActivityBinding cancel = DataBindingUtil.setContentView(activity, R.layout.cancel_account_activity);
        assertTrue(cancel instanceof CancelAccountActivityBindingImpl);
        assertEquals(R.id.btn_submit, cancel.btnSubmit.getId());
        assertNotNull(cancel.etReson);
        assertNotNull(cancel.listview);
        assertSame(cancel, DataBindingUtil.findBinding(cancel.tvConceal));
        // Binding leaves the root's tag null.
        assertNull(cancel.getRoot().getTag());

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Inflating with attach set to true makes the root the parent's first child.
        HomeFragmentBinding home = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.home_fragment, parent, true);
        assertTrue(home instanceof HomeFragmentBindingImpl);
        assertSame(parent.getChildAt(0), home.getRoot());
        assertNotNull(home.pull.getCoordinatorView());
        assertEquals(R.id.fab_home, home.fabHome.getId());

        SelectedMvvmActivityBinding cell = SelectedMvvmActivityBinding.inflate(activity.getLayoutInflater());
        assertTrue(cell instanceof SelectedMvvmActivityBindingImpl);
        assertEquals(R.id.recyclerview_son, cell.recyclerviewSon.getId());

        // Expressions run on the rebind posted for the attached root: step 2 colours both steps, the close icon finishes.
        CreatReportActivityBinding creat = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.creat_report_activity, parent, true);
        // Setting the view model leaves the binding pending until the main looper idles. Then the
        // STEP_RULES step gives llTwoBg the top_color background.
        creat.setViewModel(new CreatModel(activity, CreatModel.STEP_RULES));
        assertTrue(creat.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(creat.hasPendingBindings());
        assertEquals(ContextCompat.getColor(activity, R.color.top_color), ((ColorDrawable) creat.llTwoBg.getBackground()).getColor());
        // The close icon's click, wired by the binding, finishes the activity.
        creat.ivClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
